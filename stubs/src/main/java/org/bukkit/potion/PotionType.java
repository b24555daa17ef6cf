// Stand-in for the Paper API: the base type of a potion; UNCRAFTABLE carries no effect of its own.
package org.bukkit.potion;

public enum PotionType {
    UNCRAFTABLE
}
