// Stand-in for the Paper API: a world of the in-memory server, with sparse blocks (air where never set), entities and drops.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<ItemStack> drops = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z));
    }

    public List<Entity> getEntities() {
        return entities;
    }

    /**
     * The items dropped in this world so far.
     */
    public List<ItemStack> getDrops() {
        return drops;
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        spawnParticle(particle, location, count, null);
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, T data) {
        // The data is ignored and nothing spawns; only a line is printed.
        Bukkit.getServer().print("particle " + particle + " x" + count + " at " + location);
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        drops.add(item);
        Bukkit.getServer().print("drop " + item + " at " + location);
    }
}
