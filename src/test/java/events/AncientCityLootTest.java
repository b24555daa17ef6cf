/*
 * Checks the loot the plugin puts into ancient city chests: which chests are touched, that glow
 * berries go while other items stay, that each adding helper leaves filled slots alone, and that
 * the custom potions carry the expected meta. The end-to-end test places chests, fills slots and
 * opens them through a player's use action. The other tests call the static AncientCityLoot
 * helpers directly on a block.
 */
package events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.wiggle.sculkinvasion.PluginHarness;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.junit.jupiter.api.Test;

class AncientCityLootTest extends PluginHarness {
    /**
     * Every item type the buff may add; any other type left in the buffed chest, apart from the
     * kept bone stack, fails the check.
     */
    private static final Set<Material> ADDED = Set.of(Material.GRAY_WOOL, Material.POTION, Material.REDSTONE,
            Material.SOUL_LANTERN, Material.EMERALD);

    /**
     * All chests in these tests stand on the line y 64, z 0, so x alone picks the chest.
     */
    private Inventory inventory(int x) {
        return ((Chest) block(x, 64, 0).getState()).getBlockInventory();
    }

    /**
     * Collects only the non-empty slots, in slot order; getItem gives null for an empty slot.
     */
    private List<ItemStack> items(Inventory inventory) {
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null) {
                items.add(inventory.getItem(i));
            }
        }
        return items;
    }

    @Test
    void ancientCityChestsLoseGlowBerriesAndGainLoot() throws Exception {
        start();
        run("player alice 0 64 0", "setblock 1 64 0 chest ancient_city", "setblock 2 64 0 chest simple_dungeon",
                "setblock 3 64 0 chest");
        for (int x = 1; x <= 3; x++) {
            // Each chest gets berries in its first and last slot and bones in slot 1 before the
            // player opens it.
            run("put " + x + " 64 0 0 glow_berries 3", "put " + x + " 64 0 26 glow_berries", "put " + x + " 64 0 1 bone 2",
                    "use alice " + x + " 64 0");
        }
        List<ItemStack> loot = items(inventory(1));
        // Slot 1 keeps its bones. With that stack removed, only added items may be left, so both
        // berry stacks must be gone, since glow berries are not in ADDED.
        assertEquals(Material.BONE, inventory(1).getItem(1).getType());
        loot.remove(inventory(1).getItem(1));
        assertTrue(loot.stream().allMatch(item -> ADDED.contains(item.getType())), loot.toString());
        // At least one item must have been added to the ancient city chest.
        assertTrue(loot.size() > 0);
        for (int x = 2; x <= 3; x++) {
            // The dungeon chest and the chest with no loot table keep exactly their three stacks.
            assertEquals(3, items(inventory(x)).size());
        }
        stop();

        // Restarted with the buff switched off, the ancient city chest keeps its single berry
        // stack.
        start("cityLootBuff: false");
        run("player alice 0 64 0", "setblock 1 64 0 chest ancient_city", "put 1 64 0 0 glow_berries", "use alice 1 64 0");
        assertEquals(Material.GLOW_BERRIES, items(inventory(1)).get(0).getType());
        assertEquals(1, items(inventory(1)).size());
    }

    @Test
    void eachPotionGoesInOneEmptySlotAtMostAndFilledSlotsStay() throws Exception {
        start();
        Block chest = block(1, 64, 0);
        // Repeated on a fresh chest because the helpers roll randomly; each call adds at most one
        // item, so the count is bounded by one and then two.
        for (int round = 0; round < 50; round++) {
            run("setblock 1 64 0 chest");
            AncientCityLoot.addNightPotion(chest);
            assertTrue(items(inventory(1)).size() <= 1);
            AncientCityLoot.addSilencePotion(chest);
            assertTrue(items(inventory(1)).size() <= 2);
        }
        run("setblock 1 64 0 chest");
        // Slot 0 is left as the only empty slot; all 26 bones must remain after the four helpers,
        // so none of them overwrites a filled slot.
        for (int i = 1; i < 27; i++) {
            inventory(1).setItem(i, new ItemStack(Material.BONE));
        }
        AncientCityLoot.addWool(chest);
        AncientCityLoot.addHastePotion(chest);
        AncientCityLoot.addSoulLantern(chest);
        AncientCityLoot.addEmeralds(chest);
        assertEquals(26, items(inventory(1)).stream().filter(item -> item.getType() == Material.BONE).count());
    }

    @Test
    void potionsCarryTheirEffectsColoursAndNames() {
        // Effects are compared through PotionEffect's toString, in the order getCustomEffects
        // returns them.
        assertPotion(AncientCityLoot.silencePotion(), "Potion of The Silence", Color.GRAY, "SPEED amplifier 2 for 800 ticks",
                "BLINDNESS amplifier 3 for 800 ticks");
        assertPotion(AncientCityLoot.nightPotion(), "Potion of Night Vision", Color.fromRGB(183, 255, 74),
                "NIGHT_VISION amplifier 0 for 3600 ticks");
        assertPotion(AncientCityLoot.luckPotion(), "Potion of Luck", Color.fromRGB(27, 186, 69), "LUCK amplifier 0 for 6000 ticks");
        assertPotion(AncientCityLoot.hastePotion(), "Potion of Haste", Color.YELLOW, "FAST_DIGGING amplifier 0 for 6000 ticks");
    }

    /**
     * Checks one potion's item type, display name with its prefix, colour and full effect list.
     */
    private static void assertPotion(ItemStack potion, String name, Color color, String... effects) {
        PotionMeta meta = (PotionMeta) potion.getItemMeta();
        assertEquals(Material.POTION, potion.getType());
        assertEquals("\u00a7f" + name, meta.getDisplayName());
        assertEquals(color, meta.getColor());
        assertEquals(List.of(effects), meta.getCustomEffects().stream().map(PotionEffect::toString).toList());
    }
}
