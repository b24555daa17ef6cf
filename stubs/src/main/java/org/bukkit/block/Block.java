// Stand-in for the Paper API: one block of a world, with its type, data, biome and, for a chest, inventory and loot table.
package org.bukkit.block;

import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.SculkShrieker;
import org.bukkit.block.data.type.SculkVein;
import org.bukkit.inventory.Inventory;
import org.bukkit.loot.LootTable;

public class Block {
    /**
     * Air, veins, plants, torches and cobwebs; every other type is solid.
     */
    private static final Set<Material> NOT_SOLID = EnumSet.of(Material.AIR, Material.SCULK_VEIN,
            Material.GRASS, Material.TALL_GRASS, Material.DEAD_BUBBLE_CORAL, Material.FERN,
            Material.LARGE_FERN, Material.COBWEB, Material.DANDELION, Material.POPPY,
            Material.OXEYE_DAISY, Material.BROWN_MUSHROOM, Material.RED_MUSHROOM, Material.TORCH,
            Material.SOUL_TORCH, Material.BLUE_ORCHID, Material.ALLIUM, Material.AZURE_BLUET,
            Material.SUNFLOWER, Material.RED_TULIP, Material.ORANGE_TULIP, Material.WHITE_TULIP,
            Material.PINK_TULIP, Material.CORNFLOWER, Material.LILY_OF_THE_VALLEY, Material.LILAC,
            Material.ROSE_BUSH, Material.PEONY);

    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private BlockData data = new BlockData();
    private Biome biome = Biome.PLAINS;
    Inventory inventory;
    LootTable lootTable;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    /**
     * Gives the block fresh data for its new type, and a chest an empty inventory.
     */
    public void setType(Material type) {
        // Bukkit also applies physics to neighbouring blocks here; this stub changes only this
        // block.
        this.type = type;
        if (type == Material.SCULK_SHRIEKER) {
            data = new SculkShrieker();
        } else if (type == Material.SCULK_VEIN) {
            data = new SculkVein();
        } else {
            data = new BlockData();
        }
        inventory = type == Material.CHEST ? new Inventory() : null;
        lootTable = null;
    }

    public BlockData getBlockData() {
        return data.clone();
    }

    public void setBlockData(BlockData data) {
        this.data = data.clone();
    }

    public boolean isEmpty() {
        return type == Material.AIR;
    }

    public boolean isSolid() {
        return !NOT_SOLID.contains(type);
    }

    public BlockState getState() {
        // Unlike Bukkit, where a chest's state is a snapshot applied only by update(), this Chest
        // reads and writes the block itself at once.
        return type == Material.CHEST ? new Chest(this) : new BlockState() { };
    }

    public Biome getBiome() {
        return biome;
    }

    public void setBiome(Biome biome) {
        this.biome = biome;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public World getWorld() {
        return world;
    }
}
