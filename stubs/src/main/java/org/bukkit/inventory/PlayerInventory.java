// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] items = new ItemStack[36];
    // boots, leggings, chestplate, helmet
    private final ItemStack[] armor = new ItemStack[4];
    private int held;

    private static ItemStack slot(ItemStack i) { return i == null || i.getType() == Material.AIR ? null : i; }

    private static ItemStack air(ItemStack i) { return i == null ? new ItemStack(Material.AIR) : i; }

    public ItemStack getItem(int i) { return items[i]; }

    public void setItem(int i, ItemStack item) { items[i] = slot(item); }

    public ItemStack[] getContents() { return items.clone(); }

    public int firstEmpty() {
        for (int i = 0; i < items.length; i++) if (items[i] == null) return i;
        return -1;
    }

    /**
     * Each item goes whole into the first empty slot here, without first topping up partial stacks
     * of the same item as Bukkit does.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int k = 0; k < add.length; k++) {
            int i = firstEmpty();
            if (i < 0) left.put(k, add[k]);
            else items[i] = slot(add[k]);
        }
        return left;
    }

    public void remove(ItemStack item) {
        for (int i = 0; i < items.length; i++) if (item.equals(items[i])) items[i] = null;
    }

    public void clear() {
        java.util.Arrays.fill(items, null);
        java.util.Arrays.fill(armor, null);
    }

    public int getHeldItemSlot() { return held; }

    public void setHeldItemSlot(int slot) { held = slot; }

    public ItemStack getItemInHand() { return air(items[held]); }

    public void setItemInHand(ItemStack item) { setItem(held, item); }

    public ItemStack getHelmet() { return air(armor[3]); }

    public ItemStack getChestplate() { return air(armor[2]); }

    public ItemStack getLeggings() { return air(armor[1]); }

    public ItemStack getBoots() { return air(armor[0]); }

    public void setHelmet(ItemStack i) { armor[3] = slot(i); }

    public void setChestplate(ItemStack i) { armor[2] = slot(i); }

    public void setLeggings(ItemStack i) { armor[1] = slot(i); }

    public void setBoots(ItemStack i) { armor[0] = slot(i); }

    public ItemStack[] getArmorContents() {
        ItemStack[] r = new ItemStack[4];
        for (int i = 0; i < 4; i++) r[i] = air(armor[i]);
        return r;
    }

    public void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < 4; i++) armor[i] = slot(items[i]);
    }
}
