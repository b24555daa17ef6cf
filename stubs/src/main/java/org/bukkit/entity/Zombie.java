// Stand-in for the Paper API: a zombie, with 20 health.
package org.bukkit.entity;

import org.bukkit.Location;

public class Zombie extends Monster {
    public Zombie(Location location) {
        super(location, 20);
    }
}
