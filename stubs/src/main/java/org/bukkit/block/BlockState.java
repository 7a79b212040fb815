// Stand-in for the Bukkit server API.
package org.bukkit.block;

public class BlockState {
    final Block block;

    BlockState(Block block) { this.block = block; }
}
