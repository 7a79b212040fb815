/*
 * Registers the plugin's event listeners with the server's plugin manager, each one built with the
 * plugin instance and registered under it. Registration runs inside the constructor, so creating a
 * second handler registers every listener again.
 */
package rpg.extreme.extremeclasses.listeners;

import org.bukkit.plugin.PluginManager;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.skills.ArrowsListener;

public class ListenersHandler {
	ExtremeClasses plugin;

	public ListenersHandler(ExtremeClasses p) {
		this.plugin = p;
		this.loadListeners();
	}

	private void loadListeners() {
		// Each registerEvents call hooks up all @EventHandler methods of the listener passed in.
		PluginManager plManager = plugin.getServer().getPluginManager();

		plManager.registerEvents(new JoinListener(plugin), plugin);
		plManager.registerEvents(new DisconnectListener(plugin), plugin);
		plManager.registerEvents(new EntityDeathListener(plugin), plugin);
		plManager.registerEvents(new DisableExpListener(plugin), plugin);
		plManager.registerEvents(new DisableItemsListener(plugin), plugin);
		plManager.registerEvents(new PlayerAttackPlayerListener(plugin), plugin);
		plManager.registerEvents(new RespawnListener(plugin), plugin);
		plManager.registerEvents(new HeldItemListener(plugin), plugin);
		plManager.registerEvents(new CraftItemListener(plugin), plugin);
		plManager.registerEvents(new HealthRegainListener(plugin), plugin);
		plManager.registerEvents(new EnviromentDamageListener(plugin), plugin);
		plManager.registerEvents(new MonsterSpawnListener(plugin), plugin);
		plManager.registerEvents(new MonsterDamageListener(plugin), plugin);
		plManager.registerEvents(new EntityKilledBySkillListener(plugin), plugin);
		plManager.registerEvents(new EntityDamagedBySkillListener(plugin), plugin);
		// ArrowsListener comes from the skills package but is registered along with this package's
		// listeners.
		plManager.registerEvents(new ArrowsListener(plugin), plugin);
		plManager.registerEvents(new ItemGetDamageListener(plugin), plugin);
		plManager.registerEvents(new ClassSignListener(plugin), plugin);
		plManager.registerEvents(new ReduceFoodLossListener(plugin), plugin);
	}

}
