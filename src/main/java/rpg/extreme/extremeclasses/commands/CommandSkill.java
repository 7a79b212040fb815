/*
 * Handles the skill command, where the first argument picks a subcommand and each branch acts on
 * skills held in a PlayerData that is fetched through the plugin's data handler. Apart from
 * listing another player, every branch that acts on skills needs the sender to be a player, and a
 * console sender gets message 18 instead. Every reply text comes from ExtremeClasses.getMensaje or
 * sustituirVariables by message number. Each recognised subcommand returns true, so only an
 * unknown first argument returns false.
 */
package rpg.extreme.extremeclasses.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.skills.Skill;

public class CommandSkill implements CommandExecutor {

    /**
     * Gives access to the player data handler and to the server for looking up players by name.
     */
    ExtremeClasses plugin;

    public CommandSkill(ExtremeClasses p) {
        this.plugin = p;
    }

    @Override
    public boolean onCommand(CommandSender cs, Command cmnd, String string, String[] args) {
        //Si no hay argumentos,
        if (args.length < 1) {
            // With no subcommand it sends message 12 and still returns true, so Bukkit prints no
            // usage line.
            cs.sendMessage(ExtremeClasses.getMensaje(12));
            return true;
        }

        //Listar las skills de un jugador
        if (args[0].equalsIgnoreCase("list")) {

            //Ver las propias skills
            if (args.length == 1) {
                if (cs instanceof Player) {
                    // Skill names are joined with two spaces each. A player with no skills gets an
                    // empty message.
                    String skills = "";
                    PlayerData pData = plugin.getPlayersDataHandler().getPlayerData((Player) cs);
                    for (Skill s : pData.getSkills()) {
                        skills = skills + s.getName() + "  ";
                    }
                    cs.sendMessage(skills);
                    return true;

                } else {
                    cs.sendMessage(ExtremeClasses.getMensaje(18));
                    return true;
                }

            }
            //Ver las skills de otro jugador
            else if (args.length == 2) {
                // Only player senders are checked, so the console may list any online player's
                // skills. Either ec.skill.listplayerskills or the ec.skill.* wildcard is enough.
                if (cs instanceof Player) {
                    if ((!cs.hasPermission("ec.skill.listplayerskills") && (!cs.hasPermission("ec.skill.*")))) {
                        cs.sendMessage(ExtremeClasses.getMensaje(19));
                        return true;
                    }
                }

                String skills = "";
                // The lookup returns null when no online player matches. Message 20 then reports
                // the name as typed.
                Player p = plugin.getServer().getPlayer(args[1]);

                if (p == null) {
                    cs.sendMessage(ExtremeClasses.sustituirVariables(new String[]{args[1]}, 20));
                    return true;
                }

                PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
                for (Skill s : pData.getSkills()) {
                    skills = skills + s.getName() + " ";
                }
                cs.sendMessage(skills);
                return true;
            } else {
                // Three or more arguments to list fall through to the usage message 112.
                cs.sendMessage(ExtremeClasses.getMensaje(112));
                return true;
            }

        }
        //Mandar aserma y realizar la habilidad
        else if (args[0].equalsIgnoreCase("cast")) {
            if (cs instanceof Player) {
                Player p = (Player) cs;
                PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
                String nombreSkill = "";
                // The words after the subcommand are joined with spaces, and trim drops the
                // leading one, so "/skill cast Fire Ball" looks up "Fire Ball". With no words, an
                // empty name is looked up.
                for (int i = 1; i < args.length; i++) {
                    nombreSkill = nombreSkill + " " + args[i];
                }

                nombreSkill = nombreSkill.trim();
                // getSkill gives null when the player has no matching skill, which leads to
                // message 111 with the name substituted.
                Skill s = pData.getSkill(nombreSkill);
                if (s != null) {
                    s.useSkill();
                } else {
                    cs.sendMessage(ExtremeClasses.sustituirVariables(new String[]{nombreSkill}, 111));
                }

                return true;
            } else {
                cs.sendMessage(ExtremeClasses.getMensaje(18));
                return true;
            }
        }
        //Información de la skill
        else if (args[0].equalsIgnoreCase("info")) {
            if (cs instanceof Player) {
                Player p = (Player) cs;
                PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
                String nombreSkill = "";
                for (int i = 1; i < args.length; i++) {
                    nombreSkill = nombreSkill + " " + args[i];
                }

                nombreSkill = nombreSkill.trim();
                Skill s = pData.getSkill(nombreSkill);
                if (s != null) {
                    String[] info = s.getInfo();
                    // info[0] is used as a title framed by dashes. Each later entry is sent as its
                    // own line.
                    cs.sendMessage(ChatColor.DARK_RED + "-----" + info[0] + ChatColor.DARK_RED + "-----");
                    for (int i = 1; i < info.length; i++) {
                        cs.sendMessage(info[i]);
                    }
                } else {
                    cs.sendMessage(ExtremeClasses.sustituirVariables(new String[]{nombreSkill}, 111));
                }

                return true;
            } else {
                cs.sendMessage(ExtremeClasses.getMensaje(18));
                return true;
            }
        } //Aderir skill a la barra
        else if (args[0].equalsIgnoreCase("addbar")) {
            if (cs instanceof Player) {
                Player p = (Player) cs;
                PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
                String nombreSkill = "";
                for (int i = 1; i < args.length; i++) {
                    nombreSkill = nombreSkill + " " + args[i];
                }

                nombreSkill = nombreSkill.trim();
                Skill s = pData.getSkill(nombreSkill);
                if (s != null) {
                    // The hotkey is stored under the name the Skill reports, not the text the
                    // player typed.
                    pData.setSkillHotkey(s.getName());
                } else {
                    cs.sendMessage(ExtremeClasses.sustituirVariables(new String[]{nombreSkill}, 111));
                }

                return true;
            } else {
                cs.sendMessage(ExtremeClasses.getMensaje(18));
                return true;
            }
        } //Borrar una Skill de la barra
        else if (args[0].equalsIgnoreCase("removebar")) {

            if (args.length == 2) {
                if (cs instanceof Player) {
                    Player p = (Player) cs;
                    PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
                    try {
                        // Slots are typed 1-based. For example, "3" becomes index 2. "0" and "10"
                        // fall outside 0 to 8 and get message 113, the same reply as for
                        // non-numeric text.
                        int pos = Integer.parseInt(args[1]) - 1;
                        if (pos > 8 || pos < 0) {
                            p.sendMessage(ExtremeClasses.getMensaje(113));
                            return true;
                        }
                        pData.removeSkillHotKey(pos);
                    } catch (NumberFormatException ex) {
                        p.sendMessage(ExtremeClasses.getMensaje(113));
                    }
                    return true;

                } else {
                    cs.sendMessage(ExtremeClasses.getMensaje(18));
                    return true;
                }
            } else {
                // A wrong argument count is checked before the player check, so the console also
                // gets message 113 here.
                cs.sendMessage(ExtremeClasses.getMensaje(113));
                return true;
            }

        } //Mostrar ayuda
        else if (args[0].equalsIgnoreCase("help")) {
            //Comprobacion de los comandos relacionados con las skills
            if (args.length == 1) {
                if (cs instanceof Player) {
                    //Listar y castear
                    cs.sendMessage(ExtremeClasses.getMensaje(115));
                    cs.sendMessage(ExtremeClasses.getMensaje(117));
                    //Aderir y removes la barra de hotkeys
                    cs.sendMessage(ExtremeClasses.getMensaje(118));
                    cs.sendMessage(ExtremeClasses.getMensaje(119));
                    //Info de una skill
                    cs.sendMessage(ExtremeClasses.getMensaje(120));
                    //Listar las skills de otro jugador
                    Player p = (Player) cs;

                    if (p.hasPermission("ec.skill.listplayerskills") || p.hasPermission("ec.skill.*")) {

                        cs.sendMessage(ExtremeClasses.getMensaje(116));
                    }

                } else {
                    cs.sendMessage(ExtremeClasses.getMensaje(116));
                }
                return true;
            } else {
                // Extra arguments after help give message 114.
                cs.sendMessage(ExtremeClasses.getMensaje(114));
                return true;
            }
        } else {
            // Returning false lets Bukkit show the command's usage text.
            return false;
        }

    }

}
