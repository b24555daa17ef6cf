/*
 * When a chest that still carries the ancient city loot table is right-clicked and cityLootBuff is
 * set in the config, strips glow berries from the chest's block inventory and scatters extra items
 * and custom potions into its empty slots. Every qualifying click runs the removal and then each
 * add method in a fixed order, so later additions only see the slots that earlier ones left empty.
 * Each add method reads its own block-state snapshot, and the four potion builders return fresh
 * stacks for their add methods.
 */
package events;

import me.wiggle.sculkinvasion.SculkInvasion;

import methods.MethodHandler;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.loot.LootTables;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

/**
 * Handles looting special loot tables for ancient city chests and adds custom items.
 */
public class AncientCityLoot implements Listener
{
    @EventHandler
    public void lootTables(PlayerInteractEvent event)
    {
        // getClickedBlock is null for clicks on air, so this check guards every block read below.
        if (event.getClickedBlock() != null)
        {
            Block block = event.getClickedBlock();
            if (block.getType() == Material.CHEST)
            {
                // The cast holds because the type test above admits only CHEST blocks; trapped
                // chests have a different material and are skipped.
                Chest chest = (Chest) block.getState();
                // Chests without a loot table, such as ones players placed, stop here before the
                // comparison below dereferences the table.
                if (chest.getLootTable() != null)
                {
                    // Left-clicks on the chest are ignored.
                    if (event.getAction().isRightClick())
                    {
                        // Only the vanilla ancient city table matches, so chests that use any
                        // other loot table are left unchanged.
                        if (chest.getLootTable().equals(LootTables.ANCIENT_CITY.getLootTable()))
                        {
                            //If the config section cityLootBuff is set to true
                            boolean cityLootBuff = SculkInvasion.sculkInvasion.getConfig().getBoolean("cityLootBuff");
                            // A missing cityLootBuff key reads as false and leaves the chest
                            // untouched.
                            if(cityLootBuff)
                            {
                                // change loot table items and amount here
                                removeGlowBerry(block);
                                // The additions run after the berry removal, so the removal only
                                // affects stacks that were already present.
                                addWool(block);
                                addHastePotion(block);
                                addLuckPotion(block);
                                addNightPotion(block);
                                addRedstone(block);
                                addSoulLantern(block);
                                addEmeralds(block);
                                addSilencePotion(block);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks every slot and replaces each glow berry stack with an AIR stack, skipping null slots
     * because getType would fail on them.
     */
    public static void removeGlowBerry(Block block)
    {
        Inventory chestInventory = ((Chest) block.getState()).getBlockInventory();
        for (int i = 0; i < chestInventory.getSize(); i++)
        {
            if (chestInventory.getItem(i) == null)
            {
                continue;
            }
            if (chestInventory.getItem(i).getType() == Material.GLOW_BERRIES)
            {
                chestInventory.setItem(i, new ItemStack(Material.AIR));
            }
        }
    }

    /**
     * Gives each empty slot its own roll whose upper argument is the inventory size, so a 27-slot
     * chest uses generateInt(27, 1). A roll of 1 places a soul lantern stack of generateInt(4, 1)
     * items, and several slots can be filled in one call.
     */
    public static void addSoulLantern(Block block)
    {
        Inventory chestInventory = ((Chest) block.getState()).getBlockInventory();
        for (int i = 0; i < chestInventory.getSize(); i++)
        {
            if (chestInventory.getItem(i) == null)
            {
                //random chance to start building inventory
                int randomNumber = MethodHandler.generateInt(chestInventory.getSize(), 1);
                if (randomNumber == 1)
                {
                    ItemStack itemStack = new ItemStack(Material.SOUL_LANTERN);
                    int amount = MethodHandler.generateInt(4, 1);
                    itemStack.setAmount(amount);
                    chestInventory.setItem(i, itemStack);
                }
            }
        }
    }

    /**
     * Unlike the soul lantern roll, this one uses a fixed 14 whatever the chest size, and a hit
     * places redstone in an amount of generateInt(9, 3).
     */
    public static void addRedstone(Block block)
    {
        Inventory chestInventory = ((Chest) block.getState()).getBlockInventory();
        for (int i = 0; i < chestInventory.getSize(); i++)
        {
            if (chestInventory.getItem(i) == null)
            {
                //random chance to start building inventory
                int randomNumber = MethodHandler.generateInt(14, 1);
                if (randomNumber == 1)
                {
                    ItemStack itemStack = new ItemStack(Material.REDSTONE);
                    int amount = MethodHandler.generateInt(9, 3);
                    itemStack.setAmount(amount);
                    chestInventory.setItem(i, itemStack);
                }
            }
        }
    }

    /**
     * Uses the same roll and amount as addRedstone but places gray wool; because it runs first
     * among the additions, its stacks take slots before any other item rolls.
     */
    public static void addWool(Block block)
    {
        Inventory chestInventory = ((Chest) block.getState()).getBlockInventory();
        for (int i = 0; i < chestInventory.getSize(); i++)
        {
            if (chestInventory.getItem(i) == null)
            {
                //random chance to start building inventory
                int randomNumber = MethodHandler.generateInt(14, 1);
                if (randomNumber == 1)
                {
                    ItemStack itemStack = new ItemStack(Material.GRAY_WOOL);
                    int amount = MethodHandler.generateInt(9, 3);
                    itemStack.setAmount(amount);
                    chestInventory.setItem(i, itemStack);
                }
            }
        }
    }

    /**
     * Uses a size-based roll like addSoulLantern with an amount of generateInt(3, 1), and because
     * it runs after the potions, only slots they left empty can receive emeralds.
     */
    public static void addEmeralds(Block block)
    {
        Inventory chestInventory = ((Chest) block.getState()).getBlockInventory();
        for (int i = 0; i < chestInventory.getSize(); i++)
        {
            if (chestInventory.getItem(i) == null)
            {
                //random chance to start building inventory
                int randomNumber = MethodHandler.generateInt(chestInventory.getSize(), 1);
                if (randomNumber == 1)
                {
                    ItemStack itemStack = new ItemStack(Material.EMERALD);
                    int amount = MethodHandler.generateInt(3, 1);
                    itemStack.setAmount(amount);
                    chestInventory.setItem(i, itemStack);
                }
            }
        }
    }

    /**
     * Places at most one silence potion: the hasAdded flag stops further rolls after the first
     * hit, and when no slot rolls 1 nothing is added. The roll's upper argument is the size plus
     * 12, which is 27 + 12 = 39 for a 27-slot chest, wider than the 27 the other potions use.
     */
    public static void addSilencePotion(Block block)
    {
        Inventory chestInventory = ((Chest) block.getState()).getBlockInventory();
        boolean hasAdded = false;
        for (int i = 0; i < chestInventory.getSize(); i++)
        {
            // After a hit the loop still runs to the last slot but changes nothing more.
            if (!hasAdded)
            {
                if (chestInventory.getItem(i) == null)
                {
                    int randomNumber = MethodHandler.generateInt(chestInventory.getSize() + 12, 1);
                    if (randomNumber == 1)
                    {
                        hasAdded = true;
                        ItemStack itemStack = silencePotion();
                        chestInventory.setItem(i, itemStack);
                    }
                }
            }
        }
    }

    /**
     * Follows the same single-placement pattern as addSilencePotion but rolls against the plain
     * inventory size, taking its stack from nightPotion.
     */
    public static void addNightPotion(Block block)
    {
        Inventory chestInventory = ((Chest) block.getState()).getBlockInventory();
        boolean hasAdded = false;
        for (int i = 0; i < chestInventory.getSize(); i++)
        {
            if (!hasAdded)
            {
                if (chestInventory.getItem(i) == null)
                {
                    int randomNumber = MethodHandler.generateInt(chestInventory.getSize(), 1);
                    if (randomNumber == 1)
                    {
                        hasAdded = true;
                        ItemStack itemStack = nightPotion();
                        chestInventory.setItem(i, itemStack);
                    }
                }
            }
        }
    }

    /**
     * Builds an uncraftable base potion so that only the custom effects added here apply: Speed
     * and Blindness for 800 ticks, which is 40 seconds at 20 ticks per second, at amplifiers 2 and
     * 3, shown as levels III and IV. Passing false keeps any existing effect of the same type
     * instead of overwriting it.
     */
    public static ItemStack silencePotion()
    {
        Potion potion = new Potion(PotionType.UNCRAFTABLE, 1, false);
        ItemStack potItem = potion.toItemStack(1);

        PotionMeta potionMeta = (PotionMeta) potItem.getItemMeta();
        potionMeta.addCustomEffect(new PotionEffect(PotionEffectType.SPEED, 800, 2), false);
        potionMeta.addCustomEffect(new PotionEffect(PotionEffectType.BLINDNESS, 800, 3), false);
        potionMeta.setColor(Color.GRAY);
        potionMeta.setDisplayName(ChatColor.WHITE + "Potion of The Silence");
        // getItemMeta hands back a copy, so the meta must be written back for the effects, color
        // and name to appear on the stack.
        potItem.setItemMeta(potionMeta);

        return potItem;
    }

    /**
     * Follows the single-placement pattern with a size-based roll and places the stack from
     * luckPotion.
     */
    public static void addLuckPotion(Block block)
    {
        Inventory chestInventory = ((Chest) block.getState()).getBlockInventory();
        boolean hasAdded = false;
        for (int i = 0; i < chestInventory.getSize(); i++)
        {
            if (!hasAdded)
            {
                if (chestInventory.getItem(i) == null)
                {
                    int randomNumber = MethodHandler.generateInt(chestInventory.getSize(), 1);
                    if (randomNumber == 1)
                    {
                        hasAdded = true;
                        ItemStack itemStack = luckPotion();
                        chestInventory.setItem(i, itemStack);
                    }
                }
            }
        }
    }

    /**
     * Follows the single-placement pattern with a size-based roll; it runs second, right after
     * wool, so it competes for the most empty slots of any potion.
     */
    public static void addHastePotion(Block block)
    {
        Inventory chestInventory = ((Chest) block.getState()).getBlockInventory();
        boolean hasAdded = false;
        for (int i = 0; i < chestInventory.getSize(); i++)
        {
            if (!hasAdded)
            {
                if (chestInventory.getItem(i) == null)
                {
                    int randomNumber = MethodHandler.generateInt(chestInventory.getSize(), 1);
                    if (randomNumber == 1)
                    {
                        hasAdded = true;
                        ItemStack itemStack = hastePotion();
                        chestInventory.setItem(i, itemStack);
                    }
                }
            }
        }
    }

    /**
     * Gives Night Vision at amplifier 0, level I, for 3600 ticks, which is three minutes, with a
     * custom RGB tint and a white display name.
     */
    public static ItemStack nightPotion()
    {
        Potion potion = new Potion(PotionType.UNCRAFTABLE, 1, false);
        ItemStack potItem = potion.toItemStack(1);

        PotionMeta potionMeta = (PotionMeta) potItem.getItemMeta();
        potionMeta.addCustomEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 3600, 0), false);
        potionMeta.setColor(Color.fromRGB(183, 255, 74));
        potionMeta.setDisplayName(ChatColor.WHITE + "Potion of Night Vision");
        potItem.setItemMeta(potionMeta);

        return potItem;
    }

    public static ItemStack luckPotion()
    {
        Potion potion = new Potion(PotionType.UNCRAFTABLE, 1, false);
        ItemStack potItem = potion.toItemStack(1);

        PotionMeta potionMeta = (PotionMeta) potItem.getItemMeta();
        potionMeta.addCustomEffect(new PotionEffect(PotionEffectType.LUCK, 6000, 0), false);
        potionMeta.setColor(Color.fromRGB(27, 186, 69));
        potionMeta.setDisplayName(ChatColor.WHITE + "Potion of Luck");
        potItem.setItemMeta(potionMeta);

        return potItem;
    }

    public static ItemStack hastePotion()
    {
        Potion potion = new Potion(PotionType.UNCRAFTABLE, 1, false);
        ItemStack potItem = potion.toItemStack(1);

        PotionMeta potionMeta = (PotionMeta) potItem.getItemMeta();
        potionMeta.addCustomEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 6000, 0), false);
        potionMeta.setColor(Color.YELLOW);
        potionMeta.setDisplayName(ChatColor.WHITE + "Potion of Haste");
        potItem.setItemMeta(potionMeta);

        return potItem;
    }
}
