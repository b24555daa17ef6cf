// Stand-in for the Paper API: a position in a world; add() moves this location and returns it.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class Location implements Cloneable {
    private final World world;
    private double x;
    private double y;
    private double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Block getBlock() {
        return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
    }

    public World getWorld() {
        return world;
    }

    public double getY() {
        return y;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    /**
     * The living entities of this world, players included, inside the box of these half-sizes.
     */
    public Collection<LivingEntity> getNearbyLivingEntities(double x, double y, double z) {
        List<LivingEntity> nearby = new ArrayList<>();
        for (Entity entity : world.getEntities()) {
            Location at = entity.getLocation();
            if (entity instanceof LivingEntity living && Math.abs(at.x - this.x) <= x
                    && Math.abs(at.y - this.y) <= y && Math.abs(at.z - this.z) <= z) {
                nearby.add(living);
            }
        }
        return nearby;
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z);
    }

    @Override
    public boolean equals(Object other) {
        // Bukkit also compares yaw and pitch, which this stub does not keep.
        return other instanceof Location location && location.world == world && location.x == x
                && location.y == y && location.z == z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world, x, y, z);
    }

    @Override
    public String toString() {
        // Bukkit prints Location{world=...,x=...} with pitch and yaw; this stub prints the world
        // name and each coordinate to one decimal.
        return String.format("%s %.1f %.1f %.1f", world.getName(), x, y, z);
    }
}
