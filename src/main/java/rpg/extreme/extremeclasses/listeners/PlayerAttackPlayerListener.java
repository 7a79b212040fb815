/*
 * Handles one player damaging another. The hit is cancelled when the two levels differ by more
 * than the configured limit or both players share a group name. Otherwise the damage is replaced
 * with a value built from the attacker's strength, held item and an agility-based critical chance,
 * then reduced by the victim's armor. Both players are put in combat for the configured time, fury
 * attackers gain power, and the victim's life is updated through PlayerData.
 */
package rpg.extreme.extremeclasses.listeners;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.items.ItemData;
import rpg.extreme.extremeclasses.players.PlayerData;

/**
 * Clase que gestiona el evento de un jugador atacando a otro jugador.
 * 
 * @see EntityDamageByEntityEvent
 */
public class PlayerAttackPlayerListener implements Listener {
	ExtremeClasses plugin;
	/**
	 * Read once from "timeoncombat" at construction, so later config reloads do not change it.
	 */
	int totalTimeOnCombat;

	public PlayerAttackPlayerListener(ExtremeClasses plugin) {
		this.plugin = plugin;
		totalTimeOnCombat = plugin.getConfig().getInt("timeoncombat");

	}

	@EventHandler
	public void onPlayerAttackPlayerDiffLevel(EntityDamageByEntityEvent e) {
		boolean cancelado = false;
		// Any NullPointerException from the lookups ends the handler quietly, leaving whatever
		// damage was already set on the event.
		try {
			if (e.getEntity() instanceof Player && e.getDamager() instanceof Player) {
				final Player p1 = (Player) e.getEntity();
				final Player p2 = (Player) e.getDamager();

				int levelP1 = plugin.getPlayersDataHandler().getPlayerData(p1).getLevel();
				int levelP2 = plugin.getPlayersDataHandler().getPlayerData(p2).getLevel();
				int maxDiffLevel = plugin.getConfig().getInt("attackdifflevel");
				// Levels 10 and 16 differ by 6; with an attackdifflevel of 5 the hit is cancelled
				// and both players are told.
				if (Math.abs(levelP1 - levelP2) > maxDiffLevel) {
					p1.sendMessage(ExtremeClasses.getMensaje(134));
					p2.sendMessage(ExtremeClasses.getMensaje(134));
					cancelado = true;
					e.setCancelled(true);
				} else {
					PlayerData pData1 = plugin.getPlayersDataHandler().getPlayerData(p1);
					PlayerData pData2 = plugin.getPlayersDataHandler().getPlayerData(p2);

					// Group names compare case-insensitively, and a player with no group never
					// matches.
					if (pData1.getNombreGrupo() != null && pData2.getNombreGrupo() != null && pData1.getNombreGrupo().equalsIgnoreCase(pData2.getNombreGrupo())) {
						p2.sendMessage(ExtremeClasses.getMensaje(135));
						cancelado = true;
						e.setCancelled(true);
					}
				}
				if (!cancelado) {
					PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p2);
					pData.setContadorTiempoCombate(totalTimeOnCombat);
					// The event's own damage is discarded: strength 10 at a factor of 0.5, plus an
					// item damage of 4, gives 9.
					double damage = pData.getStrength() * plugin.getConfig().getDouble("strength-damage-increase") + ItemData.getItemDamage(p2.getItemInHand());
					// Critical chance is agility times the factor; for example 20 * 0.01 gives
					// 0.2, a 20% chance to double the damage.
					if (Math.random() < pData.getAgility() * plugin.getConfig().getDouble("agility-critic-prob-increase")) {
						damage = damage * 2;
						this.playCriticalEffect(e.getEntity());
					}
					e.setDamage(damage);
					if (plugin.getClassesDataHandler().getClassData(pData.getEntityClass()).getPowerSource().equalsIgnoreCase("fury") || plugin.getClassesDataHandler().getClassData(pData.getEntityClass()).getPowerSource().equalsIgnoreCase("furia")) {
						pData.getPowerSource().setValue(pData.getPowerSource().getValue() + plugin.getConfig().getInt("fury.fury-per-hit"));
					}
					pData = plugin.getPlayersDataHandler().getPlayerData(p1);
					pData.setContadorTiempoCombate(totalTimeOnCombat);
					// Armor removes percent * armor * damage: 0.02 * 25 * 9 = 4.5, which leaves
					// 4.5. If the amount removed would be above the damage, the damage is set to
					// 0.
					double damageIgnored = plugin.getConfig().getDouble("armor-percent-defense") * pData.getArmor() * e.getDamage();
					if (e.getDamage() < damageIgnored) {
						e.setDamage(0);
					} else {
						e.setDamage(e.getDamage() - damageIgnored);
					}
					// Health is passed on after subtracting the damage truncated to int.
					pData.updatePlayerLife(p1, p1.getHealth() - (int) e.getDamage());
				}
			}
		} catch (NullPointerException ex) {

		}
	}

	private void playCriticalEffect(Entity e) {
		e.getWorld().playEffect(e.getLocation(), Effect.STEP_SOUND, Material.NETHER_WARTS);

	}

}
