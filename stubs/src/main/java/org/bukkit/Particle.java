// Stand-in for the Paper API: the particle types that the plug-in names.
package org.bukkit;

public enum Particle {
    BLOCK_CRACK, BLOCK_DUST, BLOCK_MARKER, DUST_COLOR_TRANSITION, FALLING_DUST, ITEM_CRACK, REDSTONE,
    SCULK_CHARGE, SCULK_SOUL, SHRIEK, VIBRATION
}
