// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemStack implements Cloneable {
    private final Material type;
    private final int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    public short getDurability() { return durability; }

    public void setDurability(short durability) { this.durability = durability; }

    public boolean hasItemMeta() { return meta != null && !meta.equals(new ItemMeta()); }

    public ItemMeta getItemMeta() {
        if (meta != null) return meta.clone();
        // Only LEATHER_ types get a typed meta here; Bukkit also picks others, such as SkullMeta
        // or BookMeta, by material.
        return type == Material.AIR ? null : type.name().startsWith("LEATHER_") ? new LeatherArmorMeta() : new ItemMeta();
    }

    /**
     * Accepts any meta and always returns true here; Bukkit returns false when the meta does not
     * fit the material.
     */
    public boolean setItemMeta(ItemMeta m) {
        meta = m == null ? null : m.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack i = new ItemStack(type, amount, durability);
        i.meta = meta == null ? null : meta.clone();
        return i;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemStack)) return false;
        ItemStack i = (ItemStack) o;
        return i.type == type && i.amount == amount && i.durability == durability && i.hasItemMeta() == hasItemMeta()
                && (!hasItemMeta() || meta.equals(i.meta));
    }

    @Override
    public int hashCode() { return Objects.hash(type, amount, durability, hasItemMeta() ? meta : null); }

    public Map<String, Object> serialize() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type.name());
        m.put("amount", amount);
        m.put("damage", durability);
        if (hasItemMeta()) {
            Map<String, Object> x = new LinkedHashMap<>();
            if (meta.hasDisplayName()) x.put("display-name", meta.getDisplayName());
            if (meta.hasLore()) x.put("lore", meta.getLore());
            if (meta instanceof LeatherArmorMeta) x.put("color", ((LeatherArmorMeta) meta).getColor().asRGB());
            m.put("meta", x);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> m) {
        ItemStack i = new ItemStack(Material.getMaterial((String) m.get("type")), ((Number) m.get("amount")).intValue(), ((Number) m.get("damage")).shortValue());
        Map<String, Object> x = (Map<String, Object>) m.get("meta");
        if (x != null) {
            ItemMeta meta = i.getItemMeta();
            meta.setDisplayName((String) x.get("display-name"));
            meta.setLore((List<String>) x.get("lore"));
            if (x.containsKey("color")) ((LeatherArmorMeta) meta).setColor(Color.fromRGB((Integer) x.get("color")));
            i.setItemMeta(meta);
        }
        return i;
    }

    @Override
    public String toString() { return "ItemStack{" + type + " x " + amount + (hasItemMeta() ? ", " + meta : "") + "}"; }
}
