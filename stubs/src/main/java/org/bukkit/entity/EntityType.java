// Stand-in for the Bukkit server API.
package org.bukkit.entity;

public enum EntityType {
    DROPPED_ITEM(Item.class, 0), ARROW(Arrow.class, 0), FIREBALL(Fireball.class, 0), LIGHTNING(LightningStrike.class, 0),
    PLAYER(Player.class, 20), ZOMBIE(Zombie.class, 20), SKELETON(Skeleton.class, 20), SPIDER(Spider.class, 16),
    CREEPER(Creeper.class, 20), SLIME(Slime.class, 16), COW(Cow.class, 10), PIG(Pig.class, 10), SHEEP(Sheep.class, 8),
    CHICKEN(Chicken.class, 4);

    private final Class<? extends Entity> type;
    /**
     * Starting health for this stub's living entities; Bukkit's EntityType has no such field.
     */
    final int health;

    EntityType(Class<? extends Entity> type, int health) {
        this.type = type;
        this.health = health;
    }

    public Class<? extends Entity> getEntityClass() { return type; }
}
