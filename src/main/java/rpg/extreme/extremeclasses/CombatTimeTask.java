/*
 * Counts down each combat-listed player's timer every 20 server ticks and, once a timer has
 * reached zero, removes that player from the plugin's shared combat list, messaging them if
 * online.
 */
package rpg.extreme.extremeclasses;

import java.util.Iterator;

import rpg.extreme.extremeclasses.players.PlayerData;

public class CombatTimeTask {

    private final ExtremeClasses plugin;
    private final int totalTimeOnCombat;

    public CombatTimeTask(ExtremeClasses plugin) {
        this.plugin = plugin;
        this.totalTimeOnCombat = plugin.getConfig().getInt("timeoncombat");
        // The constructor starts the schedule, so creating one instance begins the countdown.
        discountCombatTimeTask();
    }

    public void discountCombatTimeTask() {
        plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            @Override
            public void run() {
                Iterator<PlayerData> itr = plugin.getPlayersOnCombat().iterator();
                while (itr.hasNext()) {
                    PlayerData pData = itr.next();
                    int tiempoActual = pData.getContadorTiempoCombate();
                    if (tiempoActual > 0) {
                        pData.setContadorTiempoCombate(tiempoActual - 1);
                    }
                    // Checks the value read before decrementing, so a timer at 1 becomes 0 now and
                    // is removed on the next run.
                    if (tiempoActual == 0) {
                        if(plugin.getServer().getPlayer(pData.getName()) != null) {
							plugin.getServer().getPlayer(pData.getName()).sendMessage(ExtremeClasses.getMensaje(133));
						}
                        itr.remove();
                    }
                }
            }
        }, 0, 20);
    }

}
