// Stand-in for the Paper API: a stack of items with its damage, enchantments and meta.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private short durability;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    /**
     * Sets the damage taken.
     */
    public void setDurability(short durability) {
        this.durability = durability;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return new LinkedHashMap<>(enchantments);
    }

    /**
     * Throws on a level outside 1 to the enchantment's highest.
     */
    public void addEnchantment(Enchantment enchantment, int level) {
        // Only the level is checked here; Bukkit also throws when the enchantment cannot apply to
        // this item.
        if (level < 1 || level > enchantment.getMaxLevel()) {
            throw new IllegalArgumentException(enchantment + " has no level " + level);
        }
        enchantments.put(enchantment, level);
    }

    /**
     * A copy of the meta; a potion's is a PotionMeta. Changes reach the stack through setItemMeta.
     */
    public ItemMeta getItemMeta() {
        if (meta != null) {
            return meta.clone();
        }
        // Air gets a meta here too, where Bukkit's getItemMeta returns null for air.
        return type == Material.POTION || type == Material.SPLASH_POTION ? new PotionMeta() : new ItemMeta();
    }

    public void setItemMeta(ItemMeta meta) {
        // A null meta throws here, while Bukkit's setItemMeta takes null to clear the meta.
        this.meta = meta.clone();
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.durability = durability;
        copy.enchantments.putAll(enchantments);
        copy.meta = meta == null ? null : meta.clone();
        return copy;
    }

    @Override
    public String toString() {
        String text = amount + " " + type;
        if (durability != 0) {
            text += " damaged " + durability;
        }
        if (!enchantments.isEmpty()) {
            text += " " + enchantments;
        }
        return meta == null ? text : text + " " + meta;
    }
}
