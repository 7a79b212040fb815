package rpg.extreme.extremeclasses.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;

/**
 * Replaces natural regeneration with base regen plus a discipline bonus.
 */
public class HealthRegainListener implements Listener {
	ExtremeClasses plugin;

	public HealthRegainListener(ExtremeClasses plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerRegainHealth(EntityRegainHealthEvent e) {
		// Only natural regeneration is changed; potions, skills and the like keep their amount.
		if (e.getEntity() instanceof Player && (e.getRegainReason() == RegainReason.SATIATED || e.getRegainReason() == RegainReason.REGEN)) {
			Player p = (Player) e.getEntity();
			PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
			// Base regen 1 with discipline 10 and an increase of 0.1 gives 2 health.
			double amount = plugin.getBaseHealthRegen() + pData.getDiscipline() * plugin.getConfig().getDouble("discipline-health-regen-increase");
			// The event amount and the life passed on use the same value. The sum is not capped at
			// max health here.
			e.setAmount(amount);
			pData.updatePlayerLife(p, p.getHealth() + amount);
		}
	}
}
