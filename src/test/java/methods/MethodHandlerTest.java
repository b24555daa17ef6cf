/*
 * Tests the static helpers in MethodHandler and SculkLootTable without loading the plugin. They
 * cover which materials can become sculk or count as foliage, the face-adjacency check for
 * exposure, the bounds of the random helpers and the contents of the loot table. One test builds a
 * Server only to get a world whose blocks it can set.
 */
package methods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.junit.jupiter.api.Test;

class MethodHandlerTest {
    @Test
    void groundIsSculkableAndPlantsAreFoliage() {
        assertTrue(MethodHandler.isSculkable(Material.STONE) && MethodHandler.isSculkable(Material.BROWN_TERRACOTTA));
        assertFalse(MethodHandler.isSculkable(Material.SCULK) || MethodHandler.isSculkable(Material.AIR)
                || MethodHandler.isSculkable(Material.POPPY) || MethodHandler.isSculkable(Material.BONE_BLOCK));
        assertTrue(MethodHandler.isFoliage(Material.POPPY) && MethodHandler.isFoliage(Material.TORCH)
                && MethodHandler.isFoliage(Material.PEONY));
        assertFalse(MethodHandler.isFoliage(Material.STONE) || MethodHandler.isFoliage(Material.SCULK_VEIN)
                || MethodHandler.isFoliage(Material.SOUL_TORCH));
    }

    @Test
    void aBlockTouchesAirThroughAnyFaceAirVeinOrFoliage() {
        World world = new Server(new File("unused")).getWorld("world");
        // Fills a 3x3x3 stone cube, so the centre has stone on all six faces and on every edge and
        // corner.
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    world.getBlockAt(x, y, z).setType(Material.STONE);
                }
            }
        }
        Block center = world.getBlockAt(0, 0, 0);
        assertFalse(MethodHandler.isTouchingAir(center));
        // Air, a sculk vein and grass each expose the centre from one face; each is tried on the
        // +x, -y and -z faces and reset to stone after each try.
        for (Material exposing : List.of(Material.AIR, Material.SCULK_VEIN, Material.GRASS)) {
            for (Block face : List.of(world.getBlockAt(1, 0, 0), world.getBlockAt(0, -1, 0), world.getBlockAt(0, 0, -1))) {
                face.setType(exposing);
                assertTrue(MethodHandler.isTouchingAir(center), exposing + " at " + face.getLocation());
                face.setType(Material.STONE);
            }
        }
        // Air at 1,1,0 shares only an edge with the centre, which does not expose it.
        world.getBlockAt(1, 1, 0).setType(Material.AIR);
        assertFalse(MethodHandler.isTouchingAir(center), "an edge is no face");
    }

    @Test
    void randomNumbersStayWithinTheirBounds() {
        Set<Integer> ints = new HashSet<>();
        for (int i = 0; i < 2000; i++) {
            // The upper bound comes first; over 2000 draws every value from 2 to 6 must appear and
            // nothing else, so both ends are inclusive.
            ints.add(MethodHandler.generateInt(6, 2));
            // Values must run from -0.3 inclusive up to 0.1 exclusive.
            double jitter = MethodHandler.generateDouble(0.1, -0.3);
            assertTrue(jitter >= -0.3 && jitter < 0.1, String.valueOf(jitter));
        }
        assertEquals(Set.of(2, 3, 4, 5, 6), ints);
        // Equal bounds give that single value.
        assertEquals(1, MethodHandler.generateInt(1, 1));
    }

    @Test
    void lootTableHoldsEachItemOnceWithinItsRanges() {
        ArrayList<ItemStack> loot = SculkLootTable.getLootTable();
        // 23 items but 21 distinct types, since the three potions share the POTION type; hence
        // distinct types plus 2 equals the size.
        assertEquals(23, loot.size());
        assertEquals(23, loot.stream().map(ItemStack::getType).distinct().count() + 2, "three potions share a type");
        for (ItemStack item : loot) {
            switch (item.getType()) {
                // Tool durability and stack size are checked per type, and any type not named must
                // hold 1 to 6 items.
                case IRON_PICKAXE, IRON_HOE -> assertTrue(item.getDurability() >= 100 && item.getDurability() <= 240);
                case DIAMOND_PICKAXE, DIAMOND_HOE -> assertTrue(item.getDurability() >= 500 && item.getDurability() <= 1400);
                case BAKED_POTATO -> assertTrue(item.getAmount() >= 2 && item.getAmount() <= 10);
                case SOUL_TORCH -> assertTrue(item.getAmount() >= 1 && item.getAmount() <= 7);
                case NAME_TAG, LEAD, SKELETON_SKULL, GOLDEN_APPLE, SUSPICIOUS_STEW -> assertEquals(1, item.getAmount());
                default -> assertTrue(item.getAmount() >= 1 && item.getAmount() <= 6, item.toString());
            }
        }
        List<String> potions = new ArrayList<>();
        for (ItemStack item : loot) {
            if (item.getType() == Material.POTION) {
                PotionMeta meta = (PotionMeta) item.getItemMeta();
                PotionEffect effect = meta.getCustomEffects().get(0);
                // Each potion is described by its display name without the first two characters,
                // its first custom effect's type and duration, and its colour; sorting puts these
                // descriptions in name order for the comparison.
                potions.add(meta.getDisplayName().substring(2) + " " + effect.getType() + " " + effect.getDuration() + " " + meta.getColor());
            }
        }
        potions.sort(null);
        assertEquals(List.of("Potion of Haste FAST_DIGGING 6000 " + Color.YELLOW, "Potion of Luck LUCK 6000 " + Color.GREEN,
                "Potion of Night Vision NIGHT_VISION 3600 " + Color.BLUE), potions);
    }
}
