// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.Metadatable;
import org.bukkit.util.Vector;

public class Entity extends Metadatable {
    private Location location;
    private Vector velocity = new Vector();
    private int fireTicks;
    private boolean removed, customNameVisible;
    private String customName;

    public EntityType getType() {
        for (EntityType t : EntityType.values()) if (t.getEntityClass() == getClass()) return t;
        return null;
    }

    public Location getLocation() { return location.clone(); }

    public World getWorld() { return location.getWorld(); }

    public boolean teleport(Location l) {
        location = l.clone();
        return true;
    }

    public boolean teleport(Entity e) { return teleport(e.getLocation()); }

    /**
     * Worked out from the block just below being solid; Bukkit reports the server's own on-ground
     * flag.
     */
    public boolean isOnGround() {
        return getWorld().getBlockAt(location.getBlockX(), (int) Math.floor(location.getY() - 0.01), location.getBlockZ()).getType().isSolid();
    }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> r = new ArrayList<>();
        for (Entity e : getWorld().getEntities()) {
            Location l = e.location;
            if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z) r.add(e);
        }
        return r;
    }

    public Vector getVelocity() { return velocity.clone(); }

    /**
     * Velocity is only stored; nothing moves the entity or counts its fire ticks down here.
     */
    public void setVelocity(Vector v) { velocity = v.clone(); }

    public int getFireTicks() { return fireTicks; }

    public void setFireTicks(int ticks) { fireTicks = ticks; }

    public String getCustomName() { return customName; }

    public void setCustomName(String name) { customName = name; }

    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }

    public void remove() { removed = true; }

    public boolean isDead() { return removed; }

    public boolean isValid() { return !isDead(); }

    @Override
    public String toString() { return getClass().getSimpleName() + (customName == null ? "" : "{" + customName + "}"); }
}
