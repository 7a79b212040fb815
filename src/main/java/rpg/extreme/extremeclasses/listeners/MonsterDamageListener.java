/*
 * Rewrites melee damage between players and mobs. When a player hits a monster, slime or animal,
 * the damage is strength-based plus the held item's damage, doubled on a critical whose chance
 * grows with agility, and users of a fury power source gain fury. When a custom monster or slime
 * hits a player, the damage comes from the mob's level, armor removes a share of it, and the
 * player's shown life is updated. Both paths reset the player's combat counter to timeoncombat.
 */
package rpg.extreme.extremeclasses.listeners;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.items.ItemData;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.utils.MobDataUtils;

/**
 * Clase que gestiona los golpes cuerpo a cuerpo entre jugadores y monstruos; los proyectiles los
 * gestiona ArrowsListener, que también reescribe la vida mostrada de los mobs en MONITOR.
 * 
 * @see EntityDamageByEntityEvent
 */
public class MonsterDamageListener implements Listener {
	ExtremeClasses plugin;
	/**
	 * Read once at construction, so a changed timeoncombat value takes effect only with a new
	 * listener.
	 */
	int totalTimeOnCombat;

	public MonsterDamageListener(ExtremeClasses plugin) {
		this.plugin = plugin;
		totalTimeOnCombat = plugin.getConfig().getInt("timeoncombat");
	}

	@EventHandler
	public void onPlayerAttackMob(EntityDamageByEntityEvent e) {
		if (e.getDamager() instanceof Player && (e.getEntity() instanceof Monster || e.getEntity() instanceof Slime || e.getEntity() instanceof Animals)) {
			Player p = (Player) e.getDamager();
			PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
			pData.setContadorTiempoCombate(totalTimeOnCombat);
			// With strength 10, an increase of 0.5 and a sword rolling 6, the damage is 10 × 0.5 +
			// 6 = 11.
			double damage = pData.getStrength() * plugin.getConfig().getDouble("strength-damage-increase") + ItemData.getItemDamage(p.getItemInHand());
			// The chance is agility × agility-critic-prob-increase. Agility 20 with 0.01 gives
			// 20%; at 1 or above, every hit is critical.
			if (Math.random() < pData.getAgility() * plugin.getConfig().getDouble("agility-critic-prob-increase")) {
				damage = damage * 2;
				this.playCriticalEffect(e.getEntity());
			}
			e.setDamage(damage);
			// The class's power source name is matched case-insensitively against both spellings.
			if (plugin.getClassesDataHandler().getClassData(pData.getEntityClass()).getPowerSource().equalsIgnoreCase("fury") || plugin.getClassesDataHandler().getClassData(pData.getEntityClass()).getPowerSource().equalsIgnoreCase("furia")) {
				// Adds fury-per-hit to the current value; any cap is up to setValue.
				pData.getPowerSource().setValue(pData.getPowerSource().getValue() + plugin.getConfig().getInt("fury.fury-per-hit"));
			}
		}
	}

	@EventHandler
	public void onMobAttackPlayer(EntityDamageByEntityEvent e) {
		if ((e.getDamager() instanceof Monster || e.getDamager() instanceof Slime) && e.getEntity() instanceof Player) {
			LivingEntity mon = (LivingEntity) e.getDamager();
			// Custom mobs deal damage from their level instead of the vanilla amount.
			if (MobDataUtils.isCustom(mon)) {
				Player p = (Player) e.getEntity();
				int mobLevel = plugin.getMobDataUtils().getMobLevel(mon);
				e.setDamage(plugin.getMobDataUtils().getMobDealDamage(mon, mobLevel));
				PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
				pData.setContadorTiempoCombate(totalTimeOnCombat);
				// The ignored share is armor-percent-defense × armor. With 0.01 and armor 30, 30%
				// of 10 damage is ignored, leaving 7. A share of 1 or more clamps the damage to 0
				// instead of going negative.
				double damageIgnored = plugin.getConfig().getDouble("armor-percent-defense") * pData.getArmor() * e.getDamage();
				if (e.getDamage() < damageIgnored) {
					e.setDamage(0);
				} else {
					e.setDamage(e.getDamage() - damageIgnored);
				}
				// The int cast truncates, so 7.9 damage lowers the shown life by 7.
				pData.updatePlayerLife(p, p.getHealth() - (int) e.getDamage());
			}
		}
	}

	private void playCriticalEffect(Entity e) {
		// STEP_SOUND with a material plays that block's breaking particles and sound at the hit
		// entity.
		e.getWorld().playEffect(e.getLocation(), Effect.STEP_SOUND, Material.NETHER_WARTS);
	}

}
