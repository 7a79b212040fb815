// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements OfflinePlayer, CommandSender {
    private final String name;
    private boolean op;
    private final Set<String> permissions = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private int level, foodLevel = 20;
    private float exp, walkSpeed = 0.2f;
    private double healthScale = 20;

    public Player(String name) { this.name = name; }

    public String getName() { return name; }

    public String getDisplayName() { return name; }

    public String getPlayerListName() { return name; }

    public void sendMessage(String message) { Bukkit.getServer().print(name, message); }

    public boolean isOnline() { return Bukkit.getServer().getOnlinePlayers().contains(this); }

    public void setOp(boolean op) { this.op = op; }

    // not in Bukkit: grants one permission node to this player
    public void addPermission(String node) { permissions.add(node); }

    public boolean hasPermission(String node) {
        if (permissions.contains(node)) return true;
        String d = Bukkit.getPluginManager().permissionDefaults.get(node);
        return d == null ? op : d.equals("true") || d.equals("op") && op || d.equals("not op") && !op;
    }

    public PlayerInventory getInventory() { return inventory; }

    public ItemStack getItemInHand() { return inventory.getItemInHand(); }

    public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }

    /**
     * Does nothing in this stub, while Bukkit resends the player's inventory to the client.
     */
    public void updateInventory() { }

    public int getLevel() { return level; }

    public void setLevel(int level) { this.level = level; }

    public float getExp() { return exp; }

    public void setExp(float exp) { this.exp = exp; }

    /**
     * The scale is only stored here and no getter reads it back, whereas in Bukkit it sets the
     * health scale shown to the client.
     */
    public void setHealthScale(double scale) { healthScale = scale; }

    public float getWalkSpeed() { return walkSpeed; }

    public void setWalkSpeed(float speed) { walkSpeed = speed; }

    public int getFoodLevel() { return foodLevel; }

    public void setFoodLevel(int level) { foodLevel = level; }

    // not in Bukkit: a dead player comes back with full health at the world spawn (PlayerRespawnEvent)
    public void respawn() {
        if (!isDead()) return;
        setHealth(getMaxHealth());
        setFireTicks(0);
        killer = null;
        foodLevel = 20;
        PlayerRespawnEvent e = new PlayerRespawnEvent(this, getWorld().getSpawnLocation(), false);
        Bukkit.getPluginManager().callEvent(e);
        teleport(e.getRespawnLocation());
    }

    @Override
    public String toString() { return "Player{" + name + "}"; }
}
