/*
 * Reads each top-level key of mobs/mobRegions.yml into a MobRegionsData holding a world name, two
 * corner locations, a priority, a mob list and a level range, then logs how many were read and
 * their ids. The regions live only in an in-memory list filled by the constructor. Nothing here
 * reloads or edits that list afterwards, and getMobRegionData answers each lookup by scanning the
 * whole list.
 */
package rpg.extreme.extremeclasses.mobs;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import rpg.extreme.extremeclasses.ExtremeClasses;

/**
 * Loads every mob region from mobs/mobRegions.yml once, at construction.
 */
public class MobRegionsDataHandler {
	
	private ExtremeClasses plugin;
	/**
	 * Kept in the order getKeys returned the ids, and that order decides ties in getMobRegionData.
	 */
	private ArrayList<MobRegionsData> regionsData = new ArrayList<MobRegionsData>();
	
	public MobRegionsDataHandler(ExtremeClasses plugin){
		this.plugin=plugin;
		File regionsFile = new File(plugin.getDataFolder(),"/mobs/mobRegions.yml");
		// A missing file gives an empty configuration, so no regions are loaded and the logged
		// count is 0.
		FileConfiguration regionsConfig = YamlConfiguration.loadConfiguration(regionsFile);
		
		int numRegionesCargadas = 0;
		String regionesCargadas="";
		Set<String> regionsIds = regionsConfig.getKeys(false);
		for(String id : regionsIds){
			loadRegionsData(regionsConfig,id);
			numRegionesCargadas++;
			regionesCargadas+=id+" ";
		}
		
		plugin.getLogger().info(ExtremeClasses.sustituirVariables(new String[]{numRegionesCargadas+""}, 3));
		plugin.getLogger().info(regionesCargadas + ".");
	}
	
	private void loadRegionsData(FileConfiguration regionsConfig, String id){
		MobRegionsData rData = new MobRegionsData(plugin);
		rData.setRegionId(id);
		rData.setWorld(regionsConfig.getString(id + ".world"));
		
		double x = regionsConfig.getDouble(id + ".p1.x");
		double y = regionsConfig.getDouble(id + ".p1.y");
		double z = regionsConfig.getDouble(id + ".p1.z");
		// The Location's world is only looked up here. Matching later compares the stored world
		// name, not this Location's world.
		rData.setP1(new Location(plugin.getServer().getWorld(rData.getWorld()), x, y, z));
		
		x = regionsConfig.getDouble(id + ".p2.x");
		y = regionsConfig.getDouble(id + ".p2.y");
		z = regionsConfig.getDouble(id + ".p2.z");
		rData.setP2(new Location(plugin.getServer().getWorld(rData.getWorld()), x, y, z));
		
		// Missing numeric keys read as 0, and a priority of 0 can still win because the search
		// starts at -1.
		rData.setPriority(regionsConfig.getInt(id + ".priority"));
		rData.setMobs(regionsConfig.getStringList(id + ".mobs"));
		rData.setMinLevel(regionsConfig.getInt(id + ".min-level"));
		rData.setMaxLevel(regionsConfig.getInt(id + ".max-level"));
		
		regionsData.add(rData);
	}
	
	/**
	 * Returns the region of loc's world with the highest priority that contains loc, or null.
	 * Same rule as SkillZoneHandler.getSkillZoneData(Location): strict bounds with p1 below p2 on
	 * every axis, the region loaded first wins on equal priority, priorities below 0 never match.
	 */
	public MobRegionsData getMobRegionData(Location loc){
		double x = loc.getX();
		double y = loc.getY();
		double z = loc.getZ();
		MobRegionsData rDataAux = null;
		int priorityAux = -1;
		
		for(MobRegionsData rData : regionsData){
			// Example: with p1 (0,0,0) and p2 (10,10,10), the point (9.5,5,5) is inside but
			// (10,5,5) is not. If p1 were the higher corner, no point could match.
			if(rData.getWorld().equals(loc.getWorld().getName())
					&& x > rData.getP1().getX() && x < rData.getP2().getX() && y > rData.getP1().getY() && y < rData.getP2().getY()
					&& z > rData.getP1().getZ() && z < rData.getP2().getZ()){
				
				// Strict > keeps the earlier region on a tie. A at priority 2 loaded before B at
				// priority 2 gives A, and a later C at priority 5 gives C.
				if(rData.getPriority() > priorityAux){
					rDataAux = rData;
					priorityAux = rData.getPriority();
				}
			}
		}
		
		return rDataAux;
	}
}
