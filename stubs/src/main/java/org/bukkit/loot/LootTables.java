// Stand-in for the Paper API: the vanilla loot tables that a chest can name.
package org.bukkit.loot;

import org.bukkit.NamespacedKey;

public enum LootTables {
    ANCIENT_CITY("chests/ancient_city"), SIMPLE_DUNGEON("chests/simple_dungeon");

    private final String key;

    LootTables(String key) {
        this.key = key;
    }

    public LootTable getLootTable() {
        return new LootTable(NamespacedKey.minecraft(key));
    }
}
