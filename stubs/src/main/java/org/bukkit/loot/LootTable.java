// Stand-in for the Paper API: a loot table, equal to any loot table of the same key.
package org.bukkit.loot;

import org.bukkit.NamespacedKey;

public record LootTable(NamespacedKey key) {
}
