// Stand-in for the Paper API: the attributes that the plug-in sets.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_ATTACK_KNOCKBACK, GENERIC_KNOCKBACK_RESISTANCE
}
