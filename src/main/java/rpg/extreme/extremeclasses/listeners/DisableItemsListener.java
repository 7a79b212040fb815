/*
 * On any interaction with an item in hand, looks up the player's class and cancels the interaction
 * with message 132 when the class does not permit the item's material as a weapon. Every held
 * material is checked, not only weapons, so blocks and food go through the same list.
 */
package rpg.extreme.extremeclasses.listeners;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.classes.ClassData;
import rpg.extreme.extremeclasses.players.PlayerData;

/**
 * Cancels using an item in hand that the player's class does not permit as a weapon.
 */
public class DisableItemsListener implements Listener {
	ExtremeClasses plugin;

	public DisableItemsListener(ExtremeClasses plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerUseItem(PlayerInteractEvent event) {
		ItemStack item = event.getItem();
		// An empty hand, null or AIR, has nothing to check, so it is never blocked.
		if (item != null && item.getType() != Material.AIR) {
			Player p = event.getPlayer();
			PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
			ClassData cData = plugin.getClassesDataHandler().getClassData(pData.getEntityClass());
			// The enum name of the material is the key, as in CraftItemListener.
			if (!cData.isWeaponPermitted(item.getType().toString())) {
				event.setCancelled(true);
				p.sendMessage(ExtremeClasses.getMensaje(132));
			}
		}
	}
}
