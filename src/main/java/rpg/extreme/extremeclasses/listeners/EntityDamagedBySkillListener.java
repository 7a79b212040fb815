/*
 * Applies the damage carried by EntityDamagedBySkillEvent through three handlers, each filtering
 * on the target's type: monsters and slimes, animals, and players, always with a Player as the
 * damager. The combat-time value comes from the config key timeoncombat, read once in the
 * constructor. The monster and player handlers fire EntityKilledBySkillEvent when the target's
 * health reaches exactly 0 after the damage, and other listeners handle the kill.
 * Player-against-player damage is refused when the levels differ by more than attackdifflevel or
 * both players share a group.
 */
package rpg.extreme.extremeclasses.listeners;

import org.bukkit.entity.Animals;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.customevents.EntityDamagedBySkillEvent;
import rpg.extreme.extremeclasses.customevents.EntityKilledBySkillEvent;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.utils.MobDataUtils;

public class EntityDamagedBySkillListener implements Listener {
	
	ExtremeClasses plugin;
	/**
	 * Every hit sets the combat counter to this same value, because it is read only once.
	 */
	int totalTimeOnCombat;
	public EntityDamagedBySkillListener(ExtremeClasses plugin){
		this.plugin=plugin;
		this.totalTimeOnCombat = plugin.getConfig().getInt("timeoncombat");
	}

	@EventHandler
	public void onPlayerAttackMob(EntityDamagedBySkillEvent e){
		if( (e.getEntity() instanceof Monster || e.getEntity() instanceof Slime) && (e.getDamager() instanceof Player) ){
			Player p = e.getDamager();
			LivingEntity mon = e.getEntity();
			
			PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
			// Each hit on a monster restarts the attacker's combat counter.
			pData.setContadorTiempoCombate(totalTimeOnCombat);
			
			if(MobDataUtils.isCustom(mon)){
				// Both values are floored before the subtraction. For example, health 19.6 and
				// damage 4.3 give a displayed health of 19 − 4 = 15. This is done only for custom
				// mobs, and before the real damage is applied.
				double newHealth = Math.floor(mon.getHealth()) - Math.floor(e.getDamage());
				plugin.getMobDataUtils().changeDisplayedMobHealth(mon, newHealth);
			}
			
			mon.damage(e.getDamage());
			
			// The exact-zero test means the kill event fires only when the damage leaves no health
			// at all.
			if(mon.getHealth() == 0)
				plugin.getServer().getPluginManager().callEvent(new EntityKilledBySkillEvent(mon, p, plugin));
		}
	}
	
	@EventHandler
	public void onPlayerAttackAnimal(EntityDamagedBySkillEvent e){
		// Animals only take the damage: no combat counter and no kill event.
		if( e.getEntity() instanceof Animals && e.getDamager() instanceof Player){
			e.getEntity().damage(e.getDamage());
		}
	}
	
	@EventHandler
	public void onPlayerAttackPlayerDiffLevel(EntityDamagedBySkillEvent e){
		// This tracks whether either refusal happened, and the rest of the method tests it instead
		// of the event's cancel state.
		boolean cancelado = false;
		
		if ((e.getEntity() instanceof Player) && (e.getDamager() instanceof Player)) {
			Player p1 = (Player) e.getEntity();
			Player p2 = e.getDamager();

			int levelP1 = plugin.getPlayersDataHandler()
					.getPlayerData(p1).getLevel();
			int levelP2 = plugin.getPlayersDataHandler()
					.getPlayerData(p2).getLevel();
			int maxDiffLevel = plugin.getConfig().getInt("attackdifflevel");
			
			// For example, with attackdifflevel 5, levels 10 and 16 differ by 6 and the hit is
			// blocked, while 10 and 15 are allowed.
			if (Math.abs(levelP1 - levelP2) > maxDiffLevel) {
				p1.sendMessage(ExtremeClasses.getMensaje(134));
				p2.sendMessage(ExtremeClasses.getMensaje(134));
				cancelado = true;
				e.setCancelled(true);
			}
			else{
				PlayerData pData1 = plugin.getPlayersDataHandler().getPlayerData(p1);
				PlayerData pData2 = plugin.getPlayersDataHandler().getPlayerData(p2);
				
				// A null group name on either side means no shared group, so the hit proceeds. The
				// names are compared ignoring case.
				if(pData1.getNombreGrupo() != null && pData2.getNombreGrupo() != null){
					if(pData1.getNombreGrupo().equalsIgnoreCase(pData2.getNombreGrupo())){
						p2.sendMessage(ExtremeClasses.getMensaje(135));
						cancelado = true;
						e.setCancelled(true);
					}
				}
			}
			
			// Both the attacker and the target get their combat counters restarted.
			if(!cancelado){
				/*- Time on combat -*/
				PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p1);
				pData.setContadorTiempoCombate(totalTimeOnCombat);
				pData = plugin.getPlayersDataHandler().getPlayerData(p2);
				pData.setContadorTiempoCombate(totalTimeOnCombat);

				p1.damage(e.getDamage());
				
				// The damage is already taken, so the target's life is shown as its health now.
				plugin.getPlayersDataHandler().getPlayerData(p1).updatePlayerLife(p1, p1.getHealth());
				
				if(p1.getHealth() == 0){
					plugin.getServer().getPluginManager().callEvent(new EntityKilledBySkillEvent(p1, p2, plugin));
				}
			}
		}
	}
}
