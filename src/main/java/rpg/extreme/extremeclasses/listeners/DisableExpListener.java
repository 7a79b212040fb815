package rpg.extreme.extremeclasses.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerExpChangeEvent;

import rpg.extreme.extremeclasses.ExtremeClasses;

/**
 * The experience bar shows the power source, so vanilla experience is never given.
 */
public class DisableExpListener implements Listener {
	ExtremeClasses plugin;

	public DisableExpListener(ExtremeClasses plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerExpChange(PlayerExpChangeEvent e) {
		// Orbs are still picked up, but the amount becomes 0, so the bar is left to the power
		// source.
		e.setAmount(0);
	}
}
