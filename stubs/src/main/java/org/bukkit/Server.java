// Stand-in for the Paper server: the in-memory server that loads plug-ins, keeps worlds, players, tasks and recipes, and prints what happens.
package org.bukkit;

import com.destroystokyo.paper.event.server.ServerTickEndEvent;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {
    private final File folder;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private final List<ShapelessRecipe> recipes = new ArrayList<>();
    private final List<String> printed = new ArrayList<>();
    private final CommandSender console = this::print;
    private long currentTick;

    /**
     * A server whose plugins/ folder lies in the given folder; it becomes the one Bukkit serves.
     */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public File getPluginsFolder() {
        return new File(folder, "plugins");
    }

    /**
     * Loads and enables each jar in plugins/, as the host does.
     */
    public void loadPlugins() throws Exception {
        File[] jars = getPluginsFolder().listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()));
        }
    }

    /**
     * Loads the plug-in whose plugin.yml this class loader holds, then enables it.
     */
    public void loadPlugin(ClassLoader loader) throws Exception {
        JavaPlugin.load(loader).onEnable();
    }

    /**
     * Disables every plug-in.
     */
    public void stop() {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            plugin.onDisable();
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * The world of that name, made on first use.
     */
    public World getWorld(String name) {
        // An unknown name makes a new world here, while Bukkit returns null.
        return worlds.computeIfAbsent(name, World::new);
    }

    public Collection<World> getWorlds() {
        return worlds.values();
    }

    public Collection<Player> getOnlinePlayers() {
        // This is a copy, while Paper returns a live view that changes as players join.
        return new ArrayList<>(players);
    }

    public Player getPlayer(String name) {
        // This needs an exact, case-sensitive name, while Paper's getPlayer also matches a name
        // prefix, ignoring case.
        return players.stream().filter(player -> player.getName().equals(name)).findFirst().orElse(null);
    }

    /**
     * The player comes online in the world of its location.
     */
    public void join(Player player) {
        players.add(player);
        player.getWorld().getEntities().add(player);
    }

    /**
     * Runs the command line, without its slash, as that sender typed it.
     */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
    }

    public long getCurrentTick() {
        return currentTick;
    }

    public void schedule(BukkitRunnable task) {
        tasks.add(task);
    }

    /**
     * One server tick: the tasks due in it run, then ServerTickEndEvent is called.
     */
    public void tick() {
        currentTick++;
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (!task.runIfDue(currentTick)) {
                tasks.remove(task);
            }
        }
        pluginManager.callEvent(new ServerTickEndEvent());
    }

    /**
     * Refuses a second recipe under a key already taken.
     */
    public boolean addRecipe(ShapelessRecipe recipe) {
        if (recipes.stream().anyMatch(kept -> kept.getKey().equals(recipe.getKey()))) {
            throw new IllegalStateException("Duplicate recipe ignored with ID " + recipe.getKey());
        }
        return recipes.add(recipe);
    }

    /**
     * A copy of the result of the recipe whose ingredients are exactly these items, or null.
     */
    public ItemStack craft(List<Material> items) {
        List<Material> grid = items.stream().sorted().toList();
        for (ShapelessRecipe recipe : recipes) {
            if (recipe.getIngredients().stream().sorted().toList().equals(grid)) {
                return recipe.getResult().clone();
            }
        }
        return null;
    }

    /**
     * Prints a line without its colour codes and keeps it.
     */
    public void print(String line) {
        String plain = ChatColor.stripColor(line);
        System.out.println(plain);
        printed.add(plain);
    }

    public List<String> getPrinted() {
        return printed;
    }
}
