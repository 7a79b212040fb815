// Stand-in for the Bukkit server API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();

    @Override
    public HandlerList getHandlers() { return HANDLERS; }

    public static HandlerList getHandlerList() { return HANDLERS; }

    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }

    private final Player who;
    private final ClickType click;
    private final int hotbarButton;
    private final ItemStack current;

    // hotbarButton: the number key (0-8) of a NUMBER_KEY click, else -1
    public InventoryClickEvent(Player who, ClickType click, ItemStack current, int hotbarButton) {
        this.who = who;
        this.click = click;
        this.current = current;
        this.hotbarButton = hotbarButton;
    }

    public Player getWhoClicked() { return who; }

    public ClickType getClick() { return click; }

    public ItemStack getCurrentItem() { return current; }

    public int getHotbarButton() { return hotbarButton; }
}
