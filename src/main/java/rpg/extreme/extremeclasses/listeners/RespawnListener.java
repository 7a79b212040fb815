package rpg.extreme.extremeclasses.listeners;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;

public class RespawnListener implements Listener {
	ExtremeClasses plugin;

	public RespawnListener(ExtremeClasses plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();
		PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);

		pData.reloadAttributesOnRespawn(p);
		pData.getPowerSource().reloadValueRespawn(p);

		// Death drops skip the skill items, so the bound hotbar slots are rebuilt. This comes
		// before the kept items, since reloadSkills overwrites the bound slots.
		pData.reloadSkills(false);

		// Items kept at death (ItemGetDamageListener.noLostItem) are given back once, then the
		// saved list is emptied.
		ArrayList<ItemStack> items = plugin.getSavedItems(p);
		// A player with no saved list gets nothing back.
		if (items != null) {
			for (ItemStack item : items) {
				p.getInventory().addItem(item);
			}
			plugin.addItems(p, new ArrayList<ItemStack>());
		}
	}
}
