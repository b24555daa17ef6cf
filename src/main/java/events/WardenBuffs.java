/*
 * Strengthens wardens through three event handlers, each gated by config flags read when the event
 * fires. At spawn, a warden gets a higher max health, hidden permanent effects, knockback
 * attributes and sculk blooms around it. At death, it can instead sink three blocks into the
 * ground and be removed. On damage, it may ignore fall and suffocation damage. Once it is found at
 * 500 health or less, later hits can trigger a soul attack on nearby players. Two static lists
 * hold the soul-attack state: which wardens qualify and which are in cooldown. A scheduled task
 * clears each cooldown entry after 100 ticks.
 */
package events;

import java.util.ArrayList;

import me.wiggle.sculkinvasion.SculkInvasion;

import methods.MethodHandler;

import org.bukkit.Particle;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Warden;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class WardenBuffs implements Listener {
    /**
     * soulAttack holds wardens that have dropped to 500 health or below, and soulAttackCooldown
     * holds those within 100 ticks of a soul attack. Both keep entity references; soulAttack drops
     * a warden when it dies.
     */
    public static ArrayList<Entity> soulAttack = new ArrayList<>();
    public static ArrayList<Entity> soulAttackCooldown = new ArrayList<>();
    @EventHandler
    public void wardenSpawnAddBuffs(EntitySpawnEvent event) {
        if (event.getEntity() instanceof Warden) {
            Warden warden = (Warden) event.getEntity();
            boolean wardenHasBuffs = SculkInvasion.sculkInvasion.getConfig().getBoolean("wardenMiscBuffs");
            if (wardenHasBuffs) {
                // 750 is well above the 500-health threshold checked in onWardenDamage, so a
                // buffed warden must lose health before it can soul-attack.
                warden.setMaxHealth(750);
                // Each effect lasts 1000000 ticks at amplifier 0 (level I), with ambient and
                // particles off.
                warden.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1000000, 0, false, false));
                warden.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 1000000, 0, false, false));
                warden.addPotionEffect(new PotionEffect(PotionEffectType.DOLPHINS_GRACE, 1000000, 0, false, false));
                warden.getAttribute(Attribute.GENERIC_ATTACK_KNOCKBACK).setBaseValue(4);
                // A knockback resistance of 1 is the attribute's maximum, so hits do not push the
                // warden back.
                warden.getAttribute(Attribute.GENERIC_KNOCKBACK_RESISTANCE).setBaseValue(1);
            }
            boolean wardenCreatesSculk = SculkInvasion.sculkInvasion.getConfig().getBoolean("wardenCreateSculk");
            if (wardenCreatesSculk) {
                SculkAmbientSpread.bloom(warden.getLocation(), 1);
                SculkAmbientSpread.bloom(warden.getLocation(), 2);
                SculkAmbientSpread.bloom(warden.getLocation(), 3);
            }
        }
    }

    @EventHandler
    public void onWardenDeath(EntityDeathEvent event) {
        if (event.getEntity() instanceof Warden) {
            Warden warden = (Warden) event.getEntity();
            // The warden is removed from the list before the config check, so it leaves soulAttack
            // whether or not it truly dies.
            soulAttack.remove(warden);
            boolean wardenTrueDie = SculkInvasion.sculkInvasion.getConfig().getBoolean("wardenTrueDie");
            if (!wardenTrueDie) {
                // The death is cancelled, and the warden loses its AI and becomes invulnerable.
                // This keeps it still and unkillable while the timer below sinks it.
                event.setCancelled(true);
                warden.setAI(false);
                warden.setInvulnerable(true);
                MethodHandler.playSoundToPlayers(warden.getLocation(), 25, "minecraft:entity.warden.dig", 20, 1);
                // Runs every tick from the first tick. Thirty runs move the warden down 0.1 blocks
                // each, 3 blocks in total. On the 31st run, the warden is removed and the task
                // cancels itself.
                new BukkitRunnable() {
                    int i = 0;
                    @Override
                    public void run() {
                        if (i < 30) {
                            i++;
                            warden.teleport(warden.getLocation().add(0, -0.1, 0));
                        } else {
                            warden.remove();
                            cancel();
                        }
                    }
                }.runTaskTimer(SculkInvasion.sculkInvasion, 0, 1);
                // This fires 60 ticks after death, roughly 30 ticks after the sinking task removed
                // the warden.
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        MethodHandler.playSoundToPlayers(warden.getLocation(), 25, "minecraft:entity.warden.nearby_closest" , 20, 1);
                    }
                }.runTaskLater(SculkInvasion.sculkInvasion, 60);
            }
        }
    }

    @EventHandler
    public void onWardenDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Warden) {
            Warden warden = (Warden) event.getEntity();
            if (event.getCause() == EntityDamageEvent.DamageCause.FALL) {
                boolean wardenImmuneFall = SculkInvasion.sculkInvasion.getConfig().getBoolean("wardenImmuneToFall");
                if (wardenImmuneFall) {
                    event.setCancelled(true);
                }
            } else if (event.getCause() == EntityDamageEvent.DamageCause.SUFFOCATION) {
                boolean wardenImmuneSuffocation = SculkInvasion.sculkInvasion.getConfig().getBoolean("wardenImmuneToSuffocation");
                if (wardenImmuneSuffocation) {
                    event.setCancelled(true);
                }
            }
            // The soul-attack logic runs for every damage cause, including the fall and
            // suffocation events cancelled above.
            boolean wardenSoulAttack = SculkInvasion.sculkInvasion.getConfig().getBoolean("wardenSoulAttack");
            if (wardenSoulAttack) {
                if (!soulAttack.contains(warden)) {
                    // Damage events fire before the damage is applied, so this reads health from
                    // before the hit. For example, a warden at 510 taking 20 damage is not added.
                    // On its next hit, at 490, it is added. A soul attack can trigger only on a
                    // hit after that.
                    if (warden.getHealth() <= 500) {
                        soulAttack.add(warden);
                    }
                } else {
                    if (!soulAttackCooldown.contains(warden)) {
                        // A qualifying warden not in cooldown attacks only when generateInt(3, 1)
                        // returns 1. Otherwise, the next damage event rolls again.
                        if (MethodHandler.generateInt(3, 1) == 1) {
                            soulAttackCooldown.add(warden);
                            MethodHandler.playSoundToPlayers(warden.getLocation(), 25, "minecraft:entity.warden.sonic_boom", 20, 2);
                            warden.getWorld().spawnParticle(Particle.SCULK_SOUL, warden.getLocation().add(0, 1, 0), 100);
                            // The warden slows itself to Slowness III for the same 100 ticks as
                            // the cooldown.
                            warden.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 2, false, false));
                            for (LivingEntity livingEntity : (warden.getLocation().getNearbyLivingEntities(5, 5, 5))) {
                                if (livingEntity instanceof Player) {
                                    Player player = (Player) livingEntity;
                                    int wardenSoulAttackDamage = SculkInvasion.sculkInvasion.getConfig().getInt("wardenSoulAttackDamage");
                                    player.damage(wardenSoulAttackDamage);
                                    player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 80, 0, false, false));
                                    player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 140, 1, false, false));
                                    player.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 80, 0, false, false));
                                }
                            }
                            // Removing the warden from soulAttackCooldown after 100 ticks lets its
                            // next damage event roll for another soul attack.
                            new BukkitRunnable() {
                                @Override
                                public void run() {
                                    soulAttackCooldown.remove(warden);
                                }
                            }.runTaskLater(SculkInvasion.sculkInvasion, 100);
                        }
                    }
                }
            }
        }
    }
}
