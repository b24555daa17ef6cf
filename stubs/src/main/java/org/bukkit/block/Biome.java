// Stand-in for the Paper API: the biomes of a block.
package org.bukkit.block;

public enum Biome {
    PLAINS, DEEP_DARK
}
