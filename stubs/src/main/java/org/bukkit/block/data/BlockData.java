// Stand-in for the Paper API: the data of a block; a block hands out and takes copies.
package org.bukkit.block.data;

public class BlockData implements Cloneable {
    @Override
    public BlockData clone() {
        try {
            return (BlockData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
