// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

public class EntityEquipment {
    private ItemStack hand;
    private float handDropChance = 0.085f;

    public ItemStack getItemInHand() { return hand; }

    public void setItemInHand(ItemStack item) { hand = item; }

    public void setItemInHandDropChance(float chance) { handDropChance = chance; }
}
