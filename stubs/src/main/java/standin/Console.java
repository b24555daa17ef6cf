// Stand-in for the Paper server: its console, the start; it loads plugins/*.jar and plays the game's part, one action a line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Warden;
import org.bukkit.entity.Zombie;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.world.WorldSaveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.loot.LootTables;

/**
 * Events reach the plug-ins only when an input line asks for them, not from play as on a real
 * server, and each action does a fixed, simpler version of the game's effect.
 */
public final class Console {
    private final Server server;
    private final Map<String, Entity> mobs = new HashMap<>();
    private World world;

    public Console(Server server) {
        this.server = server;
        this.world = server.getWorld("world");
    }

    /**
     * Runs in the server folder: loads the plug-ins, reads actions until stop or the end of the
     * input, then disables the plug-ins.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.loadPlugins();
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                console.run(line);
            } catch (RuntimeException e) {
                server.print("error: " + e);
            }
        }
        server.stop();
    }

    /**
     * Runs one action; positions are block coordinates in the current world.
     */
    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty()) {
            return;
        }
        server.print("> " + line.trim());
        switch (a[0]) {
            case "world" -> world = server.getWorld(a[1]);
            case "player" -> player(a);
            case "gamemode" -> player(a[1]).setGameMode(GameMode.valueOf(a[2].toUpperCase()));
            case "hold" -> hold(a);
            case "setblock" -> setblock(a);
            case "put" -> chest(block(a, 1)).setItem(number(a[4]), new ItemStack(material(a[5]), a.length > 6 ? number(a[6]) : 1));
            case "fill" -> fill(a);
            case "summon" -> summon(a);
            case "kill" -> kill(a);
            case "damage" -> damage(a);
            case "info" -> info(a);
            case "break" -> breakBlock(a);
            case "use" -> use(a);
            case "craft" -> {
                ItemStack result = server.craft(Arrays.stream(a, 1, a.length).map(this::material).toList());
                server.print("crafted " + (result == null ? "nothing" : result));
            }
            case "tick" -> {
                for (int i = 0; i < (a.length > 1 ? number(a[1]) : 1); i++) {
                    server.tick();
                }
            }
            case "count" -> count(a);
            case "save-all" -> server.getWorlds().forEach(saved -> call(new WorldSaveEvent()));
            default -> command(a[0], line.trim().substring(a[0].length()).trim());
        }
    }

    private static int number(String text) {
        return Integer.parseInt(text);
    }

    private Material material(String name) {
        return Material.valueOf(name.toUpperCase());
    }

    private Block block(String[] a, int from) {
        return world.getBlockAt(number(a[from]), number(a[from + 1]), number(a[from + 2]));
    }

    private Location at(String[] a, int from) {
        return new Location(world, number(a[from]) + 0.5, number(a[from + 1]), number(a[from + 2]) + 0.5);
    }

    private Inventory chest(Block block) {
        return ((Chest) block.getState()).getBlockInventory();
    }

    private void call(Event event) {
        server.getPluginManager().callEvent(event);
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return player;
    }

    private Entity mob(String id) {
        Entity mob = mobs.get(id);
        if (mob == null) {
            throw new IllegalArgumentException("no mob " + id);
        }
        return mob;
    }

    /**
     * player name x y z [op]: joins, or moves to the current world.
     */
    private void player(String[] a) {
        Player player = server.getPlayer(a[1]);
        if (player == null) {
            player = new Player(a[1], at(a, 2));
            server.join(player);
        } else {
            player.getWorld().getEntities().remove(player);
            player.teleport(at(a, 2));
            world.getEntities().add(player);
        }
        player.setOp(a.length > 5 && a[5].equals("op"));
    }

    private void hold(String[] a) {
        ItemStack item = new ItemStack(material(a[2]));
        for (int i = 3; i < a.length; i++) {
            item.addEnchantment(Enchantment.valueOf(a[i].toUpperCase()), 1);
        }
        player(a[1]).setItemInHand(item);
    }

    private void setblock(String[] a) {
        Block block = block(a, 1);
        block.setType(material(a[4]));
        if (a.length > 5) {
            ((Chest) block.getState()).setLootTable(LootTables.valueOf(a[5].toUpperCase()).getLootTable());
        }
    }

    private void fill(String[] a) {
        int[] n = Arrays.stream(a, 1, 7).mapToInt(Console::number).toArray();
        for (int x = Math.min(n[0], n[3]); x <= Math.max(n[0], n[3]); x++) {
            for (int y = Math.min(n[1], n[4]); y <= Math.max(n[1], n[4]); y++) {
                for (int z = Math.min(n[2], n[5]); z <= Math.max(n[2], n[5]); z++) {
                    world.getBlockAt(x, y, z).setType(material(a[7]));
                }
            }
        }
    }

    private void summon(String[] a) {
        Location at = at(a, 2);
        Entity mob = switch (a[1]) {
            case "zombie" -> new Zombie(at);
            case "skeleton" -> new Skeleton(at);
            case "spider" -> new Spider(at);
            case "creeper" -> new Creeper(at);
            case "warden" -> new Warden(at);
            default -> throw new IllegalArgumentException("no mob type " + a[1]);
        };
        world.getEntities().add(mob);
        mobs.put(String.valueOf(mob.getEntityId()), mob);
        server.print("summoned " + a[1] + " " + mob.getEntityId());
        // The spawn event is called after the mob is already in the world and cannot stop it,
        // unlike the server, where cancelling a spawn event keeps the entity out.
        call(new EntitySpawnEvent(mob));
    }

    private void kill(String[] a) {
        LivingEntity mob = (LivingEntity) mob(a[1]);
        Material drop = switch (mob.getClass().getSimpleName()) {
            case "Zombie" -> Material.ROTTEN_FLESH;
            case "Skeleton" -> Material.BONE;
            case "Spider" -> Material.STRING;
            case "Creeper" -> Material.GUNPOWDER;
            default -> Material.SCULK_CATALYST;
        };
        // Each death starts with one fixed item and 5 experience, where the game rolls the mob's
        // own drops.
        EntityDeathEvent event = new EntityDeathEvent(mob, new ArrayList<>(List.of(new ItemStack(drop))), 5);
        call(event);
        if (event.isCancelled()) {
            server.print(a[1] + " death cancelled");
        } else {
            mob.remove();
            event.getDrops().forEach(item -> mob.getWorld().dropItemNaturally(mob.getLocation(), item));
            server.print(a[1] + " died: " + event.getDroppedExp() + " experience");
        }
    }

    private void damage(String[] a) {
        LivingEntity mob = (LivingEntity) mob(a[1]);
        EntityDamageEvent event = new EntityDamageEvent(mob, EntityDamageEvent.DamageCause.valueOf(a[2].toUpperCase()),
                Double.parseDouble(a[3]));
        call(event);
        if (event.isCancelled() || mob.isInvulnerable()) {
            server.print(a[1] + " damage cancelled");
        } else {
            mob.damage(event.getDamage());
        }
        server.print(a[1] + " health " + mob.getHealth());
    }

    private void info(String[] a) {
        LivingEntity mob = (LivingEntity) mob(a[1]);
        StringBuilder attributes = new StringBuilder();
        mob.getAttributes().forEach(attribute -> attributes.append(attribute.getAttribute()).append('=').append(attribute.getBaseValue()).append(' '));
        server.print(a[1] + " " + mob.getClass().getSimpleName() + " at " + mob.getLocation() + " health " + mob.getHealth()
                + "/" + mob.getMaxHealth() + " effects " + mob.getActivePotionEffects() + " attributes " + attributes
                + "ai " + mob.hasAI() + " invulnerable " + mob.isInvulnerable() + " fire " + mob.isVisualFire()
                + " removed " + mob.isRemoved());
    }

    private void breakBlock(String[] a) {
        Player player = player(a[1]);
        Block block = block(a, 2);
        Material type = block.getType();
        int experience = switch (type) {
            case SCULK -> 1;
            case SCULK_CATALYST, SCULK_SENSOR, SCULK_SHRIEKER -> 5;
            default -> 0;
        };
        BlockBreakEvent event = new BlockBreakEvent(block, player, experience);
        call(event);
        if (event.isCancelled()) {
            server.print("break cancelled");
        } else {
            // The block turns to air without dropping an item, unlike the game, where a broken
            // block drops its item unless the event turns drops off.
            block.setType(Material.AIR);
            server.print(player.getName() + " broke " + type + ": " + event.getExpToDrop() + " experience");
        }
    }

    private void use(String[] a) {
        Block block = block(a, 2);
        call(new PlayerInteractEvent(player(a[1]), Action.RIGHT_CLICK_BLOCK, block));
        if (block.getType() == Material.CHEST) {
            Inventory inventory = chest(block);
            for (int i = 0; i < inventory.getSize(); i++) {
                if (inventory.getItem(i) != null) {
                    server.print("slot " + i + ": " + inventory.getItem(i));
                }
            }
        }
    }

    private void count(String[] a) {
        Block center = block(a, 1);
        int r = number(a[4]);
        Map<Material, Integer> types = new TreeMap<>();
        Map<Biome, Integer> biomes = new TreeMap<>();
        for (int x = -r; x <= r; x++) {
            for (int y = -r; y <= r; y++) {
                for (int z = -r; z <= r; z++) {
                    Block block = center.getLocation().add(x, y, z).getBlock();
                    if (!block.isEmpty()) {
                        types.merge(block.getType(), 1, Integer::sum);
                    }
                    biomes.merge(block.getBiome(), 1, Integer::sum);
                }
            }
        }
        server.print("blocks " + types + " biomes " + biomes);
    }

    private void command(String name, String command) {
        if (!command.startsWith("/")) {
            throw new IllegalArgumentException("no action " + name);
        }
        CommandSender sender = name.equals("console") ? server.getConsoleSender() : player(name);
        server.dispatchCommand(sender, command.substring(1));
    }
}
