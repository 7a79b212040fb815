/*
 * Rewards kills reported through EntityKilledBySkillEvent, acting only when the killer is a
 * Player. For a custom monster, it gives exp the same way as EntityDeathListener: through the
 * group split, or directly within max-diff-get-mob-exp. For a player victim, it clears the
 * victim's combat counter and moves the money-stolen-on-kill share of their balance to the killer.
 * No loot is handled here.
 */
package rpg.extreme.extremeclasses.listeners;

import java.text.DecimalFormat;

import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.customevents.EntityKilledBySkillEvent;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.utils.MobDataUtils;

public class EntityKilledBySkillListener implements Listener {

	ExtremeClasses plugin;
	
	public EntityKilledBySkillListener(ExtremeClasses plugin){
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onEntityDeath(EntityKilledBySkillEvent e){
		if(e.getKiller() instanceof Player){
			if(e.getEntity() instanceof Monster){
				Player p = e.getKiller();
				Monster mon = (Monster) e.getEntity();
				
				// Only custom mobs give exp. The mob's name and level are read from the entity to
				// price the exp.
				if(MobDataUtils.isCustom(mon)){
					PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
					String mobName = plugin.getMobDataUtils().getMobName(mon);
					int mobLevel = plugin.getMobDataUtils().getMobLevel(mon);
					float exp = plugin.getMobDataUtils().getMobExp(mobName, mobLevel);
					
					// With a group, the exp is split by repartirExp and the level-difference rule
					// is not applied here.
					if(pData.getNombreGrupo() != null){
						plugin.getGroupsHandler().repartirExp(plugin.getServer().getPlayer(pData.getNombreGrupo()), exp, mobLevel);
					}
					else{
						// Without a group, the exp is paid only when the mob and player levels
						// differ by at most max-diff-get-mob-exp.
						if(Math.abs(mobLevel - pData.getLevel()) <= plugin.getConfig().getInt("max-diff-get-mob-exp")){
							pData.giveExp(exp);
						}
					}
				}
			}
			
			if(e.getEntity() instanceof Player){
				Player p = (Player) e.getEntity();
				PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
				
				// Clearing the counter ends the victim's combat state at death.
				pData.setContadorTiempoCombate(0);
				
				if(e.getKiller() != null){
					Player killer = e.getKiller();
					DecimalFormat dFormat = new DecimalFormat("#.##");
					double porcentajeDineroRobado = plugin.getConfig().getDouble("money-stolen-on-kill");
					
					// Example: a balance of 50 and a fraction of 0.2 move 10 from the victim to
					// the killer.
					double dineroARobar = ExtremeClasses.getiConomy().getBalance(p.getPlayerListName())*porcentajeDineroRobado;
					ExtremeClasses.getiConomy().withdrawPlayer(p.getPlayerListName(), dineroARobar);
					ExtremeClasses.getiConomy().depositPlayer(killer.getPlayerListName(), dineroARobar);
					
					// The victim gets message 136 (percentage, amount, currency), and the killer
					// gets message 16, which also names the victim.
					p.sendMessage(ExtremeClasses.sustituirVariables(new String[]{(int)(porcentajeDineroRobado*100)+"", dFormat.format(dineroARobar), ExtremeClasses.getiConomy().currencyNamePlural()}, 136));
					killer.sendMessage(ExtremeClasses.sustituirVariables(new String[]{p.getPlayerListName(),(int)(porcentajeDineroRobado*100)+"", dFormat.format(dineroARobar), ExtremeClasses.getiConomy().currencyNamePlural()}, 16));

				}
			}
		}
	}
}
