// Stand-in for the Bukkit server API.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {
    public LeatherArmorMeta() { color = Color.fromRGB(0xA06540); }

    public Color getColor() { return color; }

    public void setColor(Color color) { this.color = color; }
}
