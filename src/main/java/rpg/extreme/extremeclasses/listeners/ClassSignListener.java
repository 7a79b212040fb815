/*
 * Turns signs whose first line is [ClassRequest] into class-request signs, and on right-click
 * records a pending class change for the player. When a sign is placed, the player needs the
 * permission ec.createclassrequestsign or ec.*, and the second line must name a known class.
 * Otherwise the block is broken and the event cancelled. A valid sign is rewritten to show a
 * purple ClassRequest and the class name on its third line, which the click handler reads back. A
 * click runs the checks, quotes the price and stores the request in the pending-swap map of the
 * char command's executor, keyed by the player's lowercase name.
 */
package rpg.extreme.extremeclasses.listeners;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.classes.ClassData;
import rpg.extreme.extremeclasses.commands.CommandChar;

public class ClassSignListener implements Listener{

	ExtremeClasses plugin;
	
	public ClassSignListener(ExtremeClasses plugin){
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerPlaceClassSign(SignChangeEvent event){
		
		String linea = event.getLine(0);
		
		// The match ignores case, so [classrequest] is accepted too.
		if(linea.equalsIgnoreCase("[ClassRequest]")){
			//Comprobar permiso
			if(!event.getPlayer().hasPermission("ec.createclassrequestsign") && !event.getPlayer().hasPermission("ec.*")){
				event.getPlayer().sendMessage(ExtremeClasses.getMensaje(19));
				// Breaking the block and cancelling the event keeps the rejected text from ever
				// being shown.
				event.getBlock().breakNaturally();
				event.setCancelled(true);
			}
			else{
				//Comprobar clase
				ClassData cData = plugin.getClassesDataHandler().getClassData(event.getLine(1));
				if(cData != null){
					// The brackets are dropped here, and the click handler matches with contains,
					// so the colour code in front still matches.
					event.setLine(0, ChatColor.DARK_PURPLE + "ClassRequest");
					event.setLine(1, "");
					// The class name is written as the class data spells it, so the lookup on
					// click gets the stored name, not what the player typed.
					event.setLine(2, cData.getName());
					event.setLine(3, "");
				}
				else{
					event.getPlayer().sendMessage(ExtremeClasses.sustituirVariables(new String[]{event.getLine(1)}, 21));
					event.getBlock().breakNaturally();
					event.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler
	public void onPlayerClickClassSign(PlayerInteractEvent event){
		
		// Only right-clicks on standing or wall signs go on. For enums, compareTo == 0 is the same
		// as an equality test.
		if( (event.getAction().compareTo(Action.RIGHT_CLICK_BLOCK) == 0) &&
			(event.getClickedBlock().getType().compareTo(Material.SIGN_POST) == 0 ||
			event.getClickedBlock().getType().compareTo(Material.WALL_SIGN) == 0)){
			
			Sign cartel = (Sign) event.getClickedBlock().getState();
			
			String linea1 = cartel.getLine(0);
			
			if(linea1.contains("ClassRequest")){
				
				Player p = event.getPlayer();
				
				//Comrpobar permiso
				if(p.hasPermission("ec.useclassrequestsign")){
					
					// The char command's executor is cast to CommandChar to reach its shared
					// pending-swap map. The same executor's addSwaprequest stores the new request
					// further down.
					HashMap<String, String[]> swapClaseEspera =((CommandChar) plugin.getCommand("char").getExecutor()).getSwapClaseEspera();
					
					/*Comprobaciones de cambio de clase*/
					//Is that clase exist?
					
					String newClass = cartel.getLine(2);
					// The checks run in this order: the class exists (else message 21), it is not
					// the current class (message 22), and the player has ec.class.<name> (message
					// 238).
					if (plugin.getClassesDataHandler().getClassData(newClass) == null) {
						p.sendMessage(ExtremeClasses.sustituirVariables(new String[] { newClass }, 21));
					} else if (plugin.getPlayersDataHandler().getPlayerData(p)
							.getEntityClass().equals(newClass)) {
						p.sendMessage(ExtremeClasses.sustituirVariables(new String[] { newClass }, 22));
					} else if (!p.hasPermission("ec.class." + newClass)) {
						p.sendMessage(ExtremeClasses.getMensaje(238));
					} else {		
						
						//Eliminamos del mapa la solicitud.
						if (swapClaseEspera.containsKey(p.getName().toLowerCase())) {
							// Any older request is removed before the level and tier checks, so a
							// click that fails them leaves nothing pending.
							swapClaseEspera.remove(p.getName().toLowerCase());
						}
						
						/*Comprobamos el nivel*/
						int playerLevel = p.getLevel();
						int minLevel = plugin.getClassesDataHandler()
								.getClassData(newClass).getMinLevel();
						// The level here is the vanilla experience level from p.getLevel(), not
						// the level in PlayerData.
						if (playerLevel < minLevel) {
							p.sendMessage(ExtremeClasses
									.sustituirVariables(
											new String[] { minLevel + "" }, 40));
						} 
						else {
							/*Comprobamos el precio*/
							int tierViejo = plugin.getClassesDataHandler().getClassData(plugin.getPlayersDataHandler().getPlayerData(p).getEntityClass()).getTier();
							int tierNuevo = plugin.getClassesDataHandler().getClassData(newClass).getTier();
							
							//Comprobamos si el tier de la clase nueva es inferior al de la vieja.
							if(tierViejo > tierNuevo){
								p.sendMessage(ExtremeClasses.getMensaje(41));
							}
							else{															
								//Averiguar precio
								double precioSwap = 0.0; //El precio del swap (en caso de que el tier sea el mismo)
								// A swap fee is added only within the same tier. For example, with
								// a class price of 100 and a class-swap-price of 50, a same-tier
								// change costs 150, while a move from tier 1 to tier 2 costs 100.
								if(tierViejo == tierNuevo){
									precioSwap = plugin.getConfig().getDouble("class-swap-price");
								}
								
								double precioClase = plugin.getClassesDataHandler().getClassData(newClass).getPrice();
								double precioTotal = precioClase + precioSwap;
								
								//Mandamos el mensaje informando del precio
								p.sendMessage(ExtremeClasses.sustituirVariables(new String[]{precioTotal + "", precioClase + "", precioSwap + ""}, 42));
								
								// The request is stored as the class name and the current time in
								// milliseconds as a string, under the same lowercase key removed
								// above.
								String[] auxArray = {newClass, System.currentTimeMillis() + ""};
								((CommandChar) plugin.getCommand("char").getExecutor()).addSwaprequest(p.getName().toLowerCase(), auxArray);						
								
							}
							
						}
					}
				}
				else{
					// Without the use permission, the player gets message 19, the same one used
					// when placing a sign is refused.
					p.sendMessage(ExtremeClasses.getMensaje(19));
				}
			}
		}
	}
	
}
