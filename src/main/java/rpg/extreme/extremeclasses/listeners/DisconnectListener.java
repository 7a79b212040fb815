package rpg.extreme.extremeclasses.listeners;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;

/**
 * On quit, the player leaves their group and their data is removed.
 */
public class DisconnectListener implements Listener {
	ExtremeClasses plugin;

	public DisconnectListener(ExtremeClasses plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
		// The group is named after its leader, so a leader leaving passes itself as both players
		// and the group handler picks a new leader or closes the group.
		if (pData.getNombreGrupo() != null) {
			plugin.getGroupsHandler().removeMemberGroup(pData.getLidergrupo(), p);
		}
		// This runs after the group step, which still reads the group fields from pData. A failure
		// here is logged, and the quit goes on.
		try {
			plugin.getPlayersDataHandler().removePlayerData(p);
		} catch (IOException ex) {
			Logger.getLogger(DisconnectListener.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
