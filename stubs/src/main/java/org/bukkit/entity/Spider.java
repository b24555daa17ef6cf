// Stand-in for the Paper API: a spider, with 20 health.
package org.bukkit.entity;

import org.bukkit.Location;

public class Spider extends Monster {
    public Spider(Location location) {
        super(location, 20);
    }
}
