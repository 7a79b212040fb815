// Stand-in for the Bukkit server API.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class FoodLevelChangeEvent extends EntityEvent implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();

    @Override
    public HandlerList getHandlers() { return HANDLERS; }

    public static HandlerList getHandlerList() { return HANDLERS; }

    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }

    private int level;

    public FoodLevelChangeEvent(Player what, int level) {
        super(what);
        this.level = level;
    }

    @Override
    public Player getEntity() { return (Player) entity; }

    public int getFoodLevel() { return level; }

    public void setFoodLevel(int level) { this.level = level; }
}
