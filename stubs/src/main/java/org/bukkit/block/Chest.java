// Stand-in for the Paper API: the state of a chest block, reading and writing the block itself.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.loot.LootTable;

public class Chest implements BlockState {
    private final Block block;

    Chest(Block block) {
        this.block = block;
    }

    public LootTable getLootTable() {
        return block.lootTable;
    }

    /**
     * This applies without update(), unlike Paper.
     */
    public void setLootTable(LootTable lootTable) {
        block.lootTable = lootTable;
    }

    public Inventory getBlockInventory() {
        return block.inventory;
    }
}
