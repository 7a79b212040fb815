/*
 * Handles the /char command: with no arguments it shows the caller's own character sheet, and with
 * a first argument it dispatches to admin setters (sethealth, setlevel, setClass, setPower), the
 * two-step swapClass purchase, an attribute breakdown, help, or a sheet lookup for another online
 * player. Player state is read and changed through PlayerData taken from the plugin's players
 * handler, class rules come from the classes handler, and prices are charged through the plugin's
 * economy. The only state this executor keeps across calls is the pending swap map, which links a
 * swapClass request to its later confirm. Every branch except one path of the fallback lookup
 * returns true.
 */
package rpg.extreme.extremeclasses.commands;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.RemoteConsoleCommandSender;
import org.bukkit.entity.Player;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.powersource.Energy;
import rpg.extreme.extremeclasses.powersource.Fury;
import rpg.extreme.extremeclasses.powersource.Mana;

public class CommandChar implements CommandExecutor{
	/**
	 * Pending class swaps, keyed by the requesting player's lower-cased name; each value is
	 * {target class name, request time in epoch milliseconds as a decimal string}. Confirm reads
	 * index 0 and parses index 1 with Long.parseLong, so entries added from outside must keep that
	 * shape and a lower-cased key to be found.
	 */
	private HashMap<String, String[]> swapClaseEspera;
	ExtremeClasses plugin;
	
	public CommandChar(ExtremeClasses p){
		plugin = p;
		swapClaseEspera = new HashMap<>();
	}
	
	public HashMap<String, String[]> getSwapClaseEspera(){
		return swapClaseEspera;
	}
	
	/**
	 * Stores the entry under the key exactly as given, with no lower-casing, and replaces any
	 * earlier request for that key.
	 */
	public void addSwaprequest(String nombre, String[] datos){
		swapClaseEspera.put(nombre, datos);
	}
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Shows at most two decimals and drops trailing zeros, so 3.456 prints as "3.46" and 2.0
        // prints as "2".
        DecimalFormat dFormat = new DecimalFormat("#.##");
        
        // With no arguments only a player has a sheet to show; any other sender gets message 18.
        if(args.length == 0){
        	if(sender instanceof Player){
        		Player p = (Player) sender;
        		PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(plugin.getServer().getPlayer(sender.getName()));
        		
            	p.sendMessage(ChatColor.GOLD + "     "+ pData.getName() + "     ");
            	p.sendMessage(ChatColor.GOLD + "-------------------");
            	p.sendMessage(ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(29) + ": " + pData.getEntityClass());
            	p.sendMessage(ChatColor.DARK_GREEN + ExtremeClasses.getMensaje(30) + ": " + pData.getLevel());
            	p.sendMessage(ChatColor.DARK_GREEN + ExtremeClasses.getMensaje(31) + ": " + dFormat.format(pData.getExp()) + "/" + dFormat.format(pData.getExpTonextLevel()));
            	p.sendMessage(ChatColor.GREEN + ExtremeClasses.getMensaje(32) + ": " + (int)p.getHealth() + "/" + (int)p.getMaxHealth());
            	// Only one of the three power sources prints a line, picked by the runtime type; a
            	// source of any other type prints nothing here.
            	if(pData.getPowerSource() instanceof Mana){
            		p.sendMessage(ChatColor.BLUE + ExtremeClasses.getMensaje(33) + ": " + (int)pData.getPowerSource().getValue() + "/" + pData.getPowerSource().getMaxValue());
            	} else if(pData.getPowerSource() instanceof Energy){
            		p.sendMessage(ChatColor.YELLOW + ExtremeClasses.getMensaje(34) + ": " + (int)pData.getPowerSource().getValue() + "/" + pData.getPowerSource().getMaxValue());
            	} else if(pData.getPowerSource() instanceof Fury){
            		p.sendMessage(ChatColor.RED + ExtremeClasses.getMensaje(35) + ": " + (int)pData.getPowerSource().getValue() + "/" + pData.getPowerSource().getMaxValue());
            	}
    			p.sendMessage(ChatColor.GRAY + ExtremeClasses.getMensaje(36) + ": " + pData.getContadorTiempoCombate());
    			return true;
        	}else{
        		sender.sendMessage(ExtremeClasses.getMensaje(18));
        		return true;
        	}
        }
        
		if(args.length >= 1){
			if(args[0].equalsIgnoreCase("sethealth")){
				if(args.length == 3){
					// Permission is checked only for players, so the console and other non-player
					// senders can always run this subcommand.
					if(sender instanceof Player && !sender.hasPermission("ec.char.sethealth") && !sender.hasPermission("ec.char.*")){
						sender.sendMessage(ExtremeClasses.getMensaje(19));
						return true;
					}
					try{
						// The amount is parsed before the player lookup, so a bad number is
						// reported as message 8 even when the player name is also wrong.
						int newHealth = Math.max(0, Integer.parseInt(args[1]));
						Player p = plugin.getServer().getPlayer(args[2]);
						if(p == null){
							sender.sendMessage(ExtremeClasses.sustituirVariables(new String[] {args[2]}, 20));
							return true;
						}
						// Values above the player's maximum are clamped: with max 40 and input 55,
						// health becomes 40, and PlayerData is given that same 40 so both stay in
						// step.
						if(p.getMaxHealth() < newHealth){
							p.setHealth(p.getMaxHealth());
							plugin.getPlayersDataHandler().getPlayerData(p).updatePlayerLife(p, p.getMaxHealth());
							return true;
						}
						// A negative value is raised to 0, and 0 goes straight to setHealth.
						p.setHealth(newHealth);
						plugin.getPlayersDataHandler().getPlayerData(p).updatePlayerLife(p, newHealth);
						return true;
					}catch(NumberFormatException exception){
						sender.sendMessage(ExtremeClasses.getMensaje(8));
						return true;
					}
				}else{
					sender.sendMessage(ExtremeClasses.getMensaje(50));
					return true;
				}
			}else if(args[0].equalsIgnoreCase("setlevel")){
				if(args.length == 3){
					if(sender instanceof Player && !sender.hasPermission("ec.char.setlevel") && !sender.hasPermission("ec.char.*")){
						sender.sendMessage(ExtremeClasses.getMensaje(19));
						return true;
					}
					try{
						// An offline or unknown name gives a null Player; the NullPointerException
						// that follows is caught below and reported as message 20 naming args[2].
						Player p = plugin.getServer().getPlayer(args[2]);
						PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
						
						try{
							int newLevel = Integer.parseInt(args[1]);
							// Zero is accepted; only negative levels are refused.
							if(newLevel < 0){
								sender.sendMessage(ExtremeClasses.getMensaje(9));
								return true;
							}
							// The experience bar is reset on both the Bukkit player and PlayerData
							// before attributes and skills are rebuilt for the new level; the
							// vanilla XP level is set last so it matches pData's level, which the
							// swapClass request later reads through p.getLevel().
							pData.setLevel(newLevel);
							p.setExp(0);
							pData.setExp(0.0f);
							pData.reloadAttributes();
							pData.reloadSkills(true);
							p.setLevel(newLevel);
							return true;
						}catch(NumberFormatException exc){
							sender.sendMessage(ExtremeClasses.getMensaje(10));
							return true;
						}
					}catch(NullPointerException exc){
						sender.sendMessage(ExtremeClasses.sustituirVariables(new String[] {args[2]}, 20));
						return true;
					}
				}else{
					sender.sendMessage(ExtremeClasses.getMensaje(51));
					return true;
				}
			}else if(args[0].equalsIgnoreCase("setClass")){
				if(args.length == 3){
					if(sender instanceof Player && !sender.hasPermission("ec.char.setclass") && !sender.hasPermission("ec.char.*")){
						sender.sendMessage(ExtremeClasses.getMensaje(19));
						return true;
					}
					String newClass = args[1];
					// The class name is checked before the target player is looked up, so an
					// unknown class gives message 21 even if the player is also missing.
					if(plugin.getClassesDataHandler().getClassData(newClass) == null){
						sender.sendMessage(ExtremeClasses.sustituirVariables(new String[]{newClass}, 21));
						return true;
					}
					try{

						Player p = plugin.getServer().getPlayer(args[2]);
						PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
						pData.setEntityClass(newClass);
						// Each attribute is rebuilt from scratch as (start + perLevel * level) *
						// class multiplier, truncated by the int cast: start 10, perLevel 2, level
						// 5 and multiplier 1.5 give (10 + 10) * 1.5 = 30, while a total of 21 with
						// multiplier 1.5 gives 31.5, stored as 31.
						pData.setStrength( (int) ((plugin.getConfig().getInt("startattributes.strength") + (plugin.getConfig().getInt("attributesperlevel.strength") * pData.getLevel()))
								*
								plugin.getClassesDataHandler().getClassData(pData.getEntityClass()).getAttributeMultiplier("strength")) );
						pData.setStamina( (int) ((plugin.getConfig().getInt("startattributes.stamina") + (plugin.getConfig().getInt("attributesperlevel.stamina") * pData.getLevel()))
								*
								plugin.getClassesDataHandler().getClassData(pData.getEntityClass()).getAttributeMultiplier("stamina")) );
						pData.setIntellect( (int) ((plugin.getConfig().getInt("startattributes.intellect") + (plugin.getConfig().getInt("attributesperlevel.intellect") * pData.getLevel()))
								*
								plugin.getClassesDataHandler().getClassData(pData.getEntityClass()).getAttributeMultiplier("intellect")) );
						pData.setAgility( (int) ((plugin.getConfig().getInt("startattributes.agility") + (plugin.getConfig().getInt("attributesperlevel.agility") * pData.getLevel()))
								*
								plugin.getClassesDataHandler().getClassData(pData.getEntityClass()).getAttributeMultiplier("agility")) );
						pData.setDiscipline( (int) ((plugin.getConfig().getInt("startattributes.discipline") + (plugin.getConfig().getInt("attributesperlevel.discipline") * pData.getLevel()))
								*
								plugin.getClassesDataHandler().getClassData(pData.getEntityClass()).getAttributeMultiplier("discipline")) );
						// The new class's power source is installed with the old source's current
						// value, cast to int, carried over as its starting amount.
						String powerSource = plugin.getClassesDataHandler().getClassData(pData.getEntityClass()).getPowerSource();
						pData.setPowerSource(powerSource, (int)pData.getPowerSource().getValue());
						pData.reloadSkills(true);
						// Maximum health grows with stamina: base 20, stamina 30 and
						// staminalifeincrease 2 give 20 + 30 * 2 = 80. This path takes the base
						// from plugin.getBaseHealth(), while the swapClass confirm path reads the
						// "basehealth" config key.
						double maxHealth = plugin.getBaseHealth() + pData.getStamina() * plugin.getConfig().getInt("staminalifeincrease");
						p.setMaxHealth(maxHealth);
						// A health scale of 20 makes the client display health scaled to 20
						// points, whatever the real maximum is.
						p.setHealthScale(20);
						pData.updatePlayerLife(p, p.getHealth());
						// The confirmation goes to the target player, not to the sender who ran
						// the command.
						p.sendMessage(ExtremeClasses.sustituirVariables(new String[]{args[1]}, 37));

						return true;
					}catch(NullPointerException exc){
						sender.sendMessage(ExtremeClasses.sustituirVariables(new String[] {args[2]}, 20));
						return true;
					}
				}else{
					sender.sendMessage(ExtremeClasses.getMensaje(52));
					return true;
				}
			}else if(args[0].equalsIgnoreCase("setPower")){
				if(args.length == 3){
					if(sender instanceof Player && !sender.hasPermission("ec.char.setpower") && !sender.hasPermission("ec.char.*")){
						sender.sendMessage(ExtremeClasses.getMensaje(19));
						return true;
					}
					try{
						Player p = plugin.getServer().getPlayer(args[2]);
						PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
						
						try{
							int newPower = Integer.parseInt(args[1]);
							// The argument is a percentage of the source's maximum, 0 to 100
							// inclusive; out-of-range and unparsable input both get message 11.
							if(newPower < 0 || newPower > 100){
								sender.sendMessage(ExtremeClasses.getMensaje(11));
								return true;
							}
							// The new value is max * percent / 100, so 50 on a source with maximum
							// 200 sets 100; barUpdate is then called so the display follows the
							// changed value.
							pData.getPowerSource().setValue(pData.getPowerSource().getMaxValue()*newPower/100);
							pData.getPowerSource().barUpdate();
							return true;
						}catch(NumberFormatException exc){
							sender.sendMessage(ExtremeClasses.getMensaje(11));
							return true;
						}
					}catch(NullPointerException exc){
						sender.sendMessage(ExtremeClasses.sustituirVariables(new String[] {args[2]}, 20));
						return true;
					}
				}else{
					sender.sendMessage(ExtremeClasses.getMensaje(53));
					return true;
				}
			}else if(args[0].equalsIgnoreCase("swapClass")){

				// swapClass takes exactly one argument: either the word "confirm" or a class name
				// to request.
				if(args.length == 2){
					if(!(sender instanceof Player)){
						sender.sendMessage(ExtremeClasses.getMensaje(18));
						return true;
					}
					if(args[1].equalsIgnoreCase("confirm")){
						if(!sender.hasPermission("ec.char.swapclass.confirm") && !sender.hasPermission("ec.char.*")){
							sender.sendMessage(ExtremeClasses.getMensaje(19));
							return true;
						}
						// Confirm succeeds only if a request exists and is at most 30000 ms (30
						// seconds) old; a missing request falls through to message 39, and an
						// expired one is removed first and then gets the same message.
						if( swapClaseEspera.containsKey(sender.getName().toLowerCase()) ){
							long t1 = Long.parseLong(swapClaseEspera.get(sender.getName().toLowerCase())[1]);
							long t2 = System.currentTimeMillis();
							if(t2 - t1 <= 30000){
								String newClass = swapClaseEspera.get(sender.getName().toLowerCase())[0];
								// The request is removed before the funds check, so a player who
								// can't pay must make a new request before confirming again.
								swapClaseEspera.remove(sender.getName().toLowerCase());
								double precioClase = plugin.getClassesDataHandler().getClassData(newClass).getPrice();
								double precioSwap = 0;
								// The price is worked out again at confirm time from the player's
								// current class: the class price, plus the configured swap fee
								// only when the old and new tiers are equal. Price 500 and fee 100
								// cost 600 within one tier and 500 when moving to a higher tier.
								if(plugin.getClassesDataHandler().getClassData(plugin.getPlayersDataHandler().getPlayerData((Player)sender).getEntityClass()).getTier() == plugin.getClassesDataHandler().getClassData(newClass).getTier()){
									precioSwap = plugin.getConfig().getDouble("class-swap-price");
								}
								double precioTotal = precioClase + precioSwap;
								
								// Money is checked and withdrawn by the sender's name before any
								// character data changes, so a refused payment leaves the class
								// and attributes untouched.
								if(plugin.getiConomy().has(sender.getName(), precioTotal)){
									plugin.getiConomy().withdrawPlayer(sender.getName(), precioTotal);
									Player p = (Player)sender;
									PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
									pData.setEntityClass(newClass);
									pData.setStrength( (int) ((plugin.getConfig().getInt("startattributes.strength") + (plugin.getConfig().getInt("attributesperlevel.strength") * pData.getLevel()))
											*
											plugin.getClassesDataHandler().getClassData(pData.getEntityClass()).getAttributeMultiplier("strength")) );
									pData.setStamina( (int) ((plugin.getConfig().getInt("startattributes.stamina") + (plugin.getConfig().getInt("attributesperlevel.stamina") * pData.getLevel()))
											*
											plugin.getClassesDataHandler().getClassData(pData.getEntityClass()).getAttributeMultiplier("stamina")) );
									pData.setIntellect( (int) ((plugin.getConfig().getInt("startattributes.intellect") + (plugin.getConfig().getInt("attributesperlevel.intellect") * pData.getLevel()))
											*
											plugin.getClassesDataHandler().getClassData(pData.getEntityClass()).getAttributeMultiplier("intellect")) );
									pData.setAgility( (int) ((plugin.getConfig().getInt("startattributes.agility") + (plugin.getConfig().getInt("attributesperlevel.agility") * pData.getLevel()))
											*
											plugin.getClassesDataHandler().getClassData(pData.getEntityClass()).getAttributeMultiplier("agility")) );
									pData.setDiscipline( (int) ((plugin.getConfig().getInt("startattributes.discipline") + (plugin.getConfig().getInt("attributesperlevel.discipline") * pData.getLevel()))
											*
											plugin.getClassesDataHandler().getClassData(pData.getEntityClass()).getAttributeMultiplier("discipline")) );
									// Here skills are reloaded before the new power source is
									// installed, the reverse of the order used in setClass.
									pData.reloadSkills(true);
									String powerSource = plugin.getClassesDataHandler().getClassData(pData.getEntityClass()).getPowerSource();
									pData.setPowerSource(powerSource, (int)pData.getPowerSource().getValue());
									// Same health formula as setClass, but the base is read from
									// the "basehealth" config key; with basehealth 20, stamina 30
									// and increase 2 the new maximum is 80.
									double maxHealth = plugin.getConfig().getInt("basehealth") + pData.getStamina() * plugin.getConfig().getInt("staminalifeincrease");
									p.setMaxHealth(maxHealth);
									p.setHealthScale(20);
									pData.updatePlayerLife(p, p.getHealth());
									p.sendMessage(ExtremeClasses.sustituirVariables(new String[]{newClass}, 37));
									return true;
								}else{
									// When funds are short, message 38 is filled with the
									// economy's plural currency name.
									String[] ss = {plugin.getiConomy().currencyNamePlural()};
									sender.sendMessage(ExtremeClasses.sustituirVariables(ss, 38));
									return true;
								}
							}else{
								swapClaseEspera.remove(sender.getName().toLowerCase());
							}
						}
						sender.sendMessage(ExtremeClasses.getMensaje(39));
						return true;
					}else{
						// A request needs its own permission, separate from the confirm permission
						// checked above.
						if(!sender.hasPermission("ec.char.swapclass.request") && !sender.hasPermission("ec.char.*")){
							sender.sendMessage(ExtremeClasses.getMensaje(19));
							return true;
						}
						String newClass = args[1];

						if(plugin.getClassesDataHandler().getClassData(newClass) == null){
							sender.sendMessage(ExtremeClasses.sustituirVariables(new String[]{newClass}, 21));
							return true;
						}
						// Requesting the class already held is refused with message 22; the
						// comparison is case-sensitive.
						if(plugin.getPlayersDataHandler().getPlayerData((Player)sender).getEntityClass().equals(newClass)){
							sender.sendMessage(ExtremeClasses.sustituirVariables(new String[]{newClass}, 22));
							return true;
						}
						// Besides the request permission, the player also needs a per-class node
						// "ec.class." followed by the class name exactly as typed.
						if(!sender.hasPermission("ec.class." + newClass)){
							sender.sendMessage(ExtremeClasses.getMensaje(19));
							return true;
						}
						// A new request always replaces an earlier pending one, even when a later
						// check below refuses it, so a refused request still cancels the old one.
						if(swapClaseEspera.containsKey(sender.getName().toLowerCase())){
							swapClaseEspera.remove(sender.getName().toLowerCase());
						}

						Player p = (Player)sender;
						// The minimum level is compared with the vanilla XP level, which setlevel
						// keeps equal to the PlayerData level.
						int playerLevel = p.getLevel();
						int minLevel = plugin.getClassesDataHandler().getClassData(newClass).getMinLevel();
						if(playerLevel < minLevel){
							sender.sendMessage(ExtremeClasses.sustituirVariables(new String[]{minLevel+""}, 40));
							return true;
						}
						
						int tierViejo = plugin.getClassesDataHandler().getClassData(plugin.getPlayersDataHandler().getPlayerData((Player)sender).getEntityClass()).getTier();
						int tierNuevo = plugin.getClassesDataHandler().getClassData(newClass).getTier();
						// Moving to a lower tier is refused; an equal tier adds the swap fee, and
						// a higher tier costs only the class price.
						if(tierViejo > tierNuevo ){
							sender.sendMessage(ExtremeClasses.getMensaje(41));
							return true;
						}
						double precioSwap = 0;
						if(tierViejo == tierNuevo){
							precioSwap = plugin.getConfig().getDouble("class-swap-price");
						}
						double precioClase = plugin.getClassesDataHandler().getClassData(newClass).getPrice();
						double precioTotal = precioClase + precioSwap;
						
						// Message 42 is given the total, the class price and the swap fee, in that
						// order, so the player sees the cost before confirming.
						sender.sendMessage(ExtremeClasses.sustituirVariables(new String[]{precioTotal+"", precioClase+"", precioSwap+""}, 42));

						// The timestamp stored here is the start of the 30-second confirm window
						// checked above.
						String[] auxArray = {newClass, System.currentTimeMillis()+""};
						swapClaseEspera.put(sender.getName().toLowerCase(), auxArray);
						return true;
					}
				}else {
					sender.sendMessage(ExtremeClasses.getMensaje(54));
					return true;
				}
				
				
			}else if(args[0].equalsIgnoreCase("attributes")){
				// Accepts either "attributes" alone or "attributes 1"; any other form gets message
				// 55.
				if(args.length != 1 && (args.length != 2 || !(args[1].equals("1")))){
					sender.sendMessage(ExtremeClasses.getMensaje(55));
					return true;
				}
				if(sender instanceof Player){
					Player p = (Player)sender;
					PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
					p.sendMessage(ExtremeClasses.getMensaje(43));
					p.sendMessage(ChatColor.GOLD + "-------------------");
					// Each line pairs a raw attribute with its derived bonus, the attribute times
					// its config factor; agility and armor are multiplied by 100 to show a
					// percentage, so agility 10 with factor 0.005 prints as 5.
					p.sendMessage(ExtremeClasses.sustituirVariables(new String[]{pData.getStrength() + "", dFormat.format((pData.getStrength() * plugin.getConfig().getDouble("strength-damage-increase")))}, 44));
					p.sendMessage(ExtremeClasses.sustituirVariables(new String[]{pData.getStamina() + "", dFormat.format((pData.getStamina() * plugin.getConfig().getDouble("staminalifeincrease")))}, 45));
					p.sendMessage(ExtremeClasses.sustituirVariables(new String[]{pData.getIntellect() + "", dFormat.format((pData.getIntellect() * plugin.getConfig().getDouble("intellectmanaincrease")))}, 46));
					p.sendMessage(ExtremeClasses.sustituirVariables(new String[]{pData.getAgility() + "", dFormat.format((pData.getAgility() * plugin.getConfig().getDouble("agility-critic-prob-increase") * 100))}, 47));
					// Discipline gives two bonuses, health regen and mana regen, so message 48 is
					// filled with three values.
					p.sendMessage(ExtremeClasses.sustituirVariables(new String[]{pData.getDiscipline() + "", dFormat.format((pData.getDiscipline() * plugin.getConfig().getDouble("discipline-health-regen-increase"))), dFormat.format((pData.getDiscipline() * plugin.getConfig().getDouble("discipline-mana-regen-increase")))}, 48));
					p.sendMessage(ExtremeClasses.sustituirVariables(new String[]{pData.getArmor() + "", dFormat.format((pData.getArmor() * plugin.getConfig().getDouble("armor-percent-defense") * 100))}, 49));
					return true;
				}else{
					sender.sendMessage(ExtremeClasses.getMensaje(18));
					return true;
				}
			} else if(args[0].equalsIgnoreCase("help")){
				if(sender instanceof Player){
					sender.sendMessage(ExtremeClasses.getMensaje(56));
					sender.sendMessage(ExtremeClasses.getMensaje(57));
					sender.sendMessage(ExtremeClasses.getMensaje(58));
					Player p = (Player)sender;
					// A player sees messages 56 to 58 always, and each admin line only with that
					// subcommand's permission or ec.char.*; other senders get only the four admin
					// lines.
					if(p.hasPermission("ec.char.sethealth") || p.hasPermission("ec.char.*")){ 
						sender.sendMessage(ExtremeClasses.getMensaje(60));
					}
					if(p.hasPermission("ec.char.setlevel") || p.hasPermission("ec.char.*")){ 
						sender.sendMessage(ExtremeClasses.getMensaje(59));
					}
					if(p.hasPermission("ec.char.setpower") || p.hasPermission("ec.char.*")){ 
						sender.sendMessage(ExtremeClasses.getMensaje(61));
					}
					if(p.hasPermission("ec.char.setclass") || p.hasPermission("ec.char.*")){ 
						sender.sendMessage(ExtremeClasses.getMensaje(62));
					}
				}else{
					sender.sendMessage(ExtremeClasses.getMensaje(59));
					sender.sendMessage(ExtremeClasses.getMensaje(60));
					sender.sendMessage(ExtremeClasses.getMensaje(61));
					sender.sendMessage(ExtremeClasses.getMensaje(62));
				}
				return true;
			}else{
				// Any other first word is taken as a player name. Players see a shorter sheet with
				// no experience or combat counter, with health in two-decimal format, and power
				// shown as a raw value with no maximum.
				if(sender instanceof Player){
					Player p = (Player)sender;
					try{
						PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(plugin.getServer().getPlayer(args[0]));
						p.sendMessage(ChatColor.GOLD + "     "+ pData.getName() + "     ");
						p.sendMessage(ChatColor.GOLD + "-------------------");
						p.sendMessage(ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(29) + ": " + pData.getEntityClass());
						p.sendMessage(ChatColor.DARK_GREEN + ExtremeClasses.getMensaje(30) + ": " + pData.getLevel());
						// The player is looked up again for each call here; a name that matches
						// nobody throws a NullPointerException, which is caught below and reported
						// as message 20.
						p.sendMessage(ChatColor.GREEN + ExtremeClasses.getMensaje(32) + ": " + dFormat.format(plugin.getServer().getPlayer(args[0]).getHealth()) + "/" + plugin.getServer().getPlayer(args[0]).getMaxHealth());
						if(pData.getPowerSource() instanceof Mana){
							p.sendMessage(ChatColor.BLUE + ExtremeClasses.getMensaje(33) + ": " + pData.getPowerSource().getValue());
						} else if(pData.getPowerSource() instanceof Energy){
							p.sendMessage(ChatColor.YELLOW + ExtremeClasses.getMensaje(34) + ": " + pData.getPowerSource().getValue());
						} else if(pData.getPowerSource() instanceof Fury){
							p.sendMessage(ChatColor.RED + ExtremeClasses.getMensaje(35) + ": " + pData.getPowerSource().getValue());
						}
						return true;
					}catch(NullPointerException exc){
						sender.sendMessage(ExtremeClasses.sustituirVariables(new String[] {args[0]}, 20));
						return true;
					}
				}else if(sender instanceof ConsoleCommandSender || sender instanceof RemoteConsoleCommandSender){
					try{
						PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(plugin.getServer().getPlayer(args[0]));
						Player p = plugin.getServer().getPlayer(args[0]);
						sender.sendMessage(ChatColor.GOLD + "     "+ pData.getName() + "     ");
						sender.sendMessage(ChatColor.GOLD + "-------------------");
						sender.sendMessage(ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(29) + ": " + pData.getEntityClass());
						sender.sendMessage(ChatColor.DARK_GREEN + ExtremeClasses.getMensaje(30) + ": " + pData.getLevel());
						sender.sendMessage(ChatColor.DARK_GREEN + ExtremeClasses.getMensaje(31) + ": " + dFormat.format(pData.getExp()) + "/" + dFormat.format(pData.getExpTonextLevel()));
						sender.sendMessage(ChatColor.GREEN + ExtremeClasses.getMensaje(32) + ": " + (int)p.getHealth() + "/" + (int)p.getMaxHealth());
						if(pData.getPowerSource() instanceof Mana){
							sender.sendMessage(ChatColor.BLUE + ExtremeClasses.getMensaje(33) + ": " + (int)pData.getPowerSource().getValue() + "/" + pData.getPowerSource().getMaxValue());
						} else if(pData.getPowerSource() instanceof Energy){
							sender.sendMessage(ChatColor.YELLOW + ExtremeClasses.getMensaje(34) + ": " + (int)pData.getPowerSource().getValue() + "/" + pData.getPowerSource().getMaxValue());
						} else if(pData.getPowerSource() instanceof Fury){
							sender.sendMessage(ChatColor.RED + ExtremeClasses.getMensaje(35) + ": " + (int)pData.getPowerSource().getValue() + "/" + pData.getPowerSource().getMaxValue());
						}
		    			sender.sendMessage(ChatColor.GRAY + ExtremeClasses.getMensaje(36) + ": " + pData.getContadorTiempoCombate());
						return true;
					}catch(NullPointerException exc){
						sender.sendMessage(ExtremeClasses.sustituirVariables(new String[] {args[0]}, 20));
						return true;
					}
				}
				
				
				
			}
		}
		// Reached only from the player-name fallback when the sender is neither a player nor a
		// console; returning false makes Bukkit show the command's usage text.
		return false;
	}

}
