package rpg.extreme.extremeclasses.listeners;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.mobs.MobData;
import rpg.extreme.extremeclasses.mobs.MobRegionsData;
import rpg.extreme.extremeclasses.utils.MobDataUtils;

public class MonsterSpawnListener implements Listener {
	ExtremeClasses plugin;

	public MonsterSpawnListener(ExtremeClasses plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onMonsterSpawn(CreatureSpawnEvent e) {

		/*
		 * Ignoramos los monstruos creados por nosotros (SpawnReason.CUSTOM) y
		 * solo tratamos los que son Monster o Slime.
		 */

		if (e.getSpawnReason().compareTo(CreatureSpawnEvent.SpawnReason.CUSTOM) != 0 && (e.getEntity() instanceof Monster || e.getEntity() instanceof Slime)) {
			// Spawns made through spawnEntity carry the CUSTOM reason, so the replacement mob
			// spawned below does not trigger this handler again.
			LivingEntity mon = e.getEntity();

			/*
			 * Obtenemos los datos de la región en la que aparece el monstruo
			 * (null si no está en ninguna)
			 */

			MobRegionsData rData = plugin.getRegionsDataHandler().getMobRegionData(mon.getLocation());
			if (rData != null) {
				/*
				 * Guardamos la localización del monstruo
				 */

				Location loc = mon.getLocation();

				/*
				 * Eliminamos al monstruo
				 */

				mon.remove();

				/*
				 * Elegimos al azar un mob del listado de mobs de la región
				 * (rData)
				 */

				MobData mData = plugin.getMobDataHandler().getMobData(rData.getRandomMob());
				if (mData == null) {
					plugin.getLogger().info(ExtremeClasses.sustituirVariables(new String[] { rData.getRegionId() }, 14));
				} else {
					String mobId = mData.getId();
					int mobLevel = rData.getRandomMobLevel();
					String mobType = mData.getType();
					try {
						MobDataUtils util = plugin.getMobDataUtils();

						// The type name is uppercased, so the config may write it in any case. An
						// unknown name makes valueOf throw IllegalArgumentException, which is
						// logged with message 15.
						LivingEntity customMonster = (LivingEntity) plugin.getServer().getWorld(rData.getWorld()).spawnEntity(loc, EntityType.valueOf(mobType.toUpperCase()));
						// Health is base plus per-level times level; base 20, 2 per level and
						// level 5 give 30.
						double mobHealth = mData.getBaseHealth() + (mData.getHealthPerLevel() * mobLevel);
						// The maximum is raised first, since setting health above the current
						// maximum throws IllegalArgumentException.
						customMonster.setMaxHealth(mobHealth);
						customMonster.setHealth(mobHealth);
						if (customMonster instanceof Skeleton) {
							customMonster.getEquipment().setItemInHand(new ItemStack(Material.BOW));
							customMonster.getEquipment().setItemInHandDropChance(0);
						}
						util.setInitialDisplayedName(customMonster, mobId, mobLevel, mobHealth);
					} catch (IllegalArgumentException exc) {
						plugin.getLogger().info(ExtremeClasses.sustituirVariables(new String[] { mobType, mobId }, 15));
					}

				}
			} else {
				// Mobs spawning outside every region are removed only when despawn-mob-out-region
				// is true.
				if (plugin.getConfig().getBoolean("despawn-mob-out-region")) {

					mon.remove();
				}

			}
		}
	}

}
