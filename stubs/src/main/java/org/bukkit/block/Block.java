// Stand-in for the Bukkit server API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.Metadatable;

public class Block extends Metadatable {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    /**
     * Sign text is kept on the block itself, so Sign.setLine takes effect at once; in Bukkit it
     * waits for BlockState.update().
     */
    final String[] lines = {"", "", "", ""};

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }

    public Location getLocation() { return new Location(world, x, y, z); }

    public Material getType() { return type; }

    public void setType(Material type) { this.type = type; }

    public Block getRelative(BlockFace f) { return world.getBlockAt(x + f.getModX(), y + f.getModY(), z + f.getModZ()); }

    public BlockState getState() {
        return type == Material.SIGN_POST || type == Material.WALL_SIGN ? new Sign(this) : new BlockState(this);
    }

    public boolean breakNaturally() {
        if (type == Material.AIR) return false;
        world.dropItemNaturally(getLocation(), new ItemStack(type == Material.SIGN_POST || type == Material.WALL_SIGN ? Material.SIGN : type));
        type = Material.AIR;
        return true;
    }
}
