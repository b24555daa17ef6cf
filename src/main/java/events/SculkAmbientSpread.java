package events;

import com.destroystokyo.paper.event.server.ServerTickEndEvent;

import disabledWorlds.DisabledWorldsList;

import java.util.List;

import me.wiggle.sculkinvasion.SculkInvasion;

import methods.MethodHandler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.type.SculkShrieker;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Periodically checks nearby catalysts and advances ambient sculk spread progress.
 */
public class SculkAmbientSpread implements Listener
{
    /**
     * Counts server ticks since the last ambient check.
     */
    public int tickNumber = 0;

    @EventHandler
    public void ambientBloomCheck(ServerTickEndEvent event)
    {
        // Counted before the config check, so ticks also build up while ambient bloom is off.
        tickNumber++;
        //If the config section sculkCatalystCanAmbientBloom is set to true
        boolean canAmbientBloom = SculkInvasion.sculkInvasion.getConfig().getBoolean("sculkCatalystCanAmbientBloom");
        if(canAmbientBloom)
        {
            int checkRadius = SculkInvasion.sculkInvasion.getConfig().getInt("sculkCatalystAmbientBloomCheckRadius");
            int delay = SculkInvasion.sculkInvasion.getConfig().getInt("sculkCatalystTickDelay");

            // Fires once the count reaches the delay; a delay of 40 checks once every 40 ticks, and
            // a count that passed the delay while bloom was off or the delay was lowered fires at once.
            if(tickNumber >= delay)
            {
                tickNumber = 0;
                //We only want to spawn a cluster every few ticks based on the delay
                for (Player player : Bukkit.getOnlinePlayers())
                {
                    //check to make sure the world is allows for the spread to proceed.
                    if(!DisabledWorldsList.disabledWorlds.contains(player.getWorld().getName()))
                    {
                        Location location = player.getLocation();

                        // Catalysts are looked up around each online player in an enabled world,
                        // so only catalysts near such players bloom.
                        List<Location> sculkCatalysts = MethodHandler.checkForSculkCatalysts(location, checkRadius);
                        for (Location catalystLoc : sculkCatalysts)
                        {
                            // A catalyst seen for the first time, or with a null entry, is only
                            // recorded at 1 on this pass and blooms on a later check.
                            if(SculkInvasion.sculkProgress.containsKey(catalystLoc))
                            {
                                if(SculkInvasion.sculkProgress.get(catalystLoc) != null)
                                {
                                    // If the bloom progress has not reached max spreads yet continue on.
                                    int progress = (SculkInvasion.sculkProgress.get(catalystLoc));
                                    // Blooming stops once the stored progress reaches
                                    // sculkCatalystBloomCap.
                                    int bloomCap = SculkInvasion.sculkInvasion.getConfig().getInt("sculkCatalystBloomCap");
                                    SculkInvasion.sculkProgress.put(catalystLoc, progress + 1);

                                    if(progress < bloomCap)
                                    {
                                        bloom(catalystLoc.clone().add(0, -1, 0), progress);
                                        //Create a sculk shrieker upon catalyst bloom
                                        if (catalystLoc.getBlock().getLocation()
                                                .add(0, 2, 0).getBlock().isEmpty())
                                        {
                                            catalystLoc.getBlock().getLocation().add(0, 2, 0)
                                                    .getBlock().setType(Material.SCULK_SHRIEKER);

                                            // The block data is read back, changed and set again,
                                            // because editing the data object alone doesn't change
                                            // the block. setCanSummon(true) lets the shrieker
                                            // summon a warden.
                                            SculkShrieker shrieker = (SculkShrieker) catalystLoc.getBlock().getLocation().add(0, 2, 0).getBlock().getBlockData();
                                            shrieker.setCanSummon(true);
                                            catalystLoc.getBlock().getLocation().add(0, 2, 0).getBlock().setBlockData(shrieker);
                                        }
                                    }
                                }else{
                                    //if value is null scrap and start over as if this is the first catalyst of this one time
                                    SculkInvasion.sculkProgress.remove(catalystLoc);
                                    SculkInvasion.sculkProgress.put(catalystLoc, 1);
                                }
                            }else
                            {
                                //No progress recorded for this catalyst yet, start at 1
                                SculkInvasion.sculkProgress.put(catalystLoc, 1);
                            }

                        }
                    }
                }
            }
        }

    }

    /**
     * Spread size grows with bloomProgress. With a multiplier of 3 and progress 2, sculkify gets
     * 5, veinify 6, and both sounds get 32.
     */
    public static void bloom(Location spreadLocation, int bloomProgress)
    {
        //The Actual spread
        int radiusMultipler = SculkInvasion.sculkInvasion.getConfig().getInt("sculkCatalystSpreadRadiusMultiplier");
        // Sculk and veins each take their own random roll.
        MethodHandler.sculkify(spreadLocation, radiusMultipler + bloomProgress , MethodHandler.generateInt(4, 2));
        MethodHandler.veinify(spreadLocation, radiusMultipler + bloomProgress  + 1, MethodHandler.generateInt(4, 2));

        //Convert biome if allowed
        boolean canCreateDeepDark = SculkInvasion.sculkInvasion.getConfig().getBoolean("sculkCatalystChangesBiome");
        if(canCreateDeepDark)
        {
            MethodHandler.setDeepDark(spreadLocation, radiusMultipler + bloomProgress);
        }

        MethodHandler.playSoundToPlayers(spreadLocation, (radiusMultipler * 10) + bloomProgress, "minecraft:block.sculk.spread", 20, 1);
        MethodHandler.playSoundToPlayers(spreadLocation, (radiusMultipler * 10) + bloomProgress, "minecraft:block.sculk_catalyst.bloom", 20, 1);


        // The spread sound plays again 3 ticks later.
        new BukkitRunnable()
        {
            @Override
            public void run()
            {
                MethodHandler.playSoundToPlayers(spreadLocation, (radiusMultipler * 10) + bloomProgress, "minecraft:block.sculk.spread", 20, 1);
            }
        }.runTaskLater(SculkInvasion.sculkInvasion, 3);
    }
}
