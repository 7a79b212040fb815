/*
 * Checks each craft against the class of the player who clicked. The recipe result's material name
 * is looked up in that class's permitted recipes, and a refused craft is cancelled with message
 * 137.
 */
package rpg.extreme.extremeclasses.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.classes.ClassData;
import rpg.extreme.extremeclasses.players.PlayerData;

/**
 * Cancels crafting a result whose material the player's class does not permit.
 */
public class CraftItemListener implements Listener {
	ExtremeClasses plugin;

	public CraftItemListener(ExtremeClasses plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onCraftItem(CraftItemEvent event) {
		Player p = (Player) event.getWhoClicked();
		PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
		ClassData cData = plugin.getClassesDataHandler().getClassData(pData.getEntityClass());
		// The material's enum name, for example "DIAMOND_SWORD", is the exact string passed to
		// isRecipePermitted.
		String resultString = event.getRecipe().getResult().getType().toString();
		if (!cData.isRecipePermitted(resultString)) {
			event.setCancelled(true);
			// The message goes out only on refusal; permitted crafts proceed silently.
			p.sendMessage(ExtremeClasses.getMensaje(137));
		}
	}
}
