// Stand-in for the Bukkit server API.
package org.bukkit.entity;

public class Projectile extends Entity {
    private LivingEntity shooter;
    private boolean bounce;

    public LivingEntity getShooter() { return shooter; }

    public void setShooter(LivingEntity shooter) { this.shooter = shooter; }

    public void setBounce(boolean bounce) { this.bounce = bounce; }
}
