// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

public class Recipe {
    private final ItemStack result;

    public Recipe(ItemStack result) { this.result = result; }

    public ItemStack getResult() { return result.clone(); }
}
