/*
 * Schedules a synchronous task at construction that calls regen on the power source of each online
 * player once per second. How much a call restores is left to the power source.
 */
package rpg.extreme.extremeclasses;

import org.bukkit.entity.Player;

public class PowerSourceRegenTask {

    private final ExtremeClasses plugin;

    public PowerSourceRegenTask(ExtremeClasses plugin) {
        this.plugin = plugin;
        regenPowerSourceTask();
    }

    public void regenPowerSourceTask() {
        plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            @Override
            public void run() {
                // Every 20 ticks (one second) each online player's power source regenerates once.
                for (Player p : plugin.getServer().getOnlinePlayers()) {
                    // The task runs on the main thread, the same thread as the event handlers that
                    // also change this player data.
                    plugin.getPlayersDataHandler().getPlayerData(p).getPowerSource().regen();
                }
            }
        }, 0, 20);
    }

}
