/*
 * Registers up to two shapeless crafting recipes on the server, each turned on by a boolean in the
 * plugin config. init reads both flags and calls the matching create method, which builds the
 * result stack, keeps it in a static field and adds the recipe.
 */
package items;

import me.wiggle.sculkinvasion.SculkInvasion;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;

public class ItemManager {
    /**
     * echo_exp and ender_pearl stay null unless init creates their recipe.
     */
    public static ItemStack echo_exp, ender_pearl, enchanted_book;

    public static void init() {
        // Read through the static plugin handle, so init must run after SculkInvasion.onEnable has
        // assigned it.
        boolean EXPRecipeEnabled = SculkInvasion.sculkInvasion.getConfig().getBoolean("experienceBottleRecipe");
        boolean pearlRecipeEnabled = SculkInvasion.sculkInvasion.getConfig().getBoolean("enderPearlRecipe");

        if(EXPRecipeEnabled) { initEXP(); }
        if(pearlRecipeEnabled) { initPearls(); }
    }

    public static void initEXP() {
    	createEchoEXP();
    }

    public static void initPearls() {
    	createEnderPearl();
    }

    public static void createEchoEXP() {
        ItemStack item = new ItemStack(Material.EXPERIENCE_BOTTLE);
        // Shapeless, so one echo shard and one glass bottle anywhere in the grid craft four
        // experience bottles.
        item.setAmount(4);

        echo_exp = item;

        ShapelessRecipe recipe = new ShapelessRecipe(NamespacedKey.minecraft("echo_exp_shapeless"), item);

        recipe.addIngredient(Material.ECHO_SHARD);
        recipe.addIngredient(Material.GLASS_BOTTLE);

        Bukkit.getServer().addRecipe(recipe);
    }

    public static void createEnderPearl() {
        ItemStack item = new ItemStack(Material.ENDER_PEARL);
        item.setAmount(1);

        ender_pearl = item;

        // Each recipe needs its own key in the minecraft namespace, so the two keys must stay
        // distinct.
        ShapelessRecipe recipe = new ShapelessRecipe(NamespacedKey.minecraft("echo_pearl_shapeless"), item);

        recipe.addIngredient(Material.CHORUS_FRUIT);
        recipe.addIngredient(Material.ECHO_SHARD);
        Bukkit.getServer().addRecipe(recipe);
    }
}
