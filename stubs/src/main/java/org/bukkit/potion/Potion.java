// Stand-in for the Paper API: a potion that makes a potion item stack.
package org.bukkit.potion;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Potion {
    private final boolean splash;

    /**
     * The base type and level are not kept: UNCRAFTABLE, the one base here, has no effect to level.
     */
    public Potion(PotionType type, int level, boolean splash) {
        this.splash = splash;
    }

    public ItemStack toItemStack(int amount) {
        return new ItemStack(splash ? Material.SPLASH_POTION : Material.POTION, amount);
    }
}
