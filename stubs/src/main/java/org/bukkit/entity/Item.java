// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private ItemStack stack;
    /**
     * Starts at 0 here; Bukkit's World.dropItem sets a pickup delay of 10 ticks.
     */
    private int pickupDelay;

    public ItemStack getItemStack() { return stack; }

    public void setItemStack(ItemStack stack) { this.stack = stack; }

    public int getPickupDelay() { return pickupDelay; }

    public void setPickupDelay(int delay) { pickupDelay = delay; }
}
