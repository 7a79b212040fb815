// Stand-in for the Bukkit server API.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    // sounds, effects and explosions, only recorded: "SOUND ITEM_BREAK", "EFFECT SMOKE", "EXPLOSION 0.0"
    public final List<String> recorded = new ArrayList<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }

    /**
     * Always the same point here; Bukkit returns the spawn point stored for the world.
     */
    public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z));
    }

    public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }

    public List<Entity> getEntities() {
        entities.removeIf(e -> e instanceof Player ? !((Player) e).isOnline() : e.isDead());
        return new ArrayList<>(entities);
    }

    void add(Entity e, Location l) {
        Location at = l.clone();
        at.setWorld(this);
        e.teleport(at);
        entities.add(e);
    }

    public <T extends Entity> T spawn(Location l, Class<T> c) { return spawn(l, c, SpawnReason.CUSTOM); }

    public Entity spawnEntity(Location l, EntityType t) { return spawn(l, t.getEntityClass()); }

    // not in Bukkit: a spawn with the given reason (NATURAL for a mob the world spawns itself)
    public Entity spawnEntity(Location l, EntityType t, SpawnReason r) { return spawn(l, t.getEntityClass(), r); }

    private <T extends Entity> T spawn(Location l, Class<T> c, SpawnReason r) {
        T e;
        try {
            e = c.newInstance();
        } catch (ReflectiveOperationException x) {
            throw new IllegalArgumentException("Cannot spawn " + c.getSimpleName(), x);
        }
        add(e, l);
        if (e instanceof LivingEntity) {
            CreatureSpawnEvent ev = new CreatureSpawnEvent((LivingEntity) e, r);
            Bukkit.getPluginManager().callEvent(ev);
            if (ev.isCancelled()) e.remove();
        }
        return e;
    }

    public Item dropItem(Location l, ItemStack i) {
        Item e = spawn(l, Item.class);
        e.setItemStack(i);
        return e;
    }

    /**
     * Drops at the exact location here; Bukkit adds a small random offset.
     */
    public Item dropItemNaturally(Location l, ItemStack i) { return dropItem(l, i); }

    public LightningStrike strikeLightningEffect(Location l) { return spawn(l, LightningStrike.class); }

    public void playSound(Location l, Sound s, float volume, float pitch) { recorded.add("SOUND " + s); }

    public void playEffect(Location l, Effect e, int data) { recorded.add("EFFECT " + e); }

    public <T> void playEffect(Location l, Effect e, T data) { recorded.add("EFFECT " + e); }

    /**
     * Always true, and no block or entity is hurt here; Bukkit returns false when the explosion is
     * cancelled.
     */
    public boolean createExplosion(Location l, float power, boolean fire) {
        recorded.add("EXPLOSION " + power);
        return true;
    }
}
