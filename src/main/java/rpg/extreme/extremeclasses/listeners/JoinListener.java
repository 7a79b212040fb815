/*
 * When a player joins, their saved data is loaded and the "hambreCont" counter read by the
 * food-loss listener is reset to 0.
 */
package rpg.extreme.extremeclasses.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.metadata.FixedMetadataValue;

import rpg.extreme.extremeclasses.ExtremeClasses;

public class JoinListener implements Listener {
	ExtremeClasses plugin;

	public JoinListener(ExtremeClasses plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Comes before anything else so that later calls to getPlayerData for this player find
		// loaded data.
		plugin.getPlayersDataHandler().loadPlayerData(p);
		// The same food counter onEnable gives to players already online.
		p.setMetadata("hambreCont", new FixedMetadataValue(plugin, 0));
	}
}
