// Stand-in for the Paper API: a task that the server runs after a delay in ticks, once or every period.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private long nextRun;
    private long period;
    private boolean cancelled;

    /**
     * Bukkit's returns a task and throws when already scheduled; this does neither.
     */
    public void runTaskLater(Plugin plugin, long delay) {
        schedule(delay, 0);
    }

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        schedule(delay, period);
    }

    /**
     * A delay under one tick runs on the next tick.
     */
    private void schedule(long delay, long period) {
        Server server = Bukkit.getServer();
        this.nextRun = server.getCurrentTick() + Math.max(1, delay);
        this.period = period;
        server.schedule(this);
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Runs the task when it is due on this tick; returns whether it stays scheduled.
     */
    public boolean runIfDue(long tick) {
        if (!cancelled && tick >= nextRun) {
            run();
            if (period > 0) {
                nextRun = tick + period;
            } else {
                cancelled = true;
            }
        }
        return !cancelled;
    }
}
