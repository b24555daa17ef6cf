package methods;

import java.util.ArrayList;
import java.util.Collections;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

public class SculkLootTable {

    // A function to return the custom loot table
    public static ArrayList<ItemStack> getLootTable() {
        // Built fresh on every call, so amounts, damage and enchantments are re-rolled each time
        // and callers may change the returned list freely.
        ArrayList<ItemStack> lootTable = new ArrayList<>();

        // Custom potions
        lootTable.add(luckPotion());
        lootTable.add(hastePotion());
        lootTable.add(nightPotion());

        // Tools with random durability and enchantments
        lootTable.add(ironTool(Material.IRON_PICKAXE));
        lootTable.add(ironTool(Material.IRON_HOE));
        lootTable.add(diamondTool(Material.DIAMOND_PICKAXE));
        lootTable.add(diamondTool(Material.DIAMOND_HOE));

        // Single items
        lootTable.add(basicItem(Material.NAME_TAG, 1));
        lootTable.add(basicItem(Material.LEAD, 1));
        lootTable.add(basicItem(Material.SKELETON_SKULL, 1));
        lootTable.add(basicItem(Material.GOLDEN_APPLE, 1));
        lootTable.add(basicItem(Material.SUSPICIOUS_STEW, 1));

        // Misc useful items with random amounts

        lootTable.add(basicItem(Material.SNOWBALL, MethodHandler.generateInt(6, 2)));
        lootTable.add(basicItem(Material.CANDLE, MethodHandler.generateInt(4, 1)));
        lootTable.add(basicItem(Material.SOUL_TORCH, MethodHandler.generateInt(7, 1)));
        lootTable.add(basicItem(Material.SOUL_SAND, MethodHandler.generateInt(4, 1)));
        lootTable.add(basicItem(Material.SOUL_SOIL, MethodHandler.generateInt(4, 1)));
        lootTable.add(basicItem(Material.EXPERIENCE_BOTTLE, MethodHandler.generateInt(3, 1)));
        lootTable.add(basicItem(Material.BOOK, MethodHandler.generateInt(3, 1)));
        lootTable.add(basicItem(Material.ARROW, MethodHandler.generateInt(4, 1)));
        lootTable.add(basicItem(Material.BONE, MethodHandler.generateInt(3, 1)));

        // Food items with random amounts
        lootTable.add(basicItem(Material.BAKED_POTATO, MethodHandler.generateInt(10, 2)));
        lootTable.add(basicItem(Material.GOLDEN_CARROT, MethodHandler.generateInt(4, 2)));

        // Shuffle the list to randomise the order of the loot table
        Collections.shuffle(lootTable);

        // The list has been shuffled, so callers should not rely on the insertion order above;
        // adding entries anywhere has no effect on their position.
        return lootTable;
    }

    // A simple function for creating basic items
    public static ItemStack basicItem(Material material, int amount) {
        ItemStack itemStack = new ItemStack(material);
        itemStack.setAmount(amount);
        return itemStack;
    }

    // A function to create an iron tool with random durability and enchantments
    public static ItemStack ironTool(Material material) {
        ItemStack itemStack = new ItemStack(material);
        // setDurability sets the damage taken, not the uses left, so a higher roll gives a more
        // worn tool. The value must fit in a short before the cast.
        itemStack.setDurability((short) MethodHandler.generateInt(240, 100));

        // Roll to decide whether the tool may get enchantments
        if (MethodHandler.generateInt(3, 1) != 1) {
            if (MethodHandler.generateInt(2, 1) == 1) {
                // addEnchantment rejects levels outside the enchantment's allowed range and throws
                // instead of clamping, so any new upper bound must stay within it.
                itemStack.addEnchantment(Enchantment.DIG_SPEED, MethodHandler.generateInt(4, 1));
            }

            if (MethodHandler.generateInt(2, 1) == 1) {
                itemStack.addEnchantment(Enchantment.LOOT_BONUS_BLOCKS, MethodHandler.generateInt(2, 1));
            }

            if (MethodHandler.generateInt(2, 1) == 1) {
                // Mending has only one level, so it is fixed at 1 rather than rolled.
                itemStack.addEnchantment(Enchantment.MENDING, 1);
            }

            if (MethodHandler.generateInt(2, 1) == 1) {
                itemStack.addEnchantment(Enchantment.DURABILITY, MethodHandler.generateInt(3, 1));
            }
        }

        return itemStack;
    }

    // A function to create a diamond tool with random durability and enchantments
    public static ItemStack diamondTool(Material material) {
        ItemStack itemStack = new ItemStack(material);
        // Same damage rule as the iron tool. The larger range suits the higher maximum durability
        // of diamond tools.
        itemStack.setDurability((short) MethodHandler.generateInt(1400, 500));

        // Roll to decide whether the tool may get enchantments
        if (MethodHandler.generateInt(3, 1) != 1) {
            if (MethodHandler.generateInt(2, 1) == 1) {
                // The same level limits apply as for the iron tool, because addEnchantment throws
                // on an out-of-range level.
                itemStack.addEnchantment(Enchantment.DIG_SPEED, MethodHandler.generateInt(4, 1));
            }

            if (MethodHandler.generateInt(2, 1) == 1) {
                itemStack.addEnchantment(Enchantment.LOOT_BONUS_BLOCKS, MethodHandler.generateInt(2, 1));
            }

            if (MethodHandler.generateInt(2, 1) == 1) {
                itemStack.addEnchantment(Enchantment.MENDING, 1);
            }

            if (MethodHandler.generateInt(2, 1) == 1) {
                itemStack.addEnchantment(Enchantment.DURABILITY, MethodHandler.generateInt(3, 1));
            }
        }

        return itemStack;
    }

    // A function to return the custom night vision potion
    public static ItemStack nightPotion() {
        // The uncraftable base type gives no built-in effect, so the custom effect added below is
        // the only one the potion carries.
        Potion potion = new Potion(PotionType.UNCRAFTABLE, 1, false);
        ItemStack potItem = potion.toItemStack(1); // Create the Potion Item Stack of one Potion
        PotionMeta potionMeta = (PotionMeta) potItem.getItemMeta(); // Get the Potion Meta of the potion
        // Durations are in game ticks at 20 per second, so 60 * 60 = 3600 ticks is 3 minutes.
        // Amplifier 0 is level I.
        potionMeta.addCustomEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 60 *60, 0), false); // Add the custom effect
        // The colour is set by hand because a custom effect does not change the liquid colour
        // shown for the uncraftable base.
        potionMeta.setColor(Color.BLUE);
        potionMeta.setDisplayName(ChatColor.WHITE + "Potion of Night Vision");
        potItem.setItemMeta(potionMeta); // Apply the meta to the item stack
        return potItem;
    }

    // A function to return the custom luck potion
    public static ItemStack luckPotion() {
        Potion potion = new Potion(PotionType.UNCRAFTABLE, 1, false);
        ItemStack potItem = potion.toItemStack(1); // Create the Potion Item Stack of one Potion
        PotionMeta potionMeta = (PotionMeta) potItem.getItemMeta(); // Get the Potion Meta of the potion
        // 60 * 100 = 6000 ticks is 5 minutes at 20 ticks per second.
        potionMeta.addCustomEffect(new PotionEffect(PotionEffectType.LUCK, 60 *100, 0), false); // Add the custom effect
        potionMeta.setColor(Color.GREEN);
        potionMeta.setDisplayName(ChatColor.WHITE + "Potion of Luck");
        potItem.setItemMeta(potionMeta); // Apply the meta to the item stack
        return potItem;
    }

    // A function to return the custom haste potion
    public static ItemStack hastePotion() {
        Potion potion = new Potion(PotionType.UNCRAFTABLE, 1, false);
        ItemStack potItem = potion.toItemStack(1); // Create the Potion Item Stack of one Potion
        PotionMeta potionMeta = (PotionMeta) potItem.getItemMeta(); // Get the Potion Meta of the potion
        // 6000 ticks is 5 minutes. FAST_DIGGING is the effect type behind Haste.
        potionMeta.addCustomEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 60 *100, 0), false); // Add the custom effect
        potionMeta.setColor(Color.YELLOW);
        potionMeta.setDisplayName(ChatColor.WHITE + "Potion of Haste");
        // The meta returned by getItemMeta is applied only through this call, so any edits made
        // after it would not reach the item.
        potItem.setItemMeta(potionMeta); // Apply the meta to the item stack
        return potItem;
    }

}
