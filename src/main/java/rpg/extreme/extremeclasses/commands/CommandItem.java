/*
 * Handles item subcommands for player senders. It can spawn a configured item at the player's
 * location, print an item's stats, list the item names for a material, and show help. spawn and
 * info look the item up through the plugin's item data handler. They use the numeric id when the
 * joined arguments parse as an int, and the name otherwise. Each action needs its own permission
 * or a wildcard one, and a lookup miss replies with message 13.
 */
package rpg.extreme.extremeclasses.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.items.ItemData;

public class CommandItem implements CommandExecutor{
	
	ExtremeClasses plugin;
	
	public CommandItem(ExtremeClasses plugin){
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender cs, Command command, String label, String[] args) {
		if(args.length < 1){
			cs.sendMessage(ExtremeClasses.getMensaje(12));
			return true;
		}
		
		// Unlike typeList, spawn and info accept any number of arguments after the subcommand.
		if(args[0].equalsIgnoreCase("spawn")){
			if(cs instanceof Player){
				
				if(cs.hasPermission("ec.item.spawn") || cs.hasPermission("ec.item.*") || cs.hasPermission("ec.*")){
					
					Player p = (Player)cs;
					
					String nombreItem = "";
					// Remaining arguments are joined with single spaces: {"spawn","Iron","Sword"}
					// gives " Iron Sword", trimmed to "Iron Sword".
					for(int i = 1; i < args.length; i++){
						nombreItem = nombreItem+" "+args[i];
					}
					nombreItem = nombreItem.trim();
					
					ItemData iData;
					
					try{
						// "12" is looked up as id 12, while "Iron Sword" throws
						// NumberFormatException and falls to the name lookup, so an all-digit item
						// name is always treated as an id.
						int id = Integer.parseInt(nombreItem);
						iData = plugin.getItemDataHandler().getItemData(id);
						
						if(iData == null){
							cs.sendMessage(ExtremeClasses.sustituirVariables(new String[]{nombreItem}, 13));
							return true;
						}
					}
					catch(NumberFormatException ex){
						iData = plugin.getItemDataHandler().getItemData(nombreItem);
						
						if(iData == null){
							cs.sendMessage(ExtremeClasses.sustituirVariables(new String[]{nombreItem}, 13));
							return true;
						}
					}
					
					
					// customize builds the ItemStack, which is then dropped into the world at the
					// player's location rather than put in the inventory.
					ItemStack item = iData.customize();
										
					p.getWorld().dropItemNaturally(p.getLocation(), item);
					
				}else{
					cs.sendMessage(ExtremeClasses.getMensaje(19));
					return true;
				}
				
			}else{
				cs.sendMessage(ExtremeClasses.getMensaje(18));
				return true;
			}
		}else if(args[0].equalsIgnoreCase("info")){
			if(cs instanceof Player){
				
				if(cs.hasPermission("ec.item.info") || cs.hasPermission("ec.item.*") || cs.hasPermission("ec.*")){
					Player p = (Player)cs;
					
					// Same joining and id-then-name lookup as spawn.
					String nombreItem = "";
					for(int i = 1; i < args.length; i++){
						nombreItem = nombreItem+" "+args[i];
					}
					nombreItem = nombreItem.trim();
					
					ItemData iData;
					
					try{
						int id = Integer.parseInt(nombreItem);
						iData = plugin.getItemDataHandler().getItemData(id);
						
						if(iData == null){
							cs.sendMessage(ExtremeClasses.sustituirVariables(new String[]{nombreItem}, 13));
							return true;
						}
					}
					catch(NumberFormatException ex){
						iData = plugin.getItemDataHandler().getItemData(nombreItem);
						
						if(iData == null){
							cs.sendMessage(ExtremeClasses.sustituirVariables(new String[]{nombreItem}, 13));
							return true;
						}
					}
					
					p.sendMessage(ChatColor.RED+"     "+iData.getName()+"     ");
					p.sendMessage(ChatColor.DARK_RED+"-------------------");
					// Field labels come from the message table (99, 30, 100 to 103), so they
					// follow its language.
					p.sendMessage(ChatColor.WHITE+ExtremeClasses.getMensaje(99)+": "+iData.getMaterial().name());
					p.sendMessage(ChatColor.WHITE+ExtremeClasses.getMensaje(30)+": "+iData.getLevel());
					p.sendMessage(ChatColor.WHITE+ExtremeClasses.getMensaje(100)+": "+iData.getMinDamage()+" - "+iData.getMaxDamage());
					p.sendMessage(ChatColor.WHITE+ExtremeClasses.getMensaje(101)+": "+iData.getPrice());
					p.sendMessage(ChatColor.WHITE+ExtremeClasses.getMensaje(102)+": "+iData.getDurability());
					p.sendMessage(ChatColor.WHITE+ExtremeClasses.getMensaje(103)+": ");
					p.sendMessage(iData.attributesToString());
					if(iData.isPersistent()){
						p.sendMessage(ExtremeClasses.getMensaje(104));
					}
				}else{
					cs.sendMessage(ExtremeClasses.getMensaje(19));
					return true;
				}
				
			}else{
				cs.sendMessage(ExtremeClasses.getMensaje(18));
				return true;
			}
		}else if(args[0].equalsIgnoreCase("typeList")){
			// Exactly one argument, compared with Material.name() ignoring case, so "iron_sword"
			// matches IRON_SWORD.
			if(args.length == 2){
				if(cs instanceof Player){
					
					if(cs.hasPermission("ec.item.typelist") || cs.hasPermission("ec.item.*") || cs.hasPermission("ec.*")){
						Player p = (Player)cs;
						
						String mensaje = "";
						
						for(ItemData item : plugin.getItemDataHandler().getallItemData()){
							if(item.getMaterial().name().equalsIgnoreCase(args[1])){
								// Once mensaje holds more than one character, later matches are
								// appended after ", "; until then a match replaces it.
								if(mensaje.length() > 1)
									mensaje+=", "+item.getName();
								else
									mensaje = item.getName();
							}
						}
						
						// With no matching items this sends an empty line.
						p.sendMessage(mensaje);
					}else{
						cs.sendMessage(ExtremeClasses.getMensaje(19));
						return true;
					}
					
				}else{
					cs.sendMessage(ExtremeClasses.getMensaje(18));
					return true;
				}
			}else{
				cs.sendMessage(ExtremeClasses.getMensaje(106));
				return true;
			}
		}else if(args[0].equalsIgnoreCase("help")){
			if(args.length == 1){
				if(cs instanceof Player){
					// Each help line appears only if the sender holds the permission for that
					// subcommand.
					if(cs.hasPermission("ec.item.spawn") || cs.hasPermission("ec.item.*") || cs.hasPermission("ec.*")){
						cs.sendMessage(ExtremeClasses.getMensaje(108));
					}
					
					if(cs.hasPermission("ec.item.typelist") || cs.hasPermission("ec.item.*") || cs.hasPermission("ec.*")){
						cs.sendMessage(ExtremeClasses.getMensaje(109));
					}
					if(cs.hasPermission("ec.item.info") || cs.hasPermission("ec.item.*") || cs.hasPermission("ec.*")){
						cs.sendMessage(ExtremeClasses.getMensaje(110));
					}
					
				}else{
					cs.sendMessage(ExtremeClasses.getMensaje(18));
					return true;
				}
			}else{
				cs.sendMessage(ExtremeClasses.getMensaje(107));
				return true;
			}
		}else{
			// Unknown subcommands return false, letting Bukkit print the command's usage.
			return false;
		}
		
		return true;
	}

}
