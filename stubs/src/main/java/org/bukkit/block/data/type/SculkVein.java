// Stand-in for the Paper API: the data of a sculk vein, the faces it covers; a new one covers none.
package org.bukkit.block.data.type;

import java.util.EnumSet;

import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;

public class SculkVein extends BlockData {
    private EnumSet<BlockFace> faces = EnumSet.noneOf(BlockFace.class);

    public boolean hasFace(BlockFace face) {
        return faces.contains(face);
    }

    public void setFace(BlockFace face, boolean has) {
        if (has) {
            faces.add(face);
        } else {
            faces.remove(face);
        }
    }

    @Override
    public SculkVein clone() {
        SculkVein copy = (SculkVein) super.clone();
        copy.faces = EnumSet.copyOf(faces);
        return copy;
    }
}
