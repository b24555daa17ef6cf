/*
 * Spreads sculk through spherical regions around a location: each routine scans every block within
 * a Euclidean radius, tests it with isSculkable and isTouchingAir, and turns it into sculk, veins,
 * sensors, shriekers or a growing bone-and-sculk fossil column, or sets its biome to deep dark.
 * Random chances come from generateInt rolls against limits read from the plugin config for each
 * block, through the static SculkInvasion.sculkInvasion handle, which must be set before any of
 * these methods run. Fossil growth runs as a repeating scheduler task that shares the static
 * counter i and flag isGeneratingFossil; sculkify starts no new fossil while that flag is set.
 * playSoundToPlayers gives audible feedback for each fossil step.
 */
package methods;

import java.util.ArrayList;
import java.util.List;

import me.wiggle.sculkinvasion.SculkInvasion;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.SculkShrieker;
import org.bukkit.block.data.type.SculkVein;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class MethodHandler {



    /**
     * Inclusive at both ends, with max passed first: generateInt(6, 2) gives a range of 5,
     * Math.random()*5 truncates to 0..4, and adding 2 yields 2..6 evenly. Any max at or below min
     * returns min, so generateInt(n, 1) == 1, which is used as a 1-in-n chance, is always true
     * when n is 1 or less.
     */
    public static int generateInt(int max, int min) {
        return min + (int)(Math.random() * (max - min + 1));
    }

    /**
     * From min up to just under max: generateDouble(1.0, 0.0) gives values below 1.0.
     */
    public static double generateDouble(double max, double min) {
        return min + (Math.random() * (max - min));
    }

    /**
     * Returns the block locations of every sculk catalyst in a ball around location's block;
     * radius 2 checks 125 offsets and keeps 33 of them, radius 0 checks only the block itself, and
     * a negative radius returns an empty list.
     */
    public static List<Location> checkForSculkCatalysts(Location location, int radius) {
        ArrayList<Location> sculkCatalysts = new ArrayList<>();



        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    // Trims the cube of offsets to a ball by Euclidean distance, counting the
                    // centre block as offset zero.
                    if (Math.sqrt((x * x) + (y * y) + (z * z)) <= radius) {
                        // Uses block coordinates, so any fractional part of location is dropped;
                        // location must have a world.
                        Block block = location.getWorld().getBlockAt(x + location.getBlockX(), y + location.getBlockY(), z + location.getBlockZ());

                        if (block.getType() == Material.SCULK_CATALYST) {
                            sculkCatalysts.add(block.getLocation());
                        }
                    }
                }
            }
        }

        return sculkCatalysts;
    }

    /**
     * Sets the biome of every block in the same ball used by the other scans to deep dark, one
     * block at a time.
     */
    public static void setDeepDark(Location location, int radius) {
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.sqrt((x * x) + (y * y) + (z * z)) <= radius) {
                        Block block = location.getWorld().getBlockAt(x + location.getBlockX(), y + location.getBlockY(), z + location.getBlockZ());
                        block.setBiome(Biome.DEEP_DARK);
                    }
                }
            }
        }
    }
    /**
     * Step counter for the fossil task. createFossils resets it to zero, so a second call while a
     * task runs would restart the count that the running task also reads.
     */
    private static int i = 0;
    /**
     * True from the start of createFossils until its task cancels; sculkify reads it before
     * starting a fossil.
     */
    private static boolean isGeneratingFossil = false;

    /**
     * Grows a column upward from location, one block every two ticks, mixing bone blocks and sculk
     * and sometimes capping it with a sensor or shrieker; the block at location itself is expected
     * to be the bone base.
     */
    public static void createFossils(Location location) {
        i = 0;
        isGeneratingFossil = true;
        // Target height, 2 to 6 blocks above location.
        int randomHeight = generateInt(6, 2);

        // Starts at once and repeats every 2 ticks on the main thread; with randomHeight 3 the
        // runs at ticks 0, 2 and 4 handle offsets 1 to 3, and the run at tick 6 clears the flag
        // and cancels.
        new BukkitRunnable() {
            @Override
            public void run() {
                boolean shouldBecomeSculk = false;
                if(i < randomHeight) {
                    i++;
                // Places a block only if the target is empty and the one just below is bone or
                // sculk. A bone block is placed only on bone, so once sculk is placed, a failed
                // sculk roll leaves a gap and every later step finds nothing below to build on.
                if(location.getBlock().getLocation().add(0, i, 0).getBlock().isEmpty() && (location.getBlock().getLocation().add(0, i - 1,0).getBlock().getType() == Material.BONE_BLOCK
                        || location.getBlock().getLocation().add(0, i - 1,0).getBlock().getType() == Material.SCULK)) {
                    if (i > 0) {
                        // Even chance that this step places sculk instead of bone.
                        if (generateInt(2, 1) == 1) {
                            shouldBecomeSculk = true;
                        }
                    }

                    if (shouldBecomeSculk) {
                        location.getBlock().getLocation().add(0, i, 0).getBlock().setType(Material.SCULK);
                        BlockData boneData = location.getBlock().getLocation().add(0, i, 0).getBlock().getBlockData();
                        location.getWorld().spawnParticle(Particle.BLOCK_CRACK, location.getBlock().getLocation().add(0.5, i + 1, 0.5), 50, boneData);
                        // The bloom-cap config value doubles as the radius within which players
                        // hear the step.
                        int bloomCap = SculkInvasion.sculkInvasion.getConfig().getInt("sculkCatalystBloomCap");
                        MethodHandler.playSoundToPlayers(location, bloomCap, "minecraft:block.sculk.hit", 20, 0);

                        // Only the top step may add a cap, and only when the block above it is
                        // empty.
                        if(i == randomHeight) {
                            if(location.getBlock().getLocation().add(0, i + 1,0).getBlock().isEmpty()) {
                                // A cap appears 3 times in 4, split evenly, so sensor and shrieker
                                // each come up 3 in 8 times.
                                if(generateInt(4,1) != 1) {
                                    if(generateInt(2,1) == 1) {
                                        location.getBlock().getLocation().add(0, i + 1,0).getBlock().setType(Material.SCULK_SENSOR);
                                    } else {
                                        location.getBlock().getLocation().add(0, i + 1,0).getBlock().setType(Material.SCULK_SHRIEKER);
                                    }
                                }
                            }
                        }
                    } else {
                        // Bone only extends a bone column; on top of sculk this branch places
                        // nothing.
                        if (location.getBlock().getLocation().add(0, i - 1,0).getBlock().getType() == Material.BONE_BLOCK) {
                            location.getBlock().getLocation().add(0, i, 0).getBlock().setType(Material.BONE_BLOCK);
                            BlockData boneData = location.getBlock().getLocation().add(0, i, 0).getBlock().getBlockData();
                            location.getWorld().spawnParticle(Particle.BLOCK_CRACK, location.getBlock().getLocation().add(0.5, i + 1, 0.5), 50, boneData);
                            int bloomCap = SculkInvasion.sculkInvasion.getConfig().getInt("sculkCatalystBloomCap");
                            MethodHandler.playSoundToPlayers(location, bloomCap, "minecraft:block.bone_block.hit", 20, 0);
                        }
                    }
                }} else {
                    // Reached on the run after the last step, so the task runs randomHeight + 1
                    // times before the flag is cleared.
                    isGeneratingFossil = false;
                    this.cancel();
                }
            }
        }.runTaskTimer(SculkInvasion.sculkInvasion, 0L, 2L);
    }


    /**
     * Lays flat sculk veins on top of sculkable blocks in the ball that pass isTouchingAir,
     * wherever the block above is empty.
     */
    public static void veinify(Location location, int radius, int chance) {
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.sqrt((x * x) + (y * y) + (z * z)) <= radius) {
                        Block block = location.getWorld().getBlockAt(x + location.getBlockX(), y + location.getBlockY(), z + location.getBlockZ());

                        if (isSculkable(block.getType()) && isTouchingAir(block)) {

                            // Read again for each candidate block, so a config change applies to
                            // the next block.
                            int veinChance = SculkInvasion.sculkInvasion.getConfig().getInt("sculkVeinChance");

                            // Passes when the roll is not 1: sculkVeinChance 4 gives veins 3 times
                            // in 4, and a value of 1 or less never places any.
                            if(generateInt(veinChance, 1) != 1){
                                if(block.getLocation().add(0, 1, 0).getBlock().isEmpty()) {
                                    Location veinLoc = block.getLocation().add(0, 1, 0);
                                    veinLoc.getBlock().setType(Material.SCULK_VEIN);
                                    // Confirms the vein was actually set before casting its block
                                    // data to SculkVein, which would fail on other block data.
                                    if(veinLoc.getBlock().getType() == Material.SCULK_VEIN) {
                                        SculkVein sculkVein = (SculkVein) veinLoc.getBlock().getBlockData();
                                        sculkVein.setFace(BlockFace.UP, false);
                                        // Only the down face is set, so the vein lies on the top
                                        // of the block beneath it.
                                        sculkVein.setFace(BlockFace.DOWN, true);
                                        sculkVein.setFace(BlockFace.NORTH, false);
                                        sculkVein.setFace(BlockFace.EAST, false);
                                        sculkVein.setFace(BlockFace.SOUTH, false);
                                        sculkVein.setFace(BlockFace.WEST, false);
                                        // Edits to the block data only take effect once written
                                        // back to the block.
                                        veinLoc.getBlock().setBlockData(sculkVein);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns sculkable blocks in the ball that pass isTouchingAir into sculk with a 1 in chance
     * probability, clears plants above them, and may add a sensor, a shrieker or a fossil on top.
     */
    public static void sculkify(Location location, int radius, int chance) {
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.sqrt((x * x) + (y * y) + (z * z)) <= radius) {
                        Block block = location.getWorld().getBlockAt(x + location.getBlockX(), y + location.getBlockY(), z + location.getBlockZ());

                        // With chance 5 about one in five candidate blocks converts; chance 1 or
                        // less converts every candidate.
                        if (isSculkable(block.getType()) && isTouchingAir(block) && generateInt(chance, 1) == 1) {
                            block.setType(Material.SCULK);

                            // Clears foliage or a vein resting on the new sculk, and foliage two
                            // blocks up, which catches the upper half of two-block plants.
                            if (isFoliage(block.getLocation().getBlock().getLocation().add(0, 1, 0).getBlock().getType())
                                    || block.getLocation().getBlock().getLocation().add(0, 1, 0).getBlock().getType() == Material.SCULK_VEIN) {
                                block.getLocation().getBlock().getLocation().add(0, 1, 0).getBlock().setType(Material.AIR);
                            }

                            if (isFoliage(block.getLocation().getBlock().getLocation().add(0, 2, 0).getBlock().getType())) {
                                block.getLocation().getBlock().getLocation().add(0, 2, 0).getBlock().setType(Material.AIR);
                            }

                            BlockData sculkData = block.getBlockData();
                            block.getWorld().spawnParticle(Particle.BLOCK_CRACK,
                                    block.getLocation().add(0.5, 1, 0.5),
                                    25,
                                    sculkData);

                            // Read for each converted block; a sensor or shrieker is tried 1 time
                            // in this many, and only if the block above is empty.
                            int additionals = SculkInvasion.sculkInvasion.getConfig().getInt("sculkAdditonalsChance");

                            int randomNum = MethodHandler.generateInt(additionals, 1);

                            if (randomNum == 1 && block.getLocation().add(0, 1, 0).getBlock().isEmpty()) {

                                int shriekerSpawnRate = SculkInvasion.sculkInvasion.getConfig().getInt("sculkShriekerSpawnRate");

                                // 1 in sculkShrieker spawn rate picks a shrieker; otherwise a
                                // sensor is placed directly on the sculk.
                                if (MethodHandler.generateInt(shriekerSpawnRate, 1) == 1) {
                                    if (block.getLocation().add(0, 2, 0).getBlock().isEmpty()) {
                                        // With two free blocks above, a shrieker sits directly on
                                        // the sculk 1 time in 4, and otherwise is raised on an
                                        // extra sculk block.
                                        if (generateInt(4, 1) == 1) {
                                            block.getLocation().add(0, 1, 0).getBlock().setType(Material.SCULK_SHRIEKER);
                                            SculkShrieker shrieker = (SculkShrieker) block.getLocation().add(0, 1, 0).getBlock().getBlockData();
                                            // Lets the placed shrieker summon a warden, which a
                                            // player-placed shrieker cannot do by default.
                                            shrieker.setCanSummon(true);
                                            block.getLocation().add(0, 1, 0).getBlock().setBlockData(shrieker);
                                            block.getWorld().spawnParticle(Particle.BLOCK_CRACK,
                                                    block.getLocation().add(0.5, 2, 0.5),
                                                    25,
                                                    sculkData);
                                        } else {
                                            block.getLocation().add(0, 1, 0).getBlock().setType(Material.SCULK);
                                            block.getLocation().add(0, 2, 0).getBlock().setType(Material.SCULK_SHRIEKER);
                                            SculkShrieker shrieker = (SculkShrieker) block.getLocation().add(0, 2, 0).getBlock().getBlockData();
                                            shrieker.setCanSummon(true);
                                            block.getLocation().add(0, 2, 0).getBlock().setBlockData(shrieker);
                                            block.getWorld().spawnParticle(Particle.BLOCK_CRACK,
                                                    block.getLocation().add(0.5, 2, 0.5),
                                                    25,
                                                    sculkData);
                                            }
                                    } else {
                                        block.getLocation().add(0, 1, 0).getBlock().setType(Material.SCULK_SHRIEKER);
                                        SculkShrieker shrieker = (SculkShrieker) block.getLocation().add(0, 1, 0).getBlock().getBlockData();
                                        shrieker.setCanSummon(true);
                                        block.getLocation().add(0, 1 , 0).getBlock().setBlockData(shrieker);
                                        block.getWorld().spawnParticle(Particle.BLOCK_CRACK,
                                                block.getLocation().add(0.5, 2, 0.5),
                                                25,
                                                sculkData);
                                    }
                                } else {
                                    block.getLocation().add(0, 1 , 0).getBlock().setType(Material.SCULK_SENSOR);
                                    block.getWorld().spawnParticle(Particle.BLOCK_CRACK,
                                            block.getLocation().add(0.5, 2, 0.5),
                                            25,
                                            sculkData);
                                }
                            }

                            // A fossil is only tried when no sensor or shrieker took the space
                            // above.
                            if(block.getLocation().add(0, 1, 0).getBlock().isEmpty()) {
                                int fossilChance = SculkInvasion.sculkInvasion.getConfig().getInt("sculkCatalystFossilChance");
                                if(generateInt(fossilChance, 1) == 1) {
                                    boolean createsFossil = SculkInvasion.sculkInvasion.getConfig().getBoolean("sculkCatalystCreatesFossils");
                                    if (createsFossil) {
                                        // Skips fossils while another fossil task is still
                                        // running.
                                        if(!isGeneratingFossil) {
                                            if(block.getLocation().add(0,1,0).getBlock().isEmpty()) {
                                                // The bone base goes in first because createFossils
                                                // only builds on bone or sculk directly below each
                                                // step.
                                                block.getLocation().add(0, 1, 0).getBlock().setType(Material.BONE_BLOCK);

                                                createFossils(block.getLocation().add(0,1,0));
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Plays sound to every player inside a cube extending radius blocks each way from location, at
     * the player's own position instead of at location, so distance from the source does not
     * change how it is heard.
     */
    public static void playSoundToPlayers(Location location, int radius, String sound, int volume, int pitch) {
        for (LivingEntity livingEntity : location.getNearbyLivingEntities(radius, radius, radius)) {
            if (livingEntity instanceof Player) {
                Player player = (Player)livingEntity;
                player.playSound(player.getLocation(), sound, volume, pitch);
            }
        }
    }

    /**
     * Returns true when any of the six face neighbours is empty; if none is, it returns true only
     * when a neighbour is a sculk vein or foliage, so veins and plants count as open space for
     * spreading.
     */
    public static boolean isTouchingAir(Block block) {
        boolean returnBoolean = false;

        if(!block.getLocation().add(1,0,0).getBlock().isEmpty()
                && !block.getLocation().add(-1,0,0).getBlock().isEmpty()
                && !block.getLocation().add(0,0,1).getBlock().isEmpty()
                && !block.getLocation().add(0,0,-1).getBlock().isEmpty()
                && !block.getLocation().add(0,1,0).getBlock().isEmpty()
                && !block.getLocation().add(0,-1,0).getBlock().isEmpty()) {

            if(block.getLocation().add(1,0,0).getBlock().getType() == Material.SCULK_VEIN
            || block.getLocation().add(-1,0,0).getBlock().getType() == Material.SCULK_VEIN
            || block.getLocation().add(0,0,1).getBlock().getType() == Material.SCULK_VEIN
            || block.getLocation().add(0,0,-1).getBlock().getType() == Material.SCULK_VEIN
            || block.getLocation().add(0,1,0).getBlock().getType() == Material.SCULK_VEIN
            || block.getLocation().add(0,-1,0).getBlock().getType() == Material.SCULK_VEIN) {

                returnBoolean = true;

            } else {

                if(isFoliage(block.getLocation().add(1,0,0).getBlock().getType())
                || isFoliage(block.getLocation().add(-1,0,0).getBlock().getType())
                || isFoliage(block.getLocation().add(0,0,1).getBlock().getType())
                || isFoliage(block.getLocation().add(0,0,-1).getBlock().getType())
                || isFoliage(block.getLocation().add(0,1,0).getBlock().getType())
                || isFoliage(block.getLocation().add(0,-1,0).getBlock().getType())) {

                    returnBoolean = true;
                } else {
                    return false;
                }
            }
        } else {
            returnBoolean = true;
        }

        return returnBoolean;
    }

    /**
     * Returns true for the listed plant materials plus cobweb and torch; sculkify clears these
     * from above new sculk and isTouchingAir treats them as open space.
     */
    public static boolean isFoliage(Material material) {
        boolean returnBoolean = false;

        if (material == Material.GRASS
                ||
                material == Material.TALL_GRASS
                ||
                material == Material.DEAD_BUBBLE_CORAL
                ||
                material == Material.FERN
                ||
                material == Material.LARGE_FERN
                ||
                material == Material.COBWEB
                ||
                material == Material.DANDELION
                ||
                material == Material.POPPY
                ||
                material == Material.OXEYE_DAISY
                ||
                material == Material.BROWN_MUSHROOM
                ||
                material == Material.RED_MUSHROOM
                ||
                material == Material.TORCH
                ||
                material == Material.BLUE_ORCHID
                ||
                material == Material.ALLIUM
                ||
                material == Material.AZURE_BLUET
                ||
                material == Material.SUNFLOWER
                ||
                material == Material.RED_TULIP
                ||
                material == Material.ORANGE_TULIP
                ||
                material == Material.WHITE_TULIP
                ||
                material == Material.PINK_TULIP
                ||
                material == Material.CORNFLOWER
                ||
                material == Material.LILY_OF_THE_VALLEY
                ||
                material == Material.LILAC
                ||
                material == Material.ROSE_BUSH
                ||
                material == Material.PEONY) {
            returnBoolean = true;
        }

        return returnBoolean;

    }

    /**
     * Returns true only for the listed natural ground materials, which are the only blocks veinify
     * and sculkify will change; any other material is left alone.
     */
    public static boolean isSculkable(Material material) {

        boolean returnBoolean = false;

        if (material == Material.BASALT
                ||
                material == Material.BLACKSTONE
                ||
                material == Material.NETHERRACK
                ||
                material == Material.ANDESITE
                ||
                material == Material.DEEPSLATE
                ||
                material == Material.DIORITE
                ||
                material == Material.GRANITE
                ||
                material == Material.STONE
                ||
                material == Material.TUFF
                ||
                material == Material.CALCITE
                ||
                material == Material.CLAY
                ||
                material == Material.COARSE_DIRT
                ||
                material == Material.DIRT
                ||
                material == Material.GRASS_BLOCK
                ||
                material == Material.MOSS_BLOCK
                ||
                material == Material.MUD
                ||
                material == Material.MUDDY_MANGROVE_ROOTS
                ||
                material == Material.MYCELIUM
                ||
                material == Material.PODZOL
                ||
                material == Material.ROOTED_DIRT
                ||
                material == Material.DRIPSTONE_BLOCK
                ||
                material == Material.END_STONE
                ||
                material == Material.GRAVEL
                ||
                material == Material.CRIMSON_NYLIUM
                ||
                material == Material.WARPED_NYLIUM
                ||
                material == Material.RED_SANDSTONE
                ||
                material == Material.RED_SAND
                ||
                material == Material.SAND
                ||
                material == Material.SANDSTONE
                ||
                material == Material.SMOOTH_BASALT
                ||
                material == Material.SOUL_SAND
                ||
                material == Material.SOUL_SOIL
                ||
                material == Material.TERRACOTTA
                ||
                material == Material.RED_TERRACOTTA
                ||
                material == Material.ORANGE_TERRACOTTA
                ||
                material == Material.YELLOW_TERRACOTTA
                ||
                material == Material.LIME_TERRACOTTA
                ||
                material == Material.GREEN_TERRACOTTA
                ||
                material == Material.LIGHT_BLUE_TERRACOTTA
                ||
                material == Material.CYAN_TERRACOTTA
                ||
                material == Material.BLUE_TERRACOTTA
                ||
                material == Material.MAGENTA_TERRACOTTA
                ||
                material == Material.PINK_TERRACOTTA
                ||
                material == Material.PURPLE_TERRACOTTA
                ||
                material == Material.WHITE_TERRACOTTA
                ||
                material == Material.BLACK_TERRACOTTA
                ||
                material == Material.GRAY_TERRACOTTA
                ||
                material == Material.LIGHT_GRAY_TERRACOTTA
                ||
                material == Material.BROWN_TERRACOTTA) {
            returnBoolean = true;
        }

        return returnBoolean;
    }
}
