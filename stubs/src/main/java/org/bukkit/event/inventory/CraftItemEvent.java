// Stand-in for the Bukkit server API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;

public class CraftItemEvent extends InventoryClickEvent {
    private final Recipe recipe;

    public CraftItemEvent(Recipe recipe, Player who, ClickType click) {
        super(who, click, recipe.getResult(), -1);
        this.recipe = recipe;
    }

    public Recipe getRecipe() { return recipe; }
}
