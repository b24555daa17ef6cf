// Stand-in for the Paper API: the enchantments that the plug-in names, with their highest levels.
package org.bukkit.enchantments;

public enum Enchantment {
    DIG_SPEED(5), DURABILITY(3), LOOT_BONUS_BLOCKS(3), MENDING(1), SILK_TOUCH(1);

    private final int maxLevel;

    Enchantment(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
