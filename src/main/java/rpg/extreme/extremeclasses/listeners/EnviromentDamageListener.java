package rpg.extreme.extremeclasses.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

import rpg.extreme.extremeclasses.ExtremeClasses;

/**
 * Damage no entity causes (fall, fire, lava, drowning...); damage by entities is shown by their own
 * handlers.
 */
public class EnviromentDamageListener implements Listener {
	ExtremeClasses plugin;

	public EnviromentDamageListener(ExtremeClasses plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onEnviromentDamage(EntityDamageEvent e) {
		if (!(e instanceof EntityDamageByEntityEvent) && e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			// The value passed is the health left after this hit, at this listener's view of the
			// damage. It is not clamped, so a lethal hit passes zero or less.
			plugin.getPlayersDataHandler().getPlayerData(p).updatePlayerLife(p, p.getHealth() - e.getDamage());
		}
	}
}
