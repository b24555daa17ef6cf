// Stand-in for the Paper API: a hostile mob.
package org.bukkit.entity;

import org.bukkit.Location;

public class Monster extends LivingEntity {
    public Monster(Location location, double maxHealth) {
        super(location, maxHealth);
    }
}
