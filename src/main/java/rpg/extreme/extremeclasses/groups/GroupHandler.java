/*
 * Keeps groups in memory, keyed by the leader's lower-cased list name, and each value is a
 * fixed-size array of lower-cased member names that leaves out the leader. Adding and removing
 * members keep this map in step with each player's PlayerData group name, which is set to the
 * leader's key or cleared to null. Messages reach the leader and members through
 * broadcastMessageGroup, and repartirExp splits mob experience evenly across the group. A removed
 * member leaves a null gap, so loops scan all groupMaxSize slots.
 */
package rpg.extreme.extremeclasses.groups;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.bukkit.entity.Player;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;

public class GroupHandler {

    private final ExtremeClasses plugin;
    private HashMap<String, String[]> groups;
    private int groupMaxSize;

    public GroupHandler(ExtremeClasses plugin) {
        this.plugin = plugin;
        // The configured size counts the leader, so the array gets one slot fewer. The default 5
        // gives 4 member slots. Values below 2 are raised to a single slot.
        groupMaxSize = plugin.getConfig().getInt("group-max-size", 5) - 1;
        if (groupMaxSize < 1) {
            groupMaxSize = 1;
        }
        this.groups = new HashMap<>();
    }

    public void addMemberGroup(Player lider, Player newMember) {
        String liderName = lider.getPlayerListName().toLowerCase();
        String newMemberName = newMember.getPlayerListName().toLowerCase();

        //Si no hay grupo con este lider
        if (!groups.containsKey(liderName)) {

            // A new group starts with the member in slot 0 and all other slots null.
            String[] members = new String[groupMaxSize];

            members[0] = newMemberName;
            groups.put(liderName, members);

            //Ponerle un nombre del lider al jugador
            añadirGrupoPlayerData(lider, liderName);

            //Ponerle un nombre del lider al miembro
            añadirGrupoPlayerData(newMember, liderName);

            newMember.sendMessage(ExtremeClasses.sustituirVariables(new String[]{liderName}, 121));
            lider.sendMessage(ExtremeClasses.sustituirVariables(new String[]{newMemberName}, 122));

        } else {

            // The stored array is changed in place, so the later put stores the same reference.
            String[] actualMembers = groups.get(liderName);

            //Si el grupo ya no está lleno
            if (!isGrupoLleno(actualMembers)) {

                //Añadir miembro
                for (int i = 0; i < groupMaxSize; i++) {
                    // The first null slot is filled, which reuses gaps left by removed members.
                    if (actualMembers[i] == null) {
                        actualMembers[i] = newMemberName;
                        // The broadcast comes after the slot is written, so the new member also
                        // receives it.
                        broadcastMessageGroup(lider, ExtremeClasses.sustituirVariables(new String[]{newMemberName}, 123));
                        break;
                    }
                }

                groups.put(liderName, actualMembers);

                //Ponerle un nombre del lider al miembro
                añadirGrupoPlayerData(newMember, liderName);

                return;
            }

            // The limit is shown as groupMaxSize + 1 so that it counts the leader. With the
            // default, that is 5.
            lider.sendMessage(ExtremeClasses.sustituirVariables(new String[]{newMemberName, (groupMaxSize + 1) + ""}, 124));
            newMember.sendMessage(ExtremeClasses.sustituirVariables(new String[]{liderName}, 125));
        }

    }

//Tiene que estar dentro del grupo el player a borrar y el jugador que borra.
    public void removeMemberGroup(Player lider, Player oldMember) {
        String liderName = lider.getPlayerListName().toLowerCase();
        String oldMemberName = oldMember.getPlayerListName().toLowerCase();

        String[] actualMembers = groups.get(liderName);
//Si el actual miembro es el lider.
        if (liderName.equalsIgnoreCase(oldMemberName)) {
            //Si solo hay dos players en el grupo. Borrarlo completamente
            if (mimebrosGrupos(actualMembers) == 2) {
                // A leader with a single member dissolves the group. The broadcast runs before the
                // removal because broadcastMessageGroup reads the members from the map.
                broadcastMessageGroup(lider, ExtremeClasses.getMensaje(126));
                groups.remove(liderName);
                //Se quita el grupo del string mediante esta función si el nombre del grupo es null
                añadirGrupoPlayerData(lider, null);
                
                //Le quitamos el nombre de grupo a cada uno del grupo.
                for (int i = 0; i < actualMembers.length; i++) {
                    if (actualMembers[i] != null) {
                        añadirGrupoPlayerData(plugin.getServer().getPlayer(actualMembers[i]), null);
                    }
                }

            } else {
                // Otherwise the first non-null member becomes leader. Its name is taken out of the
                // array, and the group is re-keyed under that name.
                String newLider = null;
                //Ponemos el primero como lider.
                for (int i = 0; i < groupMaxSize; i++) {
                    if (actualMembers[i] != null) {
                        newLider = actualMembers[i];
                        actualMembers[i] = null;

                        groups.remove(liderName);
                        groups.put(newLider, actualMembers);

                        //Mensaje del que sale
                        añadirGrupoPlayerData(lider, null);
                       
                        lider.sendMessage(ExtremeClasses.getMensaje(127));
                        
                        //Mesaje del nuevo jugador
                        añadirGrupoPlayerData(plugin.getServer().getPlayer(newLider), newLider);
                        
                        // Every remaining member's group name is pointed at the new key.
                        for (int j = 0; j < groupMaxSize; j++) {
                            if (actualMembers[j] != null) {
//Añadir el miembro con el nuevo grupo
                                añadirGrupoPlayerData(plugin.getServer().getPlayer(actualMembers[j]), newLider);
                            }
                        }
                        
                        broadcastMessageGroup(plugin.getServer().getPlayer(newLider), ExtremeClasses.sustituirVariables(new String[]{liderName, newLider}, 129));

                        return;
                    }
                }
            }

        } else {

            //El que boragn el grupo pertenece al grupo
            if (!liderName.equalsIgnoreCase(plugin.getPlayersDataHandler().getPlayerData(oldMember).getNombreGrupo())) {
                // The member's stored group name must equal this leader's key. If not, message 131
                // is sent and nothing changes.
                lider.sendMessage(ExtremeClasses.sustituirVariables(new String[]{oldMemberName}, 131));
            } else {
//Borrarlo del grupo.
                for (int i = 0; i < groupMaxSize; i++) {
                    // equalsIgnoreCase(null) is false, so empty slots are skipped.
                    if (oldMemberName.equalsIgnoreCase(actualMembers[i])) {
                        actualMembers[i] = null;

                        oldMember.sendMessage(ExtremeClasses.getMensaje(127));

                        broadcastMessageGroup(lider, ExtremeClasses.sustituirVariables(new String[]{oldMemberName}, 128));
                        //Pondrlo de nuevo en null el grupo
                        añadirGrupoPlayerData(oldMember, null);
                    }
                }

                //Si se queda solo el lider en el grupo. se cierra
                if (mimebrosGrupos(actualMembers) == 1) {
                    // A count of 1 means only the leader is left, so the group is closed.
                    groups.remove(liderName);

                    añadirGrupoPlayerData(lider, null);
                    
                    lider.sendMessage(ExtremeClasses.getMensaje(126));
                } else {
                    //Guardar el grupo con su ususario borrado.
                    groups.put(liderName, actualMembers);
                }
            }
        }

    }

    public void repartirExp(Player lider, float exp, int mobLevel) {
        String liderName = lider.getPlayerListName().toLowerCase();
        String[] miembros = groups.get(liderName);

        int tamGrupo = mimebrosGrupos(miembros);

        // Shows at most two decimals. For example, 10.333 prints as "10.33".
        DecimalFormat dFormat = new DecimalFormat("#.##");

        // Divides by the full group size, including the leader. 30 exp in a group of three gives
        // 10 each. Shares of members outside the level range are not passed on to others.
        float expIndividual = exp / tamGrupo;

        PlayerData mDataAux = plugin.getPlayersDataHandler().getPlayerData(lider);
        // A share is given only if the level gap is within max-diff-get-mob-exp. With a limit of
        // 5, a mob of level 12 and a player of level 6 differ by 6, so that player is skipped.
        if (Math.abs(mobLevel - mDataAux.getLevel()) <= plugin.getConfig().getInt("max-diff-get-mob-exp")) {
            mDataAux.giveExp(expIndividual);
            lider.sendMessage(ExtremeClasses.sustituirVariables(new String[]{dFormat.format(expIndividual)}, 130));
        }

        for (int i = 0; i < groupMaxSize; i++) {

            if (miembros[i] != null) {
                Player mimebroAux = plugin.getServer().getPlayer(miembros[i]);
                mDataAux = plugin.getPlayersDataHandler().getPlayerData(mimebroAux);
                if (Math.abs(mobLevel - mDataAux.getLevel()) <= plugin.getConfig().getInt("max-diff-get-mob-exp")) {
                    mDataAux.giveExp(expIndividual);
                    mimebroAux.sendMessage(ExtremeClasses.sustituirVariables(new String[]{dFormat.format(expIndividual)}, 130));
                }

            }
        }
    }

    public void broadcastMessageGroup(Player lider, String message) {
        lider.sendMessage(message);
        Player miembro;
        String[] miembros = groups.get(lider.getPlayerListName().toLowerCase());
        for (int i = 0; i < groupMaxSize; i++) {

            if (miembros[i] != null) {
                miembro = plugin.getServer().getPlayer(miembros[i]);
                miembro.sendMessage(message);
            }
        }
    }

    public String[] getMiembrosGrupo(Player lider) {
        // Returns the stored array itself, or null when the player leads no group.
        return groups.get(lider.getPlayerListName().toLowerCase());
    }

    private int mimebrosGrupos(String miembros[]) {

        // Starts at 1 to count the leader, whose name is not kept in the array.
        int cont = 1;
        for (int i = 0; i < groupMaxSize; i++) {
            if (miembros[i] != null) {
                cont++;
            }
        }
        return cont;
    }

    private boolean isGrupoLleno(String[] grupo) {
        // A group is full only when none of its groupMaxSize slots is null.
        for (int i = 0; i < groupMaxSize; i++) {
            if (grupo[i] == null) {
                return false;
            }
        }
        return true;
    }

    private void añadirGrupoPlayerData(Player p, String nombreGrupo) {
        // Passing null clears the player's group name.
        plugin.getPlayersDataHandler().getPlayerData(p).setNombreGrupo(nombreGrupo);
    }
}
