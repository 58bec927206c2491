package com.brivabex.assaultforce.assault;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 记录一次方块放置（位置与方块状态）的回调。
 */
@FunctionalInterface
public interface BlockRecorder {
    /**
     * Called once per placed block with its position and the state it replaced.
     */
    void record(BlockPos pos, BlockState state);
}
