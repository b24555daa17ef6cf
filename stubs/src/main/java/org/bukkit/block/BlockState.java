// Stand-in for the Paper API: what Block.getState() returns; a chest's state is a Chest.
package org.bukkit.block;

public interface BlockState {
}
