// Stand-in for the Paper API: a crafting recipe whose ingredients may lie anywhere in the grid.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapelessRecipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private final List<Material> ingredients = new ArrayList<>();

    public ShapelessRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result;
    }

    public NamespacedKey getKey() {
        return key;
    }

    public ShapelessRecipe addIngredient(Material ingredient) {
        // No nine-ingredient limit here; Bukkit's throws past nine.
        ingredients.add(ingredient);
        return this;
    }

    public List<Material> getIngredients() {
        return ingredients;
    }

    public ItemStack getResult() {
        return result;
    }
}
