// Stand-in for the Paper API: the potion effects that the plug-in gives.
package org.bukkit.potion;

public enum PotionEffectType {
    BLINDNESS, CONFUSION, DOLPHINS_GRACE, FAST_DIGGING, FIRE_RESISTANCE, GLOWING, INCREASE_DAMAGE, LUCK,
    NIGHT_VISION, REGENERATION, SLOW, SLOW_DIGGING, SPEED, WEAKNESS
}
