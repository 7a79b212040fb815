// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
    private double health, maxHealth;
    Player killer;
    private final List<PotionEffect> effects = new ArrayList<>();
    private final EntityEquipment equipment = new EntityEquipment();

    public LivingEntity() { health = maxHealth = getType().health; }

    public double getHealth() { return health; }

    public double getMaxHealth() { return maxHealth; }

    public void setMaxHealth(double max) {
        maxHealth = max;
        if (health > max) health = max;
    }

    public void setHealth(double h) {
        if (h < 0 || h > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", not " + h);
        boolean alive = health > 0;
        health = h;
        if (alive && h == 0) die();
    }

    @Override
    public boolean isDead() { return super.isDead() || health <= 0; }

    public void damage(double amount) { hurt(new EntityDamageEvent(this, DamageCause.CUSTOM, amount)); }

    public void damage(double amount, Entity source) {
        hurt(new EntityDamageByEntityEvent(source, this, source instanceof Projectile ? DamageCause.PROJECTILE : DamageCause.ENTITY_ATTACK, amount));
    }

    private void hurt(EntityDamageEvent e) {
        if (isDead()) return;
        Bukkit.getPluginManager().callEvent(e);
        if (e.isCancelled() || isDead()) return;
        if (e instanceof EntityDamageByEntityEvent) {
            Entity d = ((EntityDamageByEntityEvent) e).getDamager();
            if (d instanceof Projectile) d = ((Projectile) d).getShooter();
            if (d instanceof Player) killer = (Player) d;
        }
        // The event's damage is taken as it is, with no armour, potion or hit-cooldown reduction
        // as the game applies.
        health = Math.max(0, health - e.getDamage());
        if (health == 0) die();
    }

    private void die() {
        List<ItemStack> drops = new ArrayList<>();
        EntityDeathEvent e;
        if (this instanceof Player) {
            PlayerInventory inv = ((Player) this).getInventory();
            for (ItemStack i : inv.getContents()) if (i != null) drops.add(i);
            for (ItemStack i : inv.getArmorContents()) if (i.getType() != Material.AIR) drops.add(i);
            inv.clear();
            e = new PlayerDeathEvent((Player) this, drops, 0, ((Player) this).getName() + " died");
        } else {
            e = new EntityDeathEvent(this, drops, 0);
        }
        Bukkit.getPluginManager().callEvent(e);
        for (ItemStack i : e.getDrops()) getWorld().dropItemNaturally(getLocation(), i);
        // A dead player stays in place at zero health; there is no respawn here.
        if (!(this instanceof Player)) remove();
    }

    public Player getKiller() { return killer; }

    public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }

    /**
     * Effects are only stored; they never act or run out here.
     */
    public boolean addPotionEffect(PotionEffect effect) {
        removePotionEffect(effect.getType());
        return effects.add(effect);
    }

    public void removePotionEffect(PotionEffectType type) { effects.removeIf(p -> p.getType() == type); }

    public boolean hasPotionEffect(PotionEffectType type) {
        for (PotionEffect p : effects) if (p.getType() == type) return true;
        return false;
    }

    public EntityEquipment getEquipment() { return equipment; }

    @SuppressWarnings("unchecked")
    public <T extends Projectile> T launchProjectile(Class<? extends T> type) {
        T p = (T) getWorld().spawn(getEyeLocation(), (Class<Projectile>) type);
        p.setShooter(this);
        // Speed is always 1 along the look direction here; Bukkit launches each projectile type at
        // the game's own speed.
        p.setVelocity(getLocation().getDirection());
        return p;
    }
}
