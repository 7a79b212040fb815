// Stand-in for the Bukkit server API.
package org.bukkit.entity;

public class Fireball extends Projectile {
    private boolean incendiary = true;
    private float yield = 1;

    public boolean isIncendiary() { return incendiary; }

    public void setIsIncendiary(boolean incendiary) { this.incendiary = incendiary; }

    public float getYield() { return yield; }

    public void setYield(float yield) { this.yield = yield; }
}
