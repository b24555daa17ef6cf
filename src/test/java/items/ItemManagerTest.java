/*
 * Crafts through console actions: a bottle with a shard gives 4 experience bottles and a shard
 * with chorus fruit gives an ender pearl, while a lone shard or a shard with two bottles makes
 * nothing. With the bottle recipe off, only the pearl recipe still works.
 */
package items;

import static org.junit.jupiter.api.Assertions.assertEquals;

import me.wiggle.sculkinvasion.PluginHarness;

import org.junit.jupiter.api.Test;

class ItemManagerTest extends PluginHarness {
    @Test
    void echoShardsCraftIntoBottlesAndPearls() throws Exception {
        start();
        run("craft glass_bottle echo_shard", "craft echo_shard chorus_fruit", "craft echo_shard", "craft echo_shard glass_bottle glass_bottle");
        assertEquals(1, printed("crafted 4 EXPERIENCE_BOTTLE"));
        assertEquals(1, printed("crafted 1 ENDER_PEARL"));
        assertEquals(2, printed("crafted nothing"));
        stop();

        start("experienceBottleRecipe: false");
        run("craft glass_bottle echo_shard", "craft echo_shard chorus_fruit");
        assertEquals(1, printed("crafted nothing"));
        assertEquals(1, printed("crafted 1 ENDER_PEARL"));
    }
}
