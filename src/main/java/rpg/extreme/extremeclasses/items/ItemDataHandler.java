/*
 * Reads item definitions from items/items.yml in the plugin data folder when the handler is built,
 * and keeps them as a list of ItemData that callers search by name or numeric id. The constructor
 * calls loadItemsData once for each top-level key. An entry that throws IllegalArgumentException
 * is logged as a warning and skipped, and later entries still load. The handler then logs how many
 * items loaded and their keys. Both lookups scan the list in load order and return the first
 * match, or null.
 */
package rpg.extreme.extremeclasses.items;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import rpg.extreme.extremeclasses.ExtremeClasses;

public class ItemDataHandler {
	
	private ExtremeClasses plugin;
	/**
	 * Only loadItemsData adds to this list, in key order. getallItemData hands out this same list,
	 * so a caller's change to it also changes what the lookups find.
	 */
	private ArrayList<ItemData> itemsData = new ArrayList<ItemData>();
	
	public ItemDataHandler(ExtremeClasses plugin){
		this.plugin=plugin;
		File itemsFile = new File(plugin.getDataFolder(),"/items/items.yml");
		FileConfiguration itemsConfig = YamlConfiguration.loadConfiguration(itemsFile);
		
		int numItemsCargados = 0;
		String itemsCargados="";
		Set<String> itemsNameIds = itemsConfig.getKeys(false);
		for(String id : itemsNameIds){
			// An item with a missing or unknown rarity is left out; the others still load.
			try{
				loadItemsData(itemsConfig,id);
			}catch(IllegalArgumentException ex){
				plugin.getLogger().warning(id + ": " + ex.getMessage());
				continue;
			}
			// The count and the key list grow only after a successful load, so the log names only
			// the items that were actually added.
			numItemsCargados++;
			itemsCargados+=id+" ";
		}
		
		plugin.getLogger().info(ExtremeClasses.sustituirVariables(new String[]{numItemsCargados+""}, 1));
		plugin.getLogger().info(itemsCargados + ".");
	}
	
	/**
	 * Fills one ItemData from the key's section. Numeric keys that are absent read as 0, except
	 * durability. The rarity is set last, so a bad rarity throws before the add and no half-built
	 * item enters the list.
	 */
	private void loadItemsData(FileConfiguration itemsConfig, String name){
		ItemData iData = new ItemData(plugin);
		
		iData.setName(name);
		iData.setId(itemsConfig.getInt(name + ".id"));
		iData.setMaterial(Material.getMaterial(itemsConfig.getString(name + ".material")));
		iData.setLevel(itemsConfig.getInt(name + ".level"));
		iData.setMinDamage(itemsConfig.getInt(name + ".min-damage"));
		iData.setMaxDamage(itemsConfig.getInt(name + ".max-damage"));
		iData.setPersistent(itemsConfig.getBoolean(name + ".persistent"));
		// Defaulting to -1 lets an absent durability key be told apart from an explicit 0.
		iData.setDurability(itemsConfig.getInt(name + ".durability",-1));
		
		iData.setAttributes("strength", itemsConfig.getInt(name + ".attributes.strength", 0));
		iData.setAttributes("stamina", itemsConfig.getInt(name + ".attributes.stamina", 0));
		iData.setAttributes("intellect", itemsConfig.getInt(name + ".attributes.intellect", 0));
		iData.setAttributes("agility", itemsConfig.getInt(name + ".attributes.agility", 0));
		iData.setAttributes("discipline", itemsConfig.getInt(name + ".attributes.discipline", 0));
		iData.setAttributes("armor", itemsConfig.getInt(name + ".attributes.armor", 0));
		
		iData.setPrice(itemsConfig.getDouble(name + ".price",0.0));
		
		// A missing or unknown rarity makes valueOf throw before the item is added.
		iData.setRarity(Rarity.valueOf(itemsConfig.getString(name + ".rarity", "")));
				
		itemsData.add(iData);
	}
	
	/**
	 * The match is exact and case-sensitive. YAML keys are unique, so at most one item has a given
	 * name.
	 */
	public ItemData getItemData(String name){
		for(ItemData iData : itemsData)
			if(iData.getName().equals(name))
				return iData;
		return null;
	}
	
	/**
	 * Ids come from the file and are not checked for repeats, so if two items share an id, the one
	 * loaded first is returned.
	 */
	public ItemData getItemData(int id){
		for(ItemData iData : itemsData)
			if(iData.getId() == id)
				return iData;
		return null;
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public List<ItemData> getallItemData()
	{
		return itemsData;
	}
}
