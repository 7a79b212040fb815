package rpg.extreme.extremeclasses.utils;

import org.bukkit.ChatColor;
import org.bukkit.entity.LivingEntity;
import org.bukkit.metadata.FixedMetadataValue;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.mobs.MobData;

/**
 * Marks custom mobs with their id ("mobName") and level ("mobLevel") as metadata and keeps the
 * name shown above them: id, level and health.
 */
public class MobDataUtils {
	
	ExtremeClasses plugin;
	
	public MobDataUtils(ExtremeClasses plugin){
		this.plugin=plugin;
	}
	
	public void setInitialDisplayedName(LivingEntity mob, String id, int level, double health){
		// getMobName and getMobLevel read element 0 of this metadata, so they only work on mobs
		// passed through here. isCustom tests for it.
		mob.setMetadata("mobName", new FixedMetadataValue(plugin, id));
		mob.setMetadata("mobLevel", new FixedMetadataValue(plugin, level));
		// Both health values are cut to whole numbers, e.g. 12.9 of 20.0 shows "12/20".
		mob.setCustomName(ChatColor.RED + id + " [Lv " + level + "] " + (int)health + "/" + (int)mob.getMaxHealth());
		mob.setCustomNameVisible(true);
	}
	
	/**
	 * Rewrites the shown health; values below 0 are shown as 0.
	 */
	public void changeDisplayedMobHealth(LivingEntity mob, double health){
		// The id and level are rebuilt from metadata, so only the health part changes.
		mob.setCustomName(ChatColor.RED + getMobName(mob) + " [Lv " + getMobLevel(mob) + "] " + (int)Math.max(0, health) + "/" + (int)mob.getMaxHealth());
		mob.setCustomNameVisible(true);
	}
	
	public static boolean isCustom(LivingEntity mob){
		return mob.hasMetadata("mobName");
	}
	
	public String getMobName(LivingEntity mob){
		return mob.getMetadata("mobName").get(0).asString();
	}
	
	public int getMobLevel(LivingEntity mob){
		return mob.getMetadata("mobLevel").get(0).asInt();
	}
	
	/**
	 * base-exp + exp-per-level * level of the mob with that id.
	 */
	public float getMobExp(String name, int level){
		MobData mData = plugin.getMobDataHandler().getMobData(name);
		// For example, base 5 plus 2 per level at level 3 gives 11.
		return (float)(mData.getBaseExp() + mData.getExpPerLevel() * level);
	}
	
	/**
	 * base-damage + damage-per-level * level of the mob's data.
	 */
	public double getMobDealDamage(LivingEntity mob, int level){
		MobData mData = plugin.getMobDataHandler().getMobData(getMobName(mob));
		// For example, a Goblin is 3 + 1 x level 2 = 5.
		return mData.getBaseDamage() + mData.getDamagePerLevel() * level;
	}
}
