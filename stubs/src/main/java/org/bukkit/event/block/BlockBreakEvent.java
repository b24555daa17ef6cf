// Stand-in for the Paper API: a player breaks a block, which drops experience unless cancelled.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's BlockBreakEvent, whose constructor takes only the block and player, this stub
 * takes the experience here and has no flag for whether items drop.
 */
public class BlockBreakEvent extends Event implements Cancellable {
    private final Block block;
    private final Player player;
    private int expToDrop;
    private boolean cancelled;

    public BlockBreakEvent(Block block, Player player, int expToDrop) {
        this.block = block;
        this.player = player;
        this.expToDrop = expToDrop;
    }

    public Block getBlock() {
        return block;
    }

    public Player getPlayer() {
        return player;
    }

    public int getExpToDrop() {
        return expToDrop;
    }

    public void setExpToDrop(int expToDrop) {
        this.expToDrop = expToDrop;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
