/*
 * Handles the vanilla EntityDeathEvent in two handlers: one for monsters at HIGHEST priority and
 * one for players. For custom monsters, the normal drops are replaced by MobData loot for the
 * mob's level, and a killing player gets the mob's exp, either through the group split or directly
 * if the levels are close enough. For a player's death, the combat counter is cleared, drops whose
 * display name contains [S] are removed, and if there is a killer, a share of the victim's balance
 * moves to the killer through the economy provider.
 */
package rpg.extreme.extremeclasses.listeners;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.mobs.MobData;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.utils.MobDataUtils;

public class EntityDeathListener implements Listener {
	
	ExtremeClasses plugin;
	
	public EntityDeathListener(ExtremeClasses plugin){
		this.plugin=plugin;
	}
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onMonsterDeath(EntityDeathEvent e){
		// This runs before the type check, so every entity that dies drops no experience.
		e.setDroppedExp(0);
		
		if(e.getEntity() instanceof Monster){
			Monster mon = (Monster) e.getEntity();
			
			if(MobDataUtils.isCustom(mon)){
				String mobName = plugin.getMobDataUtils().getMobName(mon);
				int mobLevel = plugin.getMobDataUtils().getMobLevel(mon);
				MobData mData = plugin.getMobDataHandler().getMobData(mobName);
				
				//Le eliminamos los objetos
				e.getDrops().clear();
				// The drops are cleared first, so even an empty loot roll leaves no vanilla drops.
				ArrayList<ItemStack> drop = mData.getRandomLoot(mobLevel);
				
				//Le añadimos los nuevos objetos
				if(!drop.isEmpty())
					e.getDrops().addAll(drop);
				
				// A null killer fails instanceof, so deaths without a player killer give no exp.
				if(e.getEntity().getKiller() instanceof Player) {
					Player p = e.getEntity().getKiller();
					PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
					float exp = plugin.getMobDataUtils().getMobExp(mobName, mobLevel);
					
					// With a group, repartirExp gets the player found by the group name, and the
					// level-difference check below is skipped.
					if(pData.getNombreGrupo() != null){
						plugin.getGroupsHandler().repartirExp(plugin.getServer().getPlayer(pData.getNombreGrupo()), exp, mobLevel);
					}
					else{
						// Solo example: a mob of level 12, a player of level 9 and a
						// max-diff-get-mob-exp of 3 give a difference of 3, so exp is paid. A
						// player of level 8 would get none.
						if(Math.abs(mobLevel - pData.getLevel()) <= plugin.getConfig().getInt("max-diff-get-mob-exp")){
							pData.giveExp(exp);
						}
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onPlayerDeath(EntityDeathEvent e){		
		if(e.getEntity() instanceof Player){
			Player p = (Player) e.getEntity();
			PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
			
			e.setDroppedExp(0);
			
			pData.setContadorTiempoCombate(0);
						
			// An explicit Iterator is used so that items can be removed while looping over the
			// drop list.
			Iterator<ItemStack> itr = e.getDrops().iterator();
			while(itr.hasNext()){
				ItemStack aux = itr.next();
				
				// The checks run in order, so getItemMeta and getDisplayName are read only when
				// the item has them.
				if(aux.hasItemMeta() && aux.getItemMeta().hasDisplayName() && aux.getItemMeta().getDisplayName().contains("[S]")){
					itr.remove();
				}
			}
					
			if(e.getEntity().getKiller() != null){
				double porcentajeDineroRobado = plugin.getConfig().getDouble("money-stolen-on-kill");				
				DecimalFormat dFormat = new DecimalFormat("#.##");		
				// The amount taken is balance × fraction. For example, a balance of 200 and
				// money-stolen-on-kill of 0.1 move 20 from the victim to the killer, with accounts
				// named by player list name.
				double dineroARobar = ExtremeClasses.getiConomy().getBalance(p.getPlayerListName())*porcentajeDineroRobado;
				ExtremeClasses.getiConomy().withdrawPlayer(p.getPlayerListName(), dineroARobar);
				ExtremeClasses.getiConomy().depositPlayer(p.getKiller().getPlayerListName(), dineroARobar);
				
				// The int cast cuts the percentage down (0.125 shows as 12), and the amount is
				// shown with at most two decimals.
				p.sendMessage(ExtremeClasses.sustituirVariables(new String[]{(int)(porcentajeDineroRobado*100) + "", dFormat.format(dineroARobar) , ExtremeClasses.getiConomy().currencyNamePlural()}, 136));
				p.getKiller().sendMessage(ExtremeClasses.sustituirVariables(new String[]{p.getPlayerListName(),(int)(porcentajeDineroRobado*100) + "", dFormat.format(dineroARobar) , ExtremeClasses.getiConomy().currencyNamePlural()}, 16));				
			}
		}
	}
}
