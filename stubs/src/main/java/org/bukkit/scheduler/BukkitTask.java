// Stand-in for the Bukkit server API.
package org.bukkit.scheduler;

public class BukkitTask {
    private final int id;
    final Runnable task;
    final long period;
    long next;
    boolean cancelled;

    BukkitTask(int id, Runnable task, long next, long period) {
        this.id = id;
        this.task = task;
        this.next = next;
        this.period = period;
    }

    public int getTaskId() { return id; }

    public void cancel() { cancelled = true; }
}
