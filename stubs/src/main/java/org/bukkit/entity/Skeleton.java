// Stand-in for the Paper API: a skeleton, with 20 health.
package org.bukkit.entity;

import org.bukkit.Location;

public class Skeleton extends Monster {
    public Skeleton(Location location) {
        super(location, 20);
    }
}
