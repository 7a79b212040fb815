package rpg.extreme.extremeclasses.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.metadata.FixedMetadataValue;

import rpg.extreme.extremeclasses.ExtremeClasses;

/**
 * Lets only every Nth drop in food level through, where N is food-loss-reduction.
 */
public class ReduceFoodLossListener implements Listener {
	ExtremeClasses plugin;
	int foodLossReduction;

	public ReduceFoodLossListener(ExtremeClasses plugin) {
		this.plugin = plugin;
		// Read once here, like timeoncombat in PlayerAttackPlayerListener.
		foodLossReduction = plugin.getConfig().getInt("food-loss-reduction");
	}

	@EventHandler
	public void onFoodLoss(FoodLevelChangeEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			// Only drops are counted; eating goes through untouched.
			if (e.getFoodLevel() < p.getFoodLevel()) {
				// "hambreCont" is set to 0 at enable and at join. With a reduction of 3, the
				// first two drops are cancelled and the third goes through.
				int hambreCont = p.getMetadata("hambreCont").get(0).asInt() + 1;
				// The counter is at least 1 here, so a reduction of 0 or 1 lets every drop
				// through.
				if (hambreCont >= foodLossReduction) {
					hambreCont = 0;
				} else {
					e.setCancelled(true);
				}
				// The counter is stored on every drop, including the reset to 0 after a drop that
				// goes through.
				p.setMetadata("hambreCont", new FixedMetadataValue(plugin, hambreCont));
			}
		}
	}
}
