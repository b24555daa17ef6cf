// Stand-in for the Paper API: a creeper, with 20 health.
package org.bukkit.entity;

import org.bukkit.Location;

public class Creeper extends Monster {
    public Creeper(Location location) {
        super(location, 20);
    }
}
