package rpg.extreme.extremeclasses.items;

import org.bukkit.ChatColor;

/**
 * Rarity of an item, as named by the "rarity" key of items/items.yml. The colour is used for the
 * item's display name.
 */
public enum Rarity {
	COMMON(ChatColor.WHITE),
	UNCOMMON(ChatColor.GREEN),
	RARE(ChatColor.BLUE),
	EPIC(ChatColor.DARK_PURPLE),
	LEGENDARY(ChatColor.GOLD);
	
	/**
	 * ChatColor's toString is its colour code, so customize can put it straight before the name.
	 */
	private ChatColor color;
	
	private Rarity(ChatColor color){
		this.color = color;
	}
	
	public ChatColor getColor(){
		return color;
	}
}
