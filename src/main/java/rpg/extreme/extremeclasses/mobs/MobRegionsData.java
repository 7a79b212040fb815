package rpg.extreme.extremeclasses.mobs;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

import rpg.extreme.extremeclasses.ExtremeClasses;

/**
 * Box region from p1 to p2 in one world, with a priority, the ids of the mobs that spawn in it and
 * their level range.
 */
public class MobRegionsData {
	
	private String regionId;
	private String world;
	private Location p1;
	private Location p2;
	private int priority;
	private List<String> mobs;
	private int minLevel;
	private int maxLevel;
	
	ExtremeClasses plugin;
	
	public MobRegionsData(ExtremeClasses plugin){
		this.plugin=plugin;
		this.mobs = new ArrayList<String>();
	}
	
	/**
	 * Un id al azar del listado de mobs de la región.
	 */
	public String getRandomMob(){
		// The index runs from 0 to size-1, each equally likely. The list must not be empty, or get
		// throws IndexOutOfBoundsException.
		return mobs.get((int)(Math.random()*mobs.size()));
	}
	
	/**
	 * Un nivel al azar entre min-level y max-level, ambos incluidos.
	 */
	public int getRandomMobLevel(){
		// For example, min 3 and max 5: random*3 floors to 0..2, giving 3 to 5. maxLevel must not
		// be below minLevel.
		return minLevel + (int)(Math.random()*(maxLevel - minLevel + 1));
	}

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getWorld() {
		return world;
	}

	public void setWorld(String world) {
		this.world = world;
	}

	public Location getP1() {
		return p1;
	}

	public void setP1(Location p1) {
		this.p1 = p1;
	}

	public Location getP2() {
		return p2;
	}

	public void setP2(Location p2) {
		this.p2 = p2;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * The given list itself is kept, so later changes to it show up in getRandomMob.
	 */
	public void setMobs(List<String> mobs) {
		this.mobs = mobs;
	}

	public int getMinLevel() {
		return minLevel;
	}

	public void setMinLevel(int minLevel) {
		this.minLevel = minLevel;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}
}
