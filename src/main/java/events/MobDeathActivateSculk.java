/*
 * Handles the death of a monster whose UUID is in SculkBlockBuff.infectedMobs, outside disabled
 * worlds. Such a death yields no drops or experience, and the UUID leaves the set. The
 * infectedDeathSpreads option then either grows sculk around the body in four timed waves or drops
 * a single sculk catalyst item.
 */
package events;

import disabledWorlds.DisabledWorldsList;

import me.wiggle.sculkinvasion.SculkInvasion;

import methods.MethodHandler;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Monster;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Spreads sculk where a tracked infected mob dies; schedules staged spreads, or drops a catalyst when spreading is disabled.
 */
public class MobDeathActivateSculk implements Listener
{
    @EventHandler
    public void infectedMobDie(EntityDeathEvent event)
    {
        if (event.getEntity() instanceof Monster monster)
        {
            if (SculkBlockBuff.infectedMobs.contains(monster.getUniqueId()))
            {
                // In a disabled world nothing here runs, so the mob dies with its normal drops and
                // its UUID stays in the set.
                if (!DisabledWorldsList.disabledWorlds.contains(monster.getWorld().getName()))
                {
                    event.getDrops().clear();
                    event.setDroppedExp(0);
                    // Removing the UUID stops the tracking set from keeping entries for dead mobs.
                    SculkBlockBuff.infectedMobs.remove(monster.getUniqueId());

                    boolean infectedDeathSpreads = SculkInvasion.sculkInvasion.getConfig().getBoolean("infectedDeathSpreads");

                    if (infectedDeathSpreads)
                    {
                        placeSculkCatalyst(monster);
                    } else
                    {
                        // The item is spawned into the world directly rather than added to the
                        // event drops, so clearing the drops above does not remove it.
                        event.getEntity().getWorld().dropItemNaturally(event.getEntity().getLocation(), new ItemStack(Material.SCULK_CATALYST));
                    }

                }
            }
        }

    }

    //Method for placing sculkCatalyst
    public void placeSculkCatalyst(Monster monster)
    {
        // Places the catalyst and spreads sculk in four waves at 0, 3, 6 and 9 ticks; each delayed
        // task re-reads the captured monster's location when it runs.
        monster.getWorld().spawnParticle(Particle.SCULK_SOUL, monster.getLocation().add(.5, 1, .5), 1);
        // The catalyst replaces the block at the mob's feet only when the block below is solid,
        // and the spreads still run without it.
        if (monster.getLocation().getBlock().getLocation().add(0, -1, 0).getBlock().isSolid())
        {
            monster.getLocation().getBlock().setType(Material.SCULK_CATALYST);
        }

        // Initial sculkify into world
        int radiusMultipler = SculkInvasion.sculkInvasion.getConfig().getInt("sculkSpreadRadiusMultiplier");
        // With a multiplier of 2, this first wave uses sculk radius 2 and vein radius 3 with a
        // final argument of 1, while the later waves pass 2.
        MethodHandler.sculkify(monster.getLocation(), radiusMultipler, 1);
        MethodHandler.veinify(monster.getLocation(), radiusMultipler + 1, 1);
        MethodHandler.playSoundToPlayers(monster.getLocation(), 7, "minecraft:block.sculk.spread", 20, 1);
        MethodHandler.playSoundToPlayers(monster.getLocation(), 7, "minecraft:block.sculk_catalyst.bloom", 20, 1);
        // Secondary staged spreads (delayed)
        new BukkitRunnable()
        {
            @Override
            public void run()
            {
                MethodHandler.sculkify(monster.getLocation(), radiusMultipler, 2);
                MethodHandler.veinify(monster.getLocation(), radiusMultipler + 1, 2);
                MethodHandler.playSoundToPlayers(monster.getLocation(), 7, "minecraft:block.sculk.spread", 20, 1);
            }
        }.runTaskLater(SculkInvasion.sculkInvasion, 3);
        new BukkitRunnable()
        {
            @Override
            public void run()
            {
                // With a multiplier of 2, the waves at 3, 6 and 9 ticks use sculk radii 2, 4 and 6
                // and vein radii 3, 5 and 7, so each vein radius stays one beyond its sculk
                // radius.
                MethodHandler.sculkify(monster.getLocation(), radiusMultipler * 2, 2);
                MethodHandler.veinify(monster.getLocation(), radiusMultipler * 2 + 1, 2);
                MethodHandler.playSoundToPlayers(monster.getLocation(), 7, "minecraft:block.sculk.spread", 20, 1);
            }
        }.runTaskLater(SculkInvasion.sculkInvasion, 6);
        new BukkitRunnable()
        {
            @Override
            public void run()
            {
                MethodHandler.sculkify(monster.getLocation(), radiusMultipler * 3, 2);
                MethodHandler.veinify(monster.getLocation(), radiusMultipler * 3 + 1, 2);
                MethodHandler.playSoundToPlayers(monster.getLocation(), 7, "minecraft:block.sculk.spread", 20, 1);
            }
        }.runTaskLater(SculkInvasion.sculkInvasion, 9);
    }
}
