/*
 * Checks what the plugin does to wardens and to players near them. That covers the debuff on
 * players standing on sculk, the health, effects and knockback given on spawn with a bloom around
 * the warden, and the slow sinking death. It also covers the cancelled fall and suffocation damage
 * and the soul attack with its cooldown. Tests that don't look at blooms turn wardenCreateSculk
 * off so the ground stays unchanged, and the last test turns every switch off and expects a plain
 * warden.
 */
package events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.wiggle.sculkinvasion.PluginHarness;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.entity.Warden;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class WardenBuffsTest extends PluginHarness {
    @Test
    void aPlayerOnSculkNearAWardenIsDebuffed() throws Exception {
        start("wardenCreateSculk: false");
        // The warden at 38 70 0 is about 38.5 blocks from the player at the origin (38 across, 6
        // up) and 62 from the one at x 100. Only the first stands on sculk and is that close.
        run("setblock 0 63 0 sculk", "setblock 100 63 0 sculk", "player alice 0 64 0", "player bob 100 64 0",
                "player carol 10 64 0", "summon warden 38 70 0", "tick");
        Player alice = server.getPlayer("alice");
        assertEquals(1, alice.getPotionEffect(PotionEffectType.SLOW_DIGGING).getAmplifier());
        assertEquals(3, alice.getPotionEffect(PotionEffectType.SLOW).getAmplifier());
        assertEquals(0, alice.getPotionEffect(PotionEffectType.WEAKNESS).getAmplifier());
        // Weakness lasts only 2 ticks, so it lapses soon unless it is applied again.
        assertEquals(2, alice.getPotionEffect(PotionEffectType.WEAKNESS).getDuration());
        assertTrue(server.getPlayer("bob").getActivePotionEffects().isEmpty(), "no warden within 38 blocks");
        assertTrue(server.getPlayer("carol").getActivePotionEffects().isEmpty(), "not on sculk");
    }

    @Test
    void aSpawnedWardenIsBuffedAndBloomsAroundItself() throws Exception {
        start("sculkCatalystCreatesFossils: false");
        run("fill -12 52 -12 12 63 12 stone", "summon warden 0 64 0");
        Warden warden = last(Warden.class);
        // Max health rises to 750 while current health stays at 500.
        assertEquals(750, warden.getMaxHealth());
        assertEquals(500, warden.getHealth());
        for (PotionEffectType type : new PotionEffectType[] {PotionEffectType.SPEED, PotionEffectType.REGENERATION,
                PotionEffectType.DOLPHINS_GRACE}) {
            // Each of the three effects lasts 1000000 ticks.
            assertEquals(1000000, warden.getPotionEffect(type).getDuration());
        }
        assertEquals(4, warden.getAttribute(Attribute.GENERIC_ATTACK_KNOCKBACK).getBaseValue());
        assertEquals(1, warden.getAttribute(Attribute.GENERIC_KNOCKBACK_RESISTANCE).getBaseValue());
        assertTrue(count(Material.SCULK, 0, 63, 0, 6) > 0);
        // The biome changes down to y 58 but not at y 57.
        assertEquals(Biome.DEEP_DARK, block(0, 58, 0).getBiome(), "the third bloom reaches 6 blocks");
        assertEquals(Biome.PLAINS, block(0, 57, 0).getBiome());
    }

    @Test
    void aKilledWardenSinksForThirtyTicksAndIsRemoved() throws Exception {
        start("wardenCreateSculk: false");
        run("player alice 20 64 0", "summon warden 0 64 0");
        Warden warden = last(Warden.class);
        // The kill is cancelled: the warden loses its AI, turns invulnerable and plays the dig
        // sound to the nearby player.
        run("kill " + warden.getEntityId());
        assertEquals(1, printed("death cancelled"));
        assertEquals(1, printed("[sound to alice] minecraft:entity.warden.dig"));
        assertFalse(warden.hasAI());
        assertTrue(warden.isInvulnerable());
        run("tick 30");
        // After 30 ticks it has sunk from y 64 to 61, a tenth of a block per tick, and it is
        // removed on the 31st tick.
        assertEquals(61, warden.getLocation().getY(), 1e-9);
        assertFalse(warden.isRemoved());
        run("tick");
        assertTrue(warden.isRemoved());
        // No nearby_closest sound after 59 ticks in all; it comes on the 60th tick after the kill.
        run("tick 28");
        assertEquals(0, printed("nearby_closest"));
        run("tick");
        assertEquals(1, printed("[sound to alice] minecraft:entity.warden.nearby_closest"));
    }

    @Test
    void fallAndSuffocationAreCancelledAndTheSoulAttackHitsPlayersNearby() throws Exception {
        start("wardenCreateSculk: false");
        run("player alice 4 64 0", "player bob 6 64 0", "summon warden 0 64 0");
        Warden warden = last(Warden.class);
        String hit = "damage " + warden.getEntityId() + " ";
        run(hit + "fall 50", hit + "suffocation 50");
        assertEquals(2, printed("damage cancelled"));
        // A warden at its spawn health of 500 is already in the soul-attack set.
        assertTrue(WardenBuffs.soulAttack.contains(warden), "500 health arms the soul attack");
        String boom = "[sound to alice] minecraft:entity.warden.sonic_boom";
        // The boom is not certain on each hit, so the warden is hit for 1 up to 200 times until
        // the sonic boom reaches the near player.
        for (int i = 0; i < 200 && printed(boom) == 0; i++) {
            run(hit + "entity_attack 1");
        }
        Player alice = server.getPlayer("alice");
        assertEquals(1, printed(boom));
        // The player 4 blocks away drops from 20 to 10 health and gets weakness, nausea at
        // amplifier 1 and glowing. The one 6 blocks away is untouched, and the warden itself is
        // slowed at amplifier 2.
        assertEquals(10, alice.getHealth());
        assertNotNull(alice.getPotionEffect(PotionEffectType.WEAKNESS));
        assertEquals(1, alice.getPotionEffect(PotionEffectType.CONFUSION).getAmplifier());
        assertNotNull(alice.getPotionEffect(PotionEffectType.GLOWING));
        assertEquals(20, server.getPlayer("bob").getHealth(), "bob stands 6 blocks away");
        assertNull(server.getPlayer("bob").getPotionEffect(PotionEffectType.WEAKNESS));
        assertEquals(2, warden.getPotionEffect(PotionEffectType.SLOW).getAmplifier());

        // Forty more hits right after the boom cause no second one, since the 100-tick cooldown
        // has not passed.
        for (int i = 0; i < 40; i++) {
            run(hit + "entity_attack 1");
        }
        assertEquals(1, printed(boom), "100 ticks of cooldown");
        // After 100 ticks the attack can fire again, and a second boom takes the near player from
        // 10 to 0.
        run("tick 100");
        for (int i = 0; i < 200 && printed(boom) == 1; i++) {
            run(hit + "entity_attack 1");
        }
        assertEquals(0, alice.getHealth());
    }

    @Test
    void switchedOffTheWardenIsPlainAndDiesForReal() throws Exception {
        // Every buff is switched off and true death is on.
        start("wardenMiscBuffs: false", "wardenCreateSculk: false", "wardenTrueDie: true", "wardenImmuneToFall: false",
                "wardenSoulAttack: false");
        run("player alice 1 64 0", "summon warden 0 64 0");
        Warden warden = last(Warden.class);
        // Max health stays at 500 and no effects are given.
        assertEquals(500, warden.getMaxHealth());
        assertTrue(warden.getActivePotionEffects().isEmpty());
        run("damage " + warden.getEntityId() + " fall 30", "damage " + warden.getEntityId() + " suffocation 30");
        // The fall damage of 30 goes through, taking health to 470, while suffocation stays
        // cancelled.
        assertEquals(470, warden.getHealth(), "only suffocation stays cancelled");
        assertTrue(WardenBuffs.soulAttack.isEmpty());
        run("kill " + warden.getEntityId());
        // With true death on, the kill removes the warden at once.
        assertTrue(warden.isRemoved());
    }
}
