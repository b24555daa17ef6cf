// Stand-in for the Paper API: the data of a sculk shrieker; a new one cannot summon.
package org.bukkit.block.data.type;

import org.bukkit.block.data.BlockData;

public class SculkShrieker extends BlockData {
    private boolean canSummon;

    public boolean isCanSummon() {
        return canSummon;
    }

    public void setCanSummon(boolean canSummon) {
        this.canSummon = canSummon;
    }
}
