// Stand-in for the Paper API: a warden, with 500 health.
package org.bukkit.entity;

import org.bukkit.Location;

public class Warden extends Monster {
    public Warden(Location location) {
        super(location, 500);
    }
}
