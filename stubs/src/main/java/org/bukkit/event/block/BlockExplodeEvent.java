// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.event.block;

import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.event.Cancellable;

/** A block exploded; getBlock is where it was (already gone), getExplodedBlockState what it was. */
public class BlockExplodeEvent extends BlockEvent implements Cancellable {
    private final BlockState explodedBlockState;
    private final List<Block> blocks;
    private boolean cancelled;

    /** {@code blocks}: the blocks the explosion will destroy (handlers may change the list). */
    public BlockExplodeEvent(Block block, BlockState explodedBlockState, List<Block> blocks) {
        super(block);
        this.explodedBlockState = explodedBlockState;
        this.blocks = blocks;
    }

    public BlockState getExplodedBlockState() {
        return explodedBlockState;
    }

    public List<Block> blockList() {
        return blocks;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
