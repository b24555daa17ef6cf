/*
 * Exercises the plugin's sculk behaviour on a running server: infecting mobs on spawn and while on
 * sculk, what an infected mob's death leaves behind, catalyst blooms tracked in the progress map,
 * and the bonuses for breaking sculk blocks. Most tests set chances to 1 in the config so the
 * outcomes can be asserted exactly. They then read the static state in SculkBlockBuff.infectedMobs
 * and SculkInvasion.sculkProgress and the server's printed lines. Disabling and re-enabling the
 * world with the op's commands shows that each behaviour is skipped while the world is listed.
 */
package events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import me.wiggle.sculkinvasion.PluginHarness;
import me.wiggle.sculkinvasion.SculkInvasion;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Biome;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.type.SculkShrieker;
import org.bukkit.block.data.type.SculkVein;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Warden;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class SculkJobsTest extends PluginHarness {
    @Test
    void mobsAreInfectedOnSpawnAndOnSculkButNotInADisabledWorld() throws Exception {
        // With both settings at 1, the zombie summoned on plain stone is infected at once; a
        // warden is summoned as well.
        start("mobNaturallyInfectedChance: 1", "mobInfectionAverageTicks: 1");
        run("fill -5 63 -5 5 63 5 stone", "setblock 3 63 3 sculk", "player alice 0 64 0 op", "summon zombie -3 64 -3",
                "summon warden 5 64 -5");
        Zombie zombie = last(Zombie.class);
        // Only the zombie is listed, so the warden was not infected.
        assertEquals(List.of(zombie.getUniqueId()), SculkBlockBuff.infectedMobs);

        // While the world is disabled, the skeleton standing on sculk at 3 64 3 stays uninfected
        // even after a tick.
        run("alice /adddisabledworld world", "summon skeleton 3 64 3", "tick");
        Skeleton skeleton = last(Skeleton.class);
        assertEquals(List.of(zombie.getUniqueId()), SculkBlockBuff.infectedMobs);
        assertEquals(4, printed("particle SCULK_SOUL x0"));

        // Once the world is re-enabled, the next tick infects the skeleton on sculk and gives it
        // fire resistance, slowness at amplifier 1 and strength at amplifier 3.
        run("alice /removedisabledworld world", "tick");
        assertTrue(SculkBlockBuff.infectedMobs.contains(skeleton.getUniqueId()));
        assertNotNull(skeleton.getPotionEffect(PotionEffectType.FIRE_RESISTANCE));
        assertEquals(1, skeleton.getPotionEffect(PotionEffectType.SLOW).getAmplifier());
        assertEquals(3, skeleton.getPotionEffect(PotionEffectType.INCREASE_DAMAGE).getAmplifier());
        // The zombie was infected on spawn rather than on sculk, and that path adds no effects.
        assertTrue(zombie.getActivePotionEffects().isEmpty(), "a mob infected at spawn gets no effects");
    }

    @Test
    void infectedDeathSpreadsSculkInStagesOrDropsACatalyst() throws Exception {
        // Fossils are turned off so only sculk and veins appear around the catalyst.
        start("mobNaturallyInfectedChance: 1", "sculkCatalystCreatesFossils: false");
        run("fill -10 60 -10 10 63 10 stone", "player alice 0 64 0 op", "summon zombie 2 64 2");
        // The 3x3 floor square around 2,63,2 has 9 blocks; 8 turn to sculk because the one under
        // the catalyst does not, and the 9x9 square also counts 8, so this first stage reaches no
        // farther.
        run("kill " + last(Zombie.class).getEntityId());
        assertEquals(Material.SCULK_CATALYST, block(2, 64, 2).getType());
        assertEquals(8, count(Material.SCULK, 2, 63, 2, 1), "the floor within 2 blocks, not under the catalyst");
        assertEquals(8, count(Material.SCULK, 2, 63, 2, 4));
        // The death gives 0 experience and drops no items.
        assertEquals(1, printed("died: 0 experience"));
        assertEquals(0, printed("drop "));
        // Veins on the layer above the floor must sit on their lower face only, and at least one
        // must appear.
        int veins = 0;
        for (int x = -1; x <= 5; x++) {
            for (int z = -1; z <= 5; z++) {
                if (block(x, 64, z).getBlockData() instanceof SculkVein vein) {
                    assertTrue(vein.hasFace(BlockFace.DOWN) && !vein.hasFace(BlockFace.UP));
                    veins++;
                }
            }
        }
        assertTrue(veins > 0);

        // Nine ticks later four spread sounds have played, and the square of half-size 6 holds
        // more sculk than the one of half-size 4.
        run("tick 9");
        assertEquals(4, printed("minecraft:block.sculk.spread"));
        assertTrue(count(Material.SCULK, 2, 63, 2, 6) - count(Material.SCULK, 2, 63, 2, 4) > 0, "the last stage reaches 6 blocks");

        // With the world disabled, an infected spider dies as an ordinary mob and drops only
        // string.
        run("alice /adddisabledworld world", "summon spider -5 64 -5");
        Spider spider = last(Spider.class);
        // Added by hand, since infection itself is skipped in a disabled world.
        SculkBlockBuff.infectedMobs.add(spider.getUniqueId());
        run("kill " + spider.getEntityId());
        assertEquals(List.of(Material.STRING), server.getWorld("world").getDrops().stream().map(ItemStack::getType).toList());
        run("alice /removedisabledworld world");
        stop();

        // Second server: with death spreading off, the creeper's death drops a catalyst item and
        // changes no blocks.
        start("mobNaturallyInfectedChance: 1", "infectedDeathSpreads: false");
        run("fill -3 63 -3 3 63 3 stone", "player alice 0 64 0 op", "summon creeper 1 64 1");
        run("kill " + last(Creeper.class).getEntityId());
        assertEquals(List.of(Material.SCULK_CATALYST), server.getWorld("world").getDrops().stream().map(ItemStack::getType).toList());
        assertEquals(Material.AIR, block(1, 64, 1).getType());
        assertEquals(0, count(Material.SCULK, 1, 63, 1, 3));
    }

    @Test
    void catalystNearAPlayerBloomsOnceACheckUntilTheCap() throws Exception {
        // Checks run every 2 ticks, blooms stop at progress 3, and the fossil chance is 1.
        start("sculkCatalystTickDelay: 2", "sculkCatalystBloomCap: 3", "sculkCatalystFossilChance: 1");
        run("fill -9 54 -9 9 63 9 stone", "player alice 0 64 0 op", "setblock 2 63 2 sculk_catalyst", "tick 2");
        Location catalyst = block(2, 63, 2).getLocation();
        // The first check only records progress 1 for the catalyst and places no sculk yet.
        assertEquals(Map.of(catalyst, 1), SculkInvasion.sculkProgress);
        assertEquals(0, count(Material.SCULK, 2, 63, 2, 9));

        // The second check blooms: progress 2, a shrieker above that can summon, and the deep dark
        // biome down to y 58 while y 57 stays plains.
        run("tick 2");
        assertEquals(2, SculkInvasion.sculkProgress.get(catalyst));
        assertTrue(((SculkShrieker) block(2, 65, 2).getBlockData()).isCanSummon());
        assertEquals(Biome.DEEP_DARK, block(2, 58, 2).getBiome());
        assertEquals(Biome.PLAINS, block(2, 57, 2).getBiome(), "the first bloom reaches 4 blocks below the catalyst");
        assertTrue(count(Material.SCULK, 2, 63, 2, 5) > 0);
        // The check that reaches progress 3 blooms again and changes y 57; the one that reaches 4
        // does not bloom, which leaves two bloom sounds in all.
        run("tick 4");
        assertEquals(Biome.DEEP_DARK, block(2, 57, 2).getBiome());
        assertEquals(2, printed("minecraft:block.sculk_catalyst.bloom"), "no bloom once the progress reaches the cap");
        assertEquals(4, SculkInvasion.sculkProgress.get(catalyst));
        run("tick 20");
        assertTrue(count(Material.BONE_BLOCK, 2, 64, 2, 8) > 0, "a fossil grows on the sculk");

        // A catalyst placed while the world is disabled gets no progress entry.
        run("alice /adddisabledworld world", "setblock -4 63 -4 sculk_catalyst", "tick 4");
        assertFalse(SculkInvasion.sculkProgress.containsKey(block(-4, 63, -4).getLocation()));
        stop();

        // The progress map is static, and the harness clears it only before each test, so it is
        // cleared here before the restart.
        SculkInvasion.sculkProgress.clear();
        start("sculkCatalystTickDelay: 2", "sculkCatalystBloomCap: 3", "sculkCatalystCreatesFossils: false");
        // Two catalysts stacked at y 62 and 63 each get their own progress entry.
        run("fill -9 54 -9 9 63 9 stone", "player alice 0 64 0 op", "alice /removedisabledworld world",
                "fill 2 62 2 2 63 2 sculk_catalyst", "tick 2");
        // Ambient bloom is switched off in the live config for five ticks, then back on.
        SculkInvasion.sculkInvasion.getConfig().set("sculkCatalystCanAmbientBloom", false);
        run("tick 5");
        SculkInvasion.sculkInvasion.getConfig().set("sculkCatalystCanAmbientBloom", true);
        run("tick 20");
        assertEquals(4, printed("minecraft:block.sculk_catalyst.bloom"), "checks go on after a pause, and stacked catalysts stop at the cap");
        assertEquals(Set.of(block(2, 62, 2).getLocation(), block(2, 63, 2).getLocation()), SculkInvasion.sculkProgress.keySet());
        stop();

        SculkInvasion.sculkProgress.clear();
        // With ambient bloom off from the start, no catalyst enters the progress map.
        start("sculkCatalystCanAmbientBloom: false", "sculkCatalystTickDelay: 1");
        run("player alice 0 64 0 op", "setblock 1 63 1 sculk_catalyst", "tick 3");
        assertTrue(SculkInvasion.sculkProgress.isEmpty());
    }

    @Test
    void breakingSculkBlocksGivesBonusesOnlyInSurvivalWithoutSilkTouch() throws Exception {
        // The low and high multipliers are both 3 so the experience is fixed, and the loot and
        // shard chances are 1.
        start("sculkEXPMultiplyChance: 1", "sculkEXPMultiplyLow: 3", "sculkEXPMultiplyHigh: 3",
                "sculkCatalystLootChance: 1", "shriekerShardYield: 1");
        run("player alice 0 64 0 op", "setblock 1 64 0 sculk", "break alice 1 64 0");
        assertEquals(1, printed("alice broke SCULK: 4 experience"));

        run("setblock 1 64 0 sculk_catalyst", "break alice 1 64 0");
        assertEquals(1, printed("alice broke SCULK_CATALYST: 8 experience"));
        List<ItemStack> drops = server.getWorld("world").getDrops();
        // The catalyst break drops one or two stacks.
        assertTrue(drops.size() == 1 || drops.size() == 2);

        // A shrieker that can summon is broken first, then a plain one; the last drop is an echo
        // shard and both breaks give 5 experience.
        run("setblock 1 64 0 sculk_shrieker");
        SculkShrieker summoning = (SculkShrieker) block(1, 64, 0).getBlockData();
        summoning.setCanSummon(true);
        block(1, 64, 0).setBlockData(summoning);
        run("break alice 1 64 0", "setblock 1 64 0 sculk_shrieker", "break alice 1 64 0");
        assertEquals(Material.ECHO_SHARD, drops.get(drops.size() - 1).getType());
        assertEquals(2, printed("alice broke SCULK_SHRIEKER: 5 experience"));
        int dropped = drops.size();

        // A silk-touch catalyst and sculk give 5 and 1 experience, and a creative break of a
        // catalyst also gives 5; none of the three adds a drop.
        run("hold alice diamond_pickaxe silk_touch", "fill 0 60 0 1 60 0 sculk_catalyst", "setblock 2 60 0 sculk",
                "break alice 0 60 0", "break alice 2 60 0", "gamemode alice creative", "hold alice diamond_pickaxe",
                "break alice 1 60 0");
        assertEquals(2, printed("alice broke SCULK_CATALYST: 5 experience"));
        assertEquals(1, printed("alice broke SCULK: 1 experience"));
        assertEquals(dropped, drops.size());
    }

    @Test
    void onlyParticlesWithoutDataAndTheFourMobKindsQualify() {
        // Of these particles only SCULK_SOUL qualifies; every rejected one takes extra data such
        // as dust options, block data, an item or a vibration.
        assertTrue(SculkBlockBuff.isSupported(Particle.SCULK_SOUL));
        for (Particle particle : List.of(Particle.REDSTONE, Particle.BLOCK_CRACK, Particle.BLOCK_DUST, Particle.BLOCK_MARKER,
                Particle.ITEM_CRACK, Particle.DUST_COLOR_TRANSITION, Particle.FALLING_DUST, Particle.VIBRATION,
                Particle.SCULK_CHARGE)) {
            assertFalse(SculkBlockBuff.isSupported(particle), particle.name());
        }
        // The entities are built directly at a location with no world; zombie, spider, skeleton
        // and creeper qualify, while a warden and a player do not.
        Location at = new Location(null, 0, 0, 0);
        assertTrue(SculkBlockBuff.isInfectable(new Zombie(at)) && SculkBlockBuff.isInfectable(new Spider(at))
                && SculkBlockBuff.isInfectable(new Skeleton(at)) && SculkBlockBuff.isInfectable(new Creeper(at)));
        assertFalse(SculkBlockBuff.isInfectable(new Warden(at)) || SculkBlockBuff.isInfectable(new Player("alice", at)));
    }
}
