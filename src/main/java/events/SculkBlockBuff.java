/*
 * Marks zombies, spiders, skeletons and creepers as sculk-infected and rewards breaking sculk
 * blocks. Infected mobs are tracked by UUID in infectedMobs. A mob is added there when it spawns,
 * or later by the per-tick handler when it stands on sculk. That same tick handler also reads the
 * list to decide, for each mob near a player, whether to roll for spread or to draw particles.
 * Each config value is read at the moment it is used, so config changes apply without a restart.
 * The world is checked against DisabledWorldsList only before a mob is infected.
 */
package events;

import com.destroystokyo.paper.event.server.ServerTickEndEvent;

import disabledWorlds.DisabledWorldsList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import me.wiggle.sculkinvasion.SculkInvasion;

import methods.MethodHandler;
import methods.SculkLootTable;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.data.type.SculkShrieker;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Warden;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SculkBlockBuff implements Listener {
    /**
     * Shared infection state, keyed by entity UUID. contains() scans the whole list, and it runs
     * for every infectable mob near every player on every tick.
     */
    public static ArrayList<UUID> infectedMobs = new ArrayList<>();

    @EventHandler
    public void infectedMobSpawn(EntitySpawnEvent event) {
        // Infection needs an infectable type and a world not on the disabled list. Those checks
        // run before the config is read or a number is rolled.
        if (isInfectable(event.getEntity())) {
            if (!DisabledWorldsList.disabledWorlds.contains(event.getEntity().getWorld().getName())) {
                int naturallyInfectedChance = SculkInvasion.sculkInvasion.getConfig().getInt("mobNaturallyInfectedChance");
                // The mob is infected only when the roll from
                // MethodHandler.generateInt(naturallyInfectedChance, 1) equals 1, so the config
                // value sets the odds through that roll.
                if (MethodHandler.generateInt(naturallyInfectedChance, 1) == 1) {
                    infectedMobs.add(event.getEntity().getUniqueId());
                }
            }
        }
    }

    @EventHandler
    public void playerWalkOnSculk(ServerTickEndEvent event) {
        for (Player player: Bukkit.getOnlinePlayers()) {
            // The block one below the player's location is the block the player stands on. Any of
            // these five sculk types counts.
            if (player.getLocation().add(0, -1, 0).getBlock().getType() == Material.SCULK ||
                    player.getLocation().add(0, -1, 0).getBlock().getType() == Material.SCULK_VEIN ||
                    player.getLocation().add(0, -1, 0).getBlock().getType() == Material.SCULK_SENSOR ||
                    player.getLocation().add(0, -1, 0).getBlock().getType() == Material.SCULK_CATALYST ||
                    player.getLocation().add(0, -1, 0).getBlock().getType() == Material.SCULK_SHRIEKER) {
                boolean causeDebuffs = SculkInvasion.sculkInvasion.getConfig().getBoolean("wardenCauseDebuffs");
                if (causeDebuffs) {
                    // For every warden within a 38-block box, the three effects are reapplied.
                    // Each lasts 2 ticks and is renewed every tick, so it holds while both
                    // conditions hold and lapses about 2 ticks after either ends. The amplifiers
                    // give Mining Fatigue II, Slowness IV and Weakness I, with particles and icons
                    // hidden.
                    for (LivingEntity livingEntity : (player.getLocation().getNearbyLivingEntities(38, 38, 38))) {
                        if (livingEntity instanceof Warden) {
                            player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 2, 1, false, false));
                            player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 2, 3, false, false));
                            player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 2, 0, false, false));
                        }
                    }
                }
            }
            // This scan runs for every online player, whatever they stand on. A mob within 32
            // blocks of two players is handled twice in one tick: it gets two spread rolls or two
            // sets of particles.
            for (LivingEntity livingEntity : (player.getLocation().getNearbyLivingEntities(32, 32, 32))) {
                if (isInfectable(livingEntity)) {
                    if (!infectedMobs.contains(livingEntity.getUniqueId())) {
                        // Only plain SCULK under the mob allows spread; the other four sculk types
                        // that count for players do not.
                        if (livingEntity.getLocation().add(0, -1, 0).getBlock().getType() == Material.SCULK) {
                            boolean canSpread = SculkInvasion.sculkInvasion.getConfig().getBoolean("infectionCanSpread");
                            if (canSpread) {
                                if (!DisabledWorldsList.disabledWorlds.contains(livingEntity.getWorld().getName())) {
                                    int spreadChance = SculkInvasion.sculkInvasion.getConfig().getInt("mobInfectionAverageTicks");
                                    // A roll is made on each tick the mob stays on sculk, so a
                                    // larger configured value means the mob stays on sculk longer
                                    // before the roll hits 1.
                                    if (MethodHandler.generateInt(spreadChance, 1) == 1) {
                                        infectedMobs.add(livingEntity.getUniqueId());
                                        livingEntity.setVisualFire(false);
                                        // Infection also clears visual fire and adds effects
                                        // lasting 1000000 ticks: Fire Resistance II, Slowness II
                                        // and Strength IV, all hidden.
                                        livingEntity.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 1000000, 1, false, false));
                                        livingEntity.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 1000000, 1, false, false));
                                        livingEntity.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 1000000, 3, false, false));
                                    }
                                }
                            }
                        }
                    } else {
                        String sculkParticleAsString = SculkInvasion.sculkInvasion.getConfig().getString("sculkInfectedParticle");
                        // Particle.valueOf needs the exact, case-sensitive constant name. An
                        // unknown name throws IllegalArgumentException, and a missing key (null)
                        // throws NullPointerException.
                        Particle particle = Particle.valueOf(sculkParticleAsString);
                        if (isSupported(particle)) {
                            // Four particles are spawned at +x, -x, +z and -z, 0.3 blocks out from
                            // the mob and about 1 block up, each jittered by
                            // MethodHandler.generateDouble.
                            livingEntity.getWorld().spawnParticle(particle, livingEntity.getLocation().add(0.3 + MethodHandler.generateDouble(0.1, -0.1), 1 + MethodHandler.generateDouble(0.1, -0.3), 0 + MethodHandler.generateDouble(0.1, -0.1)), 0);
                            livingEntity.getWorld().spawnParticle(particle, livingEntity.getLocation().add(-0.3 + MethodHandler.generateDouble(0.1, -0.1), 1 + MethodHandler.generateDouble(0.1, -0.3), 0 + MethodHandler.generateDouble(0.1, -0.1)), 0);
                            livingEntity.getWorld().spawnParticle(particle, livingEntity.getLocation().add(0 + MethodHandler.generateDouble(0.1, -0.1), 1 + MethodHandler.generateDouble(0.1, -0.3), 0.3 + MethodHandler.generateDouble(0.1, -0.1)), 0);
                            livingEntity.getWorld().spawnParticle(particle, livingEntity.getLocation().add(0 + MethodHandler.generateDouble(0.1, -0.1), 1 + MethodHandler.generateDouble(0.1, -0.3), -0.3 + MethodHandler.generateDouble(0.1, -0.1)), 0);
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void sculkBlockBreakEvent(BlockBreakEvent event) {
        //Sculk
        Player player = event.getPlayer();
        if (event.getBlock().getType() == Material.SCULK) {
            // Bonus experience needs survival mode and a held tool without Silk Touch.
            if (isInSurvival(player) && !hasSilkTouch(player)) {
                //EXP Change
                boolean canMultiplyEXP = SculkInvasion.sculkInvasion.getConfig().getBoolean("sculkEXPCanMultiply");
                if (canMultiplyEXP) {
                    int sculkEXPMultiplyChance = SculkInvasion.sculkInvasion.getConfig().getInt("sculkEXPMultiplyChance");
                    if (MethodHandler.generateInt(sculkEXPMultiplyChance, 1) == 1) {
                        int max = SculkInvasion.sculkInvasion.getConfig().getInt("sculkEXPMultiplyHigh");
                        int min = SculkInvasion.sculkInvasion.getConfig().getInt("sculkEXPMultiplyLow");
                        // The bonus is added to the vanilla amount. For example, if expToDrop is 1
                        // and generateInt returns 3, the block drops 4.
                        event.setExpToDrop(event.getExpToDrop() + MethodHandler.generateInt(max, min));
                    }
                }
            }
            //Sculk Catalyst
        } else if (event.getBlock().getType() == Material.SCULK_CATALYST) {
            boolean canDropLoot = SculkInvasion.sculkInvasion.getConfig().getBoolean("sculkCatalystDropsLoot");
            // Loot is dropped only when the config allows it, the player is in survival and the
            // held tool lacks Silk Touch. The loot still depends on a roll of 1.
            if (canDropLoot && isInSurvival(player) && !hasSilkTouch(player)) {
                int max = SculkInvasion.sculkInvasion.getConfig().getInt("sculkCatalystLootChance");
                if (MethodHandler.generateInt(max, 1) == 1) {
                    ArrayList<ItemStack> items = SculkLootTable.getLootTable();
                    // The size check keeps get(0) from failing when the loot table is empty.
                    if (items.size() > 0) {
                        event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), items.get(0));
                    }
                    // A second item is dropped when a further roll of generateInt(2, 1) returns 1.
                    // It is taken from the head of the shuffled list, so it can be the same item
                    // as the first drop.
                    if (MethodHandler.generateInt(2, 1) == 1) {
                        Collections.shuffle(items);
                        if (items.size() > 0) {
                            event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), items.get(0));
                        }
                    }
                }
            }
            // Unlike plain sculk, a catalyst adds bonus experience on every qualifying break, with
            // no chance roll. The Silk Touch test inlined below matches hasSilkTouch.
            boolean canMultiplyEXP = SculkInvasion.sculkInvasion.getConfig().getBoolean("sculkEXPCanMultiply");
            if (canMultiplyEXP)  {
                if (isInSurvival(player)) {
                    if (!event.getPlayer().getItemInHand().getEnchantments().containsKey(Enchantment.SILK_TOUCH)) {
                        int max = SculkInvasion.sculkInvasion.getConfig().getInt("sculkEXPMultiplyHigh");
                        int min = SculkInvasion.sculkInvasion.getConfig().getInt("sculkEXPMultiplyLow");
                        event.setExpToDrop(event.getExpToDrop() + MethodHandler.generateInt(max, min));
                    }
                }
            }
            //Shrieker
        } else if (event.getBlock().getType() == Material.SCULK_SHRIEKER) {
            // The cast holds because the block type was just checked as SCULK_SHRIEKER.
            SculkShrieker shrieker = (SculkShrieker) event.getBlock().getBlockData();
            // Only shriekers that are able to summon wardens yield echo shards.
            if (shrieker.isCanSummon()) {
                boolean canDropLoot = SculkInvasion.sculkInvasion.getConfig().getBoolean("shriekerDropsShards");
                if (canDropLoot && isInSurvival(player) && !hasSilkTouch(player)) {
                    int max = SculkInvasion.sculkInvasion.getConfig().getInt("shriekerShardYield");
                    // One shard is dropped per loop pass. If generateInt returns zero or less, the
                    // loop does not run and nothing drops.
                    int amount = MethodHandler.generateInt(max, 1);
                    for (int i = 0; i < amount; i++) {
                        event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), new ItemStack(Material.ECHO_SHARD));
                    }
                }
            }
        }
    }

    /**
     * Returns false for each listed particle and true for any other. In Bukkit, every listed
     * particle takes a data argument (dust options, block data, item stack, vibration, charge
     * angle or shriek delay), and the infected-mob particles are spawned without one.
     */
    public static boolean isSupported(Particle particle) {
        boolean returnBoolean = true;
        if (particle.equals(Particle.REDSTONE)) {
            returnBoolean = false;
        } else if (particle.equals(Particle.BLOCK_CRACK)) {
            returnBoolean = false;
        } else if (particle.equals(Particle.BLOCK_DUST)) {
            returnBoolean = false;
        } else if (particle.equals(Particle.BLOCK_MARKER)) {
            returnBoolean = false;
        } else if (particle.equals(Particle.ITEM_CRACK)) {
            returnBoolean = false;
        } else if (particle.equals(Particle.DUST_COLOR_TRANSITION)) {
            returnBoolean = false;
        } else if (particle.equals(Particle.FALLING_DUST)) {
            returnBoolean = false;
        } else if (particle.equals(Particle.VIBRATION)) {
            returnBoolean = false;
        } else if (particle.equals(Particle.SCULK_CHARGE)) {
            returnBoolean = false;
        } else if (particle.equals(Particle.SHRIEK)) {
            returnBoolean = false;
        }
        return returnBoolean;
    }

    /**
     * The checks use instanceof, so subtypes also count, such as Husk and Drowned under Zombie and
     * CaveSpider under Spider. A null entity gives false.
     */
    public static boolean isInfectable(Entity entity) {
        boolean returnBoolean = false;

        if (entity instanceof Zombie) {
            returnBoolean = true;
        } else if (entity instanceof Spider) {
            returnBoolean = true;
        } else if (entity instanceof Skeleton) {
            returnBoolean = true;
        } else if (entity instanceof Creeper) {
            returnBoolean = true;
        }
        return returnBoolean;
    }

    /**
     * Only GameMode.SURVIVAL gives true. Creative, adventure and spectator all give false.
     */
    public static boolean isInSurvival(Player player) {
        boolean returnBoolean = false;
        if (player.getGameMode() == GameMode.SURVIVAL) {
            returnBoolean = true;
        }
        return returnBoolean;
    }

    /**
     * Checks only the item returned by getItemInHand, which is the main hand. An unenchanted item
     * has an empty enchantment map, so it gives false.
     */
    public static boolean hasSilkTouch(Player player) {
        boolean returnBoolean = false;
        if (player.getItemInHand().getEnchantments().containsKey(Enchantment.SILK_TOUCH)) {
            returnBoolean = true;
        }
        return returnBoolean;
    }
}
