package rpg.extreme.extremeclasses.mobs;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.inventory.ItemStack;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.items.ItemData;

/**
 * Datos de un mob de mobs/mobs.yml: tipo de entidad, vida, experiencia y daño base y por nivel, y
 * su loot (nombre de item de items.yml y probabilidad de 0 a 1).
 */
public class MobData {
	
	private String id;
	private String type;
	private double baseHealth;
	private double healthPerLevel;
	private double baseExp;
	private double expPerLevel;
	private double baseDamage;
	private double damagePerLevel;
	/**
	 * Maps item name to drop chance. Adding the same name again keeps only the last chance.
	 */
	private HashMap<String, Double> loot = new HashMap<String, Double>();
	
	ExtremeClasses plugin;
	
	public MobData(ExtremeClasses plugin){
		this.plugin=plugin;
	}
	
	/**
	 * Each loot entry drops when Math.random() is below its chance, and only if the item exists
	 * and its level is not above the mob's level.
	 */
	public ArrayList<ItemStack> getRandomLoot(int mobLevel){
		ArrayList<ItemStack> drop = new ArrayList<ItemStack>();
		// Each entry is rolled on its own, so one kill can drop several items or none. A chance of
		// 1 or more always drops; 0 or less never does.
		for(String itemName : loot.keySet()){
			if(Math.random() < loot.get(itemName)){
				ItemData iData = plugin.getItemDataHandler().getItemData(itemName);
				// A name missing from items.yml is skipped. An item above the mob's level is
				// rolled but never dropped: a level 10 item never drops from a level 5 mob.
				if(iData != null && iData.getLevel() <= mobLevel)
					drop.add(iData.customize());
			}
		}
		return drop;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public double getBaseHealth() {
		return baseHealth;
	}

	public void setBaseHealth(double baseHealth) {
		this.baseHealth = baseHealth;
	}

	public double getHealthPerLevel() {
		return healthPerLevel;
	}

	public void setHealthPerLevel(double healthPerLevel) {
		this.healthPerLevel = healthPerLevel;
	}

	public double getBaseExp() {
		return baseExp;
	}

	public void setBaseExp(double baseExp) {
		this.baseExp = baseExp;
	}

	public double getExpPerLevel() {
		return expPerLevel;
	}

	public void setExpPerLevel(double expPerLevel) {
		this.expPerLevel = expPerLevel;
	}

	public double getBaseDamage() {
		return baseDamage;
	}

	public void setBaseDamage(double baseDamage) {
		this.baseDamage = baseDamage;
	}

	public double getDamagePerLevel() {
		return damagePerLevel;
	}

	public void setDamagePerLevel(double damagePerLevel) {
		this.damagePerLevel = damagePerLevel;
	}

	public void addLoot(String itemName, double chance) {
		loot.put(itemName, chance);
	}
}
