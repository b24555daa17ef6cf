// Stand-in for the Paper API: an entity of a world; getLocation() hands out a new Location each time.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private static int lastId;

    private final int entityId = ++lastId;
    private final UUID uniqueId = UUID.randomUUID();
    private Location location;
    private boolean invulnerable;
    private boolean visualFire;
    private boolean removed;

    public Entity(Location location) {
        this.location = location.clone();
    }

    public int getEntityId() {
        return entityId;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    /**
     * Moving to another world changes getWorld() but leaves the entity in the old world's entity
     * list, unlike Bukkit, where it moves to the new world.
     */
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public void remove() {
        removed = true;
        getWorld().getEntities().remove(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isVisualFire() {
        return visualFire;
    }

    public void setVisualFire(boolean fire) {
        visualFire = fire;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }
}
