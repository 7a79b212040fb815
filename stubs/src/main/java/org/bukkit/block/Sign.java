// Stand-in for the Bukkit server API.
package org.bukkit.block;

public class Sign extends BlockState {
    Sign(Block block) { super(block); }

    public String getLine(int i) { return block.lines[i]; }

    /**
     * This writes to the block at once, while a Bukkit sign state needs update() to apply.
     */
    public void setLine(int i, String s) { block.lines[i] = s; }
}
