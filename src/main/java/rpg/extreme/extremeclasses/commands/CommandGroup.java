/*
 * Handles the party subcommands for player senders. A leader invites an online player, which
 * stores a pending invitation keyed by the invitee's lowercased list name. The invitee then
 * confirms or cancels it, and an invitation older than 30 seconds counts as expired. Group
 * membership is read from PlayerData.getNombreGrupo, whose value is used as the leader's player
 * name when looked up with getPlayer. Joining and removal are handed to the plugin's groups
 * handler. The invitation map lives in this executor instance, so every sender of this command
 * shares it.
 */
package rpg.extreme.extremeclasses.commands;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;

public class CommandGroup implements CommandExecutor{
	
	ExtremeClasses plugin;
	/**
	 * Maps each invitee's lowercased list name to {leader's lowercased list name, creation time in
	 * epoch millis as a decimal string}; holding one entry per invitee means a later invitation
	 * overwrites an expired one.
	 */
	private HashMap<String, String[]> addGroupEspera;
	
	public CommandGroup(ExtremeClasses plugin){
		this.plugin = plugin;
		this.addGroupEspera = new HashMap<String, String[]>();
	}
	
	@Override
	public boolean onCommand(CommandSender cs, Command command, String label, String[] args) {
		
		// No subcommand prints message 12 and returns true, so Bukkit does not add its own usage
		// text.
		if(args.length < 1){
			cs.sendMessage(ExtremeClasses.getMensaje(12));
			return true;
		}
		
		
		if(args[0].equalsIgnoreCase("addmember")){
			if(args.length == 2){
				if(cs instanceof Player){
					
					if(cs.hasPermission("ec.party.addmember") || cs.hasPermission("ec.party.*") || cs.hasPermission("ec.*")){
						Player lider = (Player)cs;
						PlayerData liderData = plugin.getPlayersDataHandler().getPlayerData(lider);
						
						// Only a player with no group, or the leader of their own group (group
						// name equal to their list name, ignoring case), may invite;
						// equalsIgnoreCase(null) is false, so the null check still admits
						// grouped-less players.
						if(lider.getPlayerListName().equalsIgnoreCase(liderData.getNombreGrupo()) || liderData.getNombreGrupo() == null){
							//Comprobar si el otro player esta conectado en la partida
							if(plugin.getServer().getPlayer(args[1]) != null && !lider.getPlayerListName().toLowerCase().equalsIgnoreCase(args[1].toLowerCase())){
								// The record is built before the checks below and is only stored
								// if no live invitation exists for the target.
								String[] aux = new String[2];
								aux[0] = lider.getPlayerListName().toLowerCase();
								// The time is kept as a string and parsed back with Long.parseLong
								// in every expiry check.
								aux[1] = System.currentTimeMillis()+""; 
								boolean haCaducado = false;
								
								
								
								if(addGroupEspera.containsKey(plugin.getServer().getPlayer(args[1]).getPlayerListName().toLowerCase())){
									String[] aux2 = addGroupEspera.get(plugin.getServer().getPlayer(args[1]).getPlayerListName().toLowerCase());
									// Elapsed time is truncated to whole seconds before comparing:
									// 30,999 ms gives 30, still valid; 31,000 ms gives 31,
									// expired.
									if(((System.currentTimeMillis()-Long.parseLong(aux2[1]))/1000) > 30){
										haCaducado = true;

									}
								}
								
								// A live invitation for the target blocks any new one (message
								// 78), even one from a different leader.
								if(addGroupEspera.containsKey(plugin.getServer().getPlayer(args[1]).getPlayerListName().toLowerCase()) && haCaducado != true){
									lider.sendMessage(ExtremeClasses.sustituirVariables(new String[]{args[1]}, 78));
								}else{
									// Replaces an expired entry or adds a new one, then tells the
									// leader (75) and the invitee (76, 77).
									addGroupEspera.put(plugin.getServer().getPlayer(args[1]).getPlayerListName().toLowerCase(), aux);
									lider.sendMessage(ExtremeClasses.sustituirVariables(new String[]{args[1]}, 75));
									plugin.getServer().getPlayer(args[1]).sendMessage(ExtremeClasses.sustituirVariables(new String[]{lider.getPlayerListName()}, 76));
									plugin.getServer().getPlayer(args[1]).sendMessage(ExtremeClasses.getMensaje(77));
								}
							}else{
								// Reached when the target is offline or the leader named
								// themselves.
								cs.sendMessage(ExtremeClasses.sustituirVariables(new String[]{args[1]}, 20));
							}
							
						}else{
							// Grouped players who are not the leader get message 80.
							cs.sendMessage(ExtremeClasses.getMensaje(80));
						}
						
					}else{
						cs.sendMessage(ExtremeClasses.getMensaje(19));
						return true;
					}
				}else{
					cs.sendMessage(ExtremeClasses.getMensaje(18));
					return true;
				}
			}else{
				cs.sendMessage(ExtremeClasses.getMensaje(86));
				return true;
			}
			return true;
		}else if(args[0].equalsIgnoreCase("cancel")){
			if(args.length == 1){
				if(cs instanceof Player){
					Player p = (Player)cs;
					// The invitation is removed even when expired; an expired one gets the same
					// reply (79) as having none.
					if(addGroupEspera.containsKey(p.getPlayerListName().toLowerCase())){
						String[] aux = addGroupEspera.get(p.getPlayerListName().toLowerCase());
						addGroupEspera.remove(p.getPlayerListName().toLowerCase());
						if(((System.currentTimeMillis()-Long.parseLong(aux[1]))/1000) > 30){
							p.sendMessage(ExtremeClasses.getMensaje(79));
						}else{
							p.sendMessage(ExtremeClasses.sustituirVariables(new String[]{aux[0]}, 81));
							// The leader may have gone offline since inviting, so the lookup is
							// null-checked before notifying.
							Player lider = plugin.getServer().getPlayer(aux[0]);
							if(lider != null){
								lider.sendMessage(ExtremeClasses.sustituirVariables(new String[]{p.getPlayerListName()}, 82));
							}
						}
					}else{
						p.sendMessage(ExtremeClasses.getMensaje(79));
					}
				}else{
					cs.sendMessage(ExtremeClasses.getMensaje(18));
					return true;
				}
			}else{
				cs.sendMessage(ExtremeClasses.getMensaje(87));
				return true;
			}
			
		}else if(args[0].equalsIgnoreCase("confirm")){
			if(args.length == 1){
				if(cs instanceof Player){
					if(cs.hasPermission("ec.party.join") || cs.hasPermission("ec.party.*") || cs.hasPermission("ec.*")){
						Player p = (Player)cs;
						PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
						if(addGroupEspera.containsKey(p.getPlayerListName().toLowerCase())){
							String[] aux = addGroupEspera.get(p.getPlayerListName().toLowerCase());
							// Removing first means an expired invitation, an offline leader or an
							// already-grouped invitee all use up the invitation.
							addGroupEspera.remove(p.getPlayerListName().toLowerCase());
							if(((System.currentTimeMillis()-Long.parseLong(aux[1]))/1000) > 30){
								p.sendMessage(ExtremeClasses.getMensaje(79));
							}else if(plugin.getServer().getPlayer(aux[0]) != null){
								String nombreGrupo = pData.getNombreGrupo();
								// Joins only when the invitee has no group; addMemberGroup
								// receives the leader player and the invitee.
								if(nombreGrupo == null){
									plugin.getGroupsHandler().addMemberGroup(plugin.getServer().getPlayer(aux[0]), p);
								}else{
									p.sendMessage(ExtremeClasses.getMensaje(83));
									// The leader gets message 82, the same notice used when an
									// invitation is cancelled.
									plugin.getServer().getPlayer(aux[0]).sendMessage(ExtremeClasses.sustituirVariables(new String[]{p.getPlayerListName()}, 82));
								}
							}else{
								cs.sendMessage(ExtremeClasses.sustituirVariables(new String[]{aux[0]}, 84));
							}
						}else{
							p.sendMessage(ExtremeClasses.getMensaje(79));
						}
					}else{
						cs.sendMessage(ExtremeClasses.getMensaje(19));
						return true;
					}
				}else{
					cs.sendMessage(ExtremeClasses.getMensaje(18));
					return true;
				}
			}else{
				cs.sendMessage(ExtremeClasses.getMensaje(88));
				return true;
			}
		}else if(args[0].equalsIgnoreCase("let")){
			if(args.length == 1){
				if(cs instanceof Player){
					Player p = (Player)cs;
					PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
					String nombreGrupo = pData.getNombreGrupo();
					if(nombreGrupo != null){
						// The leader is found by passing the group name to getPlayer, and the
						// handler receives whatever that returns.
						plugin.getGroupsHandler().removeMemberGroup(plugin.getServer().getPlayer(nombreGrupo), p);
					}else{
						p.sendMessage(ExtremeClasses.getMensaje(85));
					}
				}else{
					cs.sendMessage(ExtremeClasses.getMensaje(18));
					return true;
				}
			}else{
				cs.sendMessage(ExtremeClasses.getMensaje(89));
				return true;
			}
		}else if(args[0].equalsIgnoreCase("removeMember")){
			if(args.length == 2){
				if(cs instanceof Player){
					Player p = (Player)cs;
					PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
					String nombreGrupo = pData.getNombreGrupo();
					Player miembro = plugin.getServer().getPlayer(args[1]);
					if(miembro != null){
						PlayerData pDataMiembro = plugin.getPlayersDataHandler().getPlayerData(miembro);
						if(nombreGrupo != null){
							// Only the leader may remove members: the caller's group name must
							// equal their own list name, ignoring case.
							if(nombreGrupo.toLowerCase().equals(p.getPlayerListName().toLowerCase())){
								// The target must belong to this leader's group.
								if(p.getPlayerListName().toLowerCase().equalsIgnoreCase(pDataMiembro.getNombreGrupo())){
									plugin.getGroupsHandler().removeMemberGroup(p, miembro);
								}else{
									p.sendMessage(ExtremeClasses.sustituirVariables(new String[]{miembro.getPlayerListName()}, 131));
								}
							}else{
								// A grouped caller who is not the leader gets message 80.
								p.sendMessage(ExtremeClasses.getMensaje(80));
							}
						}else{
							p.sendMessage(ExtremeClasses.getMensaje(85));
						}
					}else{
						cs.sendMessage(ExtremeClasses.sustituirVariables(new String[]{args[1]}, 20));
					}
				}else{
					cs.sendMessage(ExtremeClasses.getMensaje(18));
					return true;
				}
			}else{
				cs.sendMessage(ExtremeClasses.getMensaje(90));
				return true;
			}
		}else if(args[0].equalsIgnoreCase("list")){
			if(args.length == 1){
				if(cs instanceof Player){
					String nombreGrupo = plugin.getPlayersDataHandler().getPlayerData((Player)cs).getNombreGrupo();
					if(nombreGrupo != null){
						// The member array may contain null slots, skipped as in the msg loop below;
						// the leader is printed as the header line.
						String[] miembros = plugin.getGroupsHandler().getMiembrosGrupo(plugin.getServer().getPlayer(nombreGrupo));
						cs.sendMessage(ChatColor.BLUE+nombreGrupo);
						for(int i = 0; i < miembros.length; i++){
							if(miembros[i] != null)
								cs.sendMessage(miembros[i]);
						}
					}else{
						cs.sendMessage(ExtremeClasses.getMensaje(85));
					}
				}else{
					cs.sendMessage(ExtremeClasses.getMensaje(18));
					return true;
				}
			}else{
				cs.sendMessage(ExtremeClasses.getMensaje(91));
				return true;
			}
		}else if(args[0].equalsIgnoreCase("msg")){
			if(cs instanceof Player){
				String nombreGrupo = plugin.getPlayersDataHandler().getPlayerData((Player)cs).getNombreGrupo();
				if(nombreGrupo != null){
					String[] miembros = plugin.getGroupsHandler().getMiembrosGrupo(plugin.getServer().getPlayer(nombreGrupo));
					String mensaje = cs.getName()+" -> ";
					// Words are joined with a trailing space each: "msg hi all" becomes "Steve ->
					// hi all ".
					for(int i = 1; i < args.length; i++){
						mensaje+=args[i]+" ";
					}
					// Null slots in the member array are skipped; the leader, found by group name,
					// gets the same line afterwards.
					for(int i = 0; i < miembros.length; i++){
						if(miembros[i] != null){
							Player miembro = plugin.getServer().getPlayer(miembros[i]);
							miembro.sendMessage(ChatColor.DARK_PURPLE+mensaje);
						}
					}
					plugin.getServer().getPlayer(nombreGrupo).sendMessage(ChatColor.DARK_PURPLE+mensaje);
				}else{
					cs.sendMessage(ExtremeClasses.getMensaje(85));
				}
			}else{
				cs.sendMessage(ExtremeClasses.getMensaje(18));
				return true;
			}
		}else if(args[0].equalsIgnoreCase("help")){
			if(args.length == 1){
				if(cs instanceof Player){
					
					if(cs.hasPermission("ec.party.addmember") || cs.hasPermission("ec.party.*") || cs.hasPermission("ec.*")){
						cs.sendMessage(ExtremeClasses.getMensaje(93));
					}
					if(cs.hasPermission("ec.party.addmember") || cs.hasPermission("ec.party.*") || cs.hasPermission("ec.*")){
						cs.sendMessage(ExtremeClasses.getMensaje(94));
					}
					cs.sendMessage(ExtremeClasses.getMensaje(95));
					cs.sendMessage(ExtremeClasses.getMensaje(96));
					cs.sendMessage(ExtremeClasses.getMensaje(97));
					
				}else{
					cs.sendMessage(ExtremeClasses.getMensaje(18));
					return true;
				}
			}else{
				cs.sendMessage(ExtremeClasses.getMensaje(92));
				return true;
			}
		}else{
			// An unknown subcommand returns false so Bukkit shows the command's configured usage.
			return false;
		}
		
		return true;
	}

}
