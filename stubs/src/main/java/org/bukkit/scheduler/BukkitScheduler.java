// Stand-in for the Bukkit server API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long now;
    private int ids;

    private BukkitTask add(Runnable r, long delay, long period) {
        BukkitTask t = new BukkitTask(++ids, r, now + Math.max(1, delay), period);
        tasks.add(t);
        return t;
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable r, long delay, long period) { return add(r, delay, period); }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable r, long delay, long period) { return add(r, delay, period).getTaskId(); }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable r, long delay) { return add(r, delay, 0).getTaskId(); }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable r) { return scheduleSyncDelayedTask(plugin, r, 0); }

    // not in Bukkit: one server tick; runs the tasks that are due
    public void tick() {
        now++;
        for (BukkitTask t : new ArrayList<>(tasks)) {
            if (t.cancelled || t.next > now) continue;
            // A period of 0 or less makes a timer run once here, while Bukkit runs a timer with
            // period 0 every tick.
            if (t.period > 0) t.next = now + t.period;
            else t.cancelled = true;
            try {
                t.task.run();
            } catch (Throwable e) {
                System.err.println("Task #" + t.getTaskId() + " generated an exception");
                e.printStackTrace();
            }
        }
        tasks.removeIf(t -> t.cancelled);
    }
}
