/*
 * Reads mobs/mobs.yml from the plugin's data folder once, when constructed. Each top-level key
 * becomes a MobData with its health, experience and damage values and its loot chances, and the
 * count (message 2) and the ids are logged. Lookups go through getMobData by id, so re-reading the
 * file needs a new handler. A missing file loads as an empty configuration: no mobs, and a count
 * of 0.
 */
package rpg.extreme.extremeclasses.mobs;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import rpg.extreme.extremeclasses.ExtremeClasses;

/**
 * Loads every top-level key of mobs/mobs.yml once at construction; each key is one mob id.
 */
public class MobDataHandler {
	
	private ExtremeClasses plugin;
	private ArrayList<MobData> mobsData = new ArrayList<MobData>();
	
	public MobDataHandler(ExtremeClasses plugin){
		this.plugin=plugin;
		File mobsFile = new File(plugin.getDataFolder(),"/mobs/mobs.yml");
		FileConfiguration mobsConfig = YamlConfiguration.loadConfiguration(mobsFile);
		
		int numMobsCargados = 0;
		String mobsCargados="";
		// With false, only top-level keys come back, so nested keys such as base-health are never
		// taken as mob ids.
		Set<String> mobsIds = mobsConfig.getKeys(false);
		for(String id : mobsIds){
			loadMobsData(mobsConfig,id);
			numMobsCargados++;
			// Each id is followed by a space, and the log line adds "." after the last one.
			mobsCargados+=id+" ";
		}
		
		plugin.getLogger().info(ExtremeClasses.sustituirVariables(new String[]{numMobsCargados+""}, 2));
		plugin.getLogger().info(mobsCargados + ".");
	}
	
	private void loadMobsData(FileConfiguration mobsConfig, String id){
		MobData mData = new MobData(plugin);
		
		mData.setId(id);
		// Missing keys fall back to the getters' defaults: 0.0 for the numbers, null for type.
		mData.setType(mobsConfig.getString(id + ".type"));
		mData.setBaseHealth(mobsConfig.getDouble(id + ".base-health"));
		mData.setHealthPerLevel(mobsConfig.getDouble(id + ".health-per-level"));
		mData.setBaseExp(mobsConfig.getDouble(id + ".base-exp"));
		mData.setExpPerLevel(mobsConfig.getDouble(id + ".exp-per-level"));
		mData.setBaseDamage(mobsConfig.getDouble(id + ".base-damage"));
		mData.setDamagePerLevel(mobsConfig.getDouble(id + ".damage-per-level"));
		
		// loot: ITEM_NAME: chance (0..1); a mob without a loot section drops nothing.
		ConfigurationSection lootSection = mobsConfig.getConfigurationSection(id + ".loot");
		if(lootSection != null){
			for(String itemName : lootSection.getKeys(false)){
				mData.addLoot(itemName, lootSection.getDouble(itemName));
			}
		}
		
		mobsData.add(mData);
	}
	
	/**
	 * A linear search in load order. Ids are YAML keys, so they are unique. An unknown id returns
	 * null, which callers must handle.
	 */
	public MobData getMobData(String id){
		for(MobData mData : mobsData)
			if(mData.getId().equals(id))
				return mData;
		return null;
	}
}
