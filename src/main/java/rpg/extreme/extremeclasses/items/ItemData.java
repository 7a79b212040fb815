package rpg.extreme.extremeclasses.items;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;

/**
 * One item of items/items.yml. The lore written by customize is what the listeners read back:
 * the level line (message 30, a space, the level), the damage line (message 100 ": " min " - "
 * max), one "+N name" line per attribute bonus (names are messages 23 to 28), and last either
 * the unbreakable line (message 105) or the durability line (message 102 ": " colour code
 * current/total).
 */
public class ItemData {
	
	private ExtremeClasses plugin;
	private String name;
	private int id;
	private Material material;
	private int level;
	private int minDamage;
	private int maxDamage;
	private boolean persistent;
	private int durability;
	// Slot order is strength, stamina, intellect, agility, discipline, armor, the same order as
	// the attribute names in messages 23 to 28.
	private int[] attributes = new int[6];
	private double price;
	/**
	 * customize calls getColor on this field, so the rarity must be set before the first call.
	 */
	private Rarity rarity;
	
	public ItemData(ExtremeClasses plugin){
		this.plugin = plugin;
	}
	
	/**
	 * Builds the stack of this item: its material, its name coloured by rarity and its lore.
	 */
	public ItemStack customize(){
		ItemStack item = new ItemStack(material);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(rarity.getColor() + name);
		
		List<String> lore = new ArrayList<String>();
		// Every item gets the level line, and it is always the first line.
		lore.add(ExtremeClasses.getMensaje(30) + " " + level);
		// Items without damage get no damage line, so they deal their material's basic damage.
		if(minDamage != 0 || maxDamage != 0){
			lore.add(ExtremeClasses.getMensaje(100) + ": " + minDamage + " - " + maxDamage);
		}
		for(int i = 0; i < attributes.length; i++){
			// Zero bonuses get no line, so getLoreAttributes reads zero for them.
			if(attributes[i] != 0){
				lore.add(attributeLine(i));
			}
		}
		// The unbreakable or durability line must be the last one: the durability listener
		// rewrites the last lore line.
		if(persistent){
			lore.add(ExtremeClasses.getMensaje(105));
		}else if(durability > 0){
			lore.add(ExtremeClasses.getMensaje(102) + ": " + ChatColor.GREEN + durability + "/" + durability);
		}
		meta.setLore(lore);
		item.setItemMeta(meta);
		
		return item;
	}
	
	/**
	 * The non-zero attribute bonuses on one line, for example "+2 Strength, +3 Agility".
	 */
	public String attributesToString(){
		String resultado = "";
		for(int i = 0; i < attributes.length; i++){
			if(attributes[i] != 0){
				if(resultado.length() > 0)
					resultado += ", ";
				resultado += attributeLine(i);
			}
		}
		return resultado;
	}
	
	private String attributeLine(int i){
		// Negative values already carry their "-", so only positive ones get a "+". For example, 2
		// in slot 3 gives "+2 " followed by message 26. getLoreAttributes accepts both signs.
		return (attributes[i] > 0 ? "+" : "") + attributes[i] + " " + ExtremeClasses.getMensaje(23 + i);
	}
	
	/**
	 * Damage dealt with the item: a random whole value between the min and max of its damage lore
	 * line; without that line, the material's value in basicDamages.yml; an empty hand or a
	 * material not listed there deals base-damage.
	 */
	public static double getItemDamage(ItemStack item){
		ExtremeClasses plugin = ExtremeClasses.getInstance();
		// A null stack or an empty hand deals base-damage and never reaches basicDamages.yml.
		if(item == null || item.getType() == Material.AIR){
			return plugin.getBaseDamage();
		}
		
		if(item.hasItemMeta() && item.getItemMeta().hasLore()){
			// Colour is stripped from both the marker and each line, so a coloured message 100
			// still matches.
			String marca = ChatColor.stripColor(ExtremeClasses.getMensaje(100)) + ": ";
			for(String l : item.getItemMeta().getLore()){
				String linea = ChatColor.stripColor(l);
				if(linea.contains(marca)){
					// Everything after the marker is split on " - ". For example, "...: 3 - 7"
					// gives 3 and 7.
					String[] danos = linea.substring(linea.indexOf(marca) + marca.length()).split(" - ");
					int min = Integer.parseInt(danos[0].trim());
					int max = Integer.parseInt(danos[1].trim());
					// Math.random() * 5 floors to 0..4, so min 3 and max 7 give 3 to 7 inclusive,
					// each equally likely.
					return min + (int)(Math.random() * (max - min + 1));
				}
			}
		}
		
		FileConfiguration basicDamages = plugin.getBasicDamagesConfiguration();
		// Keys are Material enum names, for example DIAMOND_SWORD.
		if(basicDamages.contains(item.getType().name())){
			return basicDamages.getDouble(item.getType().name());
		}
		return plugin.getBaseDamage();
	}
	
	/**
	 * Adds the attribute bonuses in the item's lore to the player's attributes. A null or AIR item,
	 * or one without lore, adds nothing.
	 */
	public static void reloadNewAttributesToPlayer(ItemStack item, PlayerData pData){
		// This only adds bonuses. Calling it twice for the same item counts that item's bonuses
		// twice.
		addAttributesToPlayer(getLoreAttributes(item), 1, pData);
	}
	
	/**
	 * Takes the bonuses of the previously held item off the player and adds those of the new one.
	 */
	public static void reloadAttributesToPlayer(ItemStack newItem, ItemStack oldItem, PlayerData pData){
		// The old item's bonuses come off before the new item's go on. An empty slot on either
		// side reads as all zeros and changes nothing.
		addAttributesToPlayer(getLoreAttributes(oldItem), -1, pData);
		addAttributesToPlayer(getLoreAttributes(newItem), 1, pData);
	}
	
	/**
	 * signo is 1 to add and -1 to remove. Indices 0 to 5 follow the same slot order as the
	 * attributes array.
	 */
	private static void addAttributesToPlayer(int[] bonus, int signo, PlayerData pData){
		pData.setStrength(pData.getStrength() + signo * bonus[0]);
		pData.setStamina(pData.getStamina() + signo * bonus[1]);
		pData.setIntellect(pData.getIntellect() + signo * bonus[2]);
		pData.setAgility(pData.getAgility() + signo * bonus[3]);
		pData.setDiscipline(pData.getDiscipline() + signo * bonus[4]);
		pData.setArmor(pData.getArmor() + signo * bonus[5]);
	}
	
	/**
	 * Reads the "+N name" lines of the lore, in the attribute slot order; colour codes are
	 * ignored.
	 */
	private static int[] getLoreAttributes(ItemStack item){
		int[] bonus = new int[6];
		if(item == null || item.getType() == Material.AIR || !item.hasItemMeta() || !item.getItemMeta().hasLore()){
			return bonus;
		}
		for(String l : item.getItemMeta().getLore()){
			// The line is trimmed so that the number is the first word even with leading spaces.
			String linea = ChatColor.stripColor(l).trim();
			int espacio = linea.indexOf(' ');
			if(espacio == -1)
				continue;
			String valor = linea.substring(0, espacio);
			String nombre = linea.substring(espacio + 1);
			// Lines whose first word is not a signed whole number are skipped. Such lines can
			// carry no bonus.
			if(!valor.matches("[+-]?[0-9]+"))
				continue;
			for(int i = 0; i < bonus.length; i++){
				if(nombre.equals(ChatColor.stripColor(ExtremeClasses.getMensaje(23 + i)))){
					// Two lines naming the same attribute add up. The name must equal the stripped
					// message exactly.
					bonus[i] += Integer.parseInt(valor);
				}
			}
		}
		return bonus;
	}
	
	/**
	 * Attribute names are matched case-sensitively; any other name is ignored.
	 */
	public void setAttributes(String attribute, int value){
		if(attribute.equals("strength")){
			attributes[0] = value;
		}else if(attribute.equals("stamina")){
			attributes[1] = value;
		}else if(attribute.equals("intellect")){
			attributes[2] = value;
		}else if(attribute.equals("agility")){
			attributes[3] = value;
		}else if(attribute.equals("discipline")){
			attributes[4] = value;
		}else if(attribute.equals("armor")){
			attributes[5] = value;
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Material getMaterial() {
		return material;
	}

	public void setMaterial(Material material) {
		this.material = material;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getMinDamage() {
		return minDamage;
	}

	public void setMinDamage(int minDamage) {
		this.minDamage = minDamage;
	}

	public int getMaxDamage() {
		return maxDamage;
	}

	public void setMaxDamage(int maxDamage) {
		this.maxDamage = maxDamage;
	}

	public boolean isPersistent() {
		return persistent;
	}

	public void setPersistent(boolean persistent) {
		this.persistent = persistent;
	}

	public int getDurability() {
		return durability;
	}

	public void setDurability(int durability) {
		this.durability = durability;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setRarity(Rarity rarity) {
		this.rarity = rarity;
	}
}
