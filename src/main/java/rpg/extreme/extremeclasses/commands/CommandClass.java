/*
 * Handles a class-info command for players. It reads the player's current class name from the
 * player data handler and the class definition from the classes data handler. With no arguments it
 * prints the class name, power source, level range and each attribute bonus. The subcommands
 * noPermittedItems, permittedRecipes and help, matched in any case, print the class's item lists,
 * its recipe list or the help lines. Console senders get message 18 instead, subcommands given
 * extra arguments get a usage message, and an unknown subcommand returns false.
 */
package rpg.extreme.extremeclasses.commands;

import java.text.DecimalFormat;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.classes.ClassData;
import rpg.extreme.extremeclasses.players.PlayerData;

public class CommandClass implements CommandExecutor{
    
    ExtremeClasses plugin;
    
    public CommandClass(ExtremeClasses p){
        plugin=p;
    }

    @Override
    public boolean onCommand(CommandSender cs, Command cmnd, String label, String[] args) {
        // Formats bonuses with at most two decimal places and drops trailing zeros.
        DecimalFormat dFormat = new DecimalFormat("#.##");
        if(args.length==0){
            if(cs instanceof Player){
                Player p = (Player)cs;
                // The player is looked up again by sender name before its data is fetched. The
                // class name stored there must match a loaded class, since getClassData returns
                // null otherwise and the lines below call methods on the result.
                PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(plugin.getServer().getPlayer(cs.getName()));
                ClassData cData = plugin.getClassesDataHandler().getClassData(pData.getEntityClass());
                double[] multiplicadores;
                p.sendMessage(ChatColor.GREEN+"     "+cData.getName()+"     ");
                p.sendMessage(ChatColor.DARK_GRAY+"-------------------");
                p.sendMessage(ChatColor.DARK_AQUA+ExtremeClasses.getMensaje(63)+": "+ChatColor.WHITE+cData.getPowerSource());
                p.sendMessage(ChatColor.DARK_AQUA+ExtremeClasses.getMensaje(64)+": "+ChatColor.WHITE+cData.getMinLevel());
                p.sendMessage(ChatColor.DARK_AQUA+ExtremeClasses.getMensaje(65)+": "+ChatColor.WHITE+cData.getMaxLevel());
                p.sendMessage(ChatColor.DARK_AQUA+ExtremeClasses.getMensaje(66)+": ");
                multiplicadores=cData.getAttributesMultiplier();
                // Index i follows ClassData's multiplier order, from 0 strength to 5 armor, and
                // pairs with messages 23 to 28 and one color each.
                for(int i=0;i<multiplicadores.length;i++){
                    // Only multipliers above 1 are shown, as a percentage bonus: 1.5 prints "+50%"
                    // and 1.25 prints "+25%". Values of 1 or below are left out entirely.
                    if(multiplicadores[i]>1){
                        switch(i){
                            case 0:
                                p.sendMessage(ChatColor.RED+"  "+ExtremeClasses.getMensaje(23)+": +"+dFormat.format((multiplicadores[i]-1)*100)+"%");
                                break;
                            case 1:
                                p.sendMessage(ChatColor.GREEN+"  "+ExtremeClasses.getMensaje(24)+": +"+dFormat.format((multiplicadores[i]-1)*100)+"%");
                                break;
                            case 2:
                                p.sendMessage(ChatColor.BLUE+"  "+ExtremeClasses.getMensaje(25)+": +"+dFormat.format((multiplicadores[i]-1)*100)+"%");
                                break;
                            case 3:
                                p.sendMessage(ChatColor.YELLOW+"  "+ExtremeClasses.getMensaje(26)+": +"+dFormat.format((multiplicadores[i]-1)*100)+"%");
                                break;
                            case 4:
                                p.sendMessage(ChatColor.DARK_PURPLE+"  "+ExtremeClasses.getMensaje(27)+": +"+dFormat.format((multiplicadores[i]-1)*100)+"%");
                                break;
                            case 5:
                                p.sendMessage(ChatColor.DARK_GRAY+"  "+ExtremeClasses.getMensaje(28)+": +"+dFormat.format((multiplicadores[i]-1)*100)+"%");
                                break;
                        }
                    }
                }
                return true;
            }
            else{
                cs.sendMessage(ExtremeClasses.getMensaje(18));
                return true;
            }
            
        }
        else{
            if(args.length>=1){
                if(args[0].equalsIgnoreCase("noPermittedItems")){
                    if(args.length==1){
                        if(cs instanceof Player){
                            Player p = (Player)cs;
                            ClassData cData = plugin.getClassesDataHandler().getClassData(plugin.getPlayersDataHandler().getPlayerData(p).getEntityClass());
                            // The weapon and armor lists are joined with no separator, giving text
                            // such as "[DIAMOND_SWORD][IRON]".
                            p.sendMessage(ExtremeClasses.getMensaje(67)+": "+cData.printNoPermittedWeapons()+cData.printNoPermittedArmor());
                        }
                        else{
                            cs.sendMessage(ExtremeClasses.getMensaje(18));
                            return true;
                        }   
                        return true;
                    }
                    else{
                        // Extra arguments after noPermittedItems get usage message 69 instead of
                        // the lists.
                        cs.sendMessage(ExtremeClasses.getMensaje(69));
                        return true;
                    }
                    
                }
                else if(args[0].equalsIgnoreCase("permittedRecipes")){
                    if(args.length==1){
                        if(cs instanceof Player){
                            Player p = (Player)cs;
                            ClassData cData = plugin.getClassesDataHandler().getClassData(plugin.getPlayersDataHandler().getPlayerData(p).getEntityClass());
                            p.sendMessage(ExtremeClasses.getMensaje(68)+": "+cData.printPermittedRecipes());
                        }
                        else{
                            cs.sendMessage(ExtremeClasses.getMensaje(18));
                            return true;
                        }   
                        return true;
                    }
                    else{
                        // Extra arguments after permittedRecipes get usage message 70.
                        cs.sendMessage(ExtremeClasses.getMensaje(70));
                        return true;
                    }   
                }
                else if(args[0].equalsIgnoreCase("help")){
                    if(args.length==1){
                        if(cs instanceof Player){
                            cs.sendMessage(ExtremeClasses.getMensaje(72));
                            cs.sendMessage(ExtremeClasses.getMensaje(73));
                            cs.sendMessage(ExtremeClasses.getMensaje(74));
                        }
                        else{
                            // Console callers get message 18, but the command still counts as
                            // handled.
                            cs.sendMessage(ExtremeClasses.getMensaje(18));
                        }
                        return true;
                    }
                    else{
                        cs.sendMessage(ExtremeClasses.getMensaje(71));
                        return true;
                    }
                }             
            }
        }
        // Reached only for an unknown subcommand. Returning false makes Bukkit show the command's
        // usage text.
        return false;
    }
    
    
}
