/*
 * Holds one configured class: its name, price, level range, power source, tier, six attribute
 * multipliers, skill list and three item lists. The multipliers live in a fixed array in this
 * order: strength, stamina, intellect, agility, discipline, armor. The name-based accessors and
 * any caller reading the raw array depend on that order. The three list checks share one
 * convention: "*" matches everything, "-name" exempts that name from the wildcard, and a plain
 * entry matches only that name. The list setters must run before the matching checks or print
 * methods, since those lists start unset.
 */
package rpg.extreme.extremeclasses.classes;

import java.util.ArrayList;
import java.util.List;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.skills.Skill;

public class ClassData {

    private String name;

    private boolean defaultClass;

    private double price;

    private String powerSource;

    private int minLevel;

    private int maxLevel;

    private double[] attributesMultiplier;

    private List<String> noPermittedWeapons;

    private List<String> noPermittedArmors;

    private List<String> permittedRecipes;

    private List<Skill> skills;
    
    private int tier;
    
    private ExtremeClasses plugin;

    public ClassData(ExtremeClasses p) {
        defaultClass=false;
        skills = new ArrayList<>();
        plugin=p;
        // Every multiplier starts at 1, so an attribute the configuration never sets leaves stats
        // unchanged.
        this.attributesMultiplier = new double[]{1, 1, 1, 1, 1, 1};
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDefaultClass() {
        return defaultClass;
    }

    public void setDefaultClass(boolean defaultClass) {
        this.defaultClass = defaultClass;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPowerSource() {
        return powerSource;
    }

    public void setPowerSource(String powerSource) {
        this.powerSource = powerSource;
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

    /**
     * Names are matched case-sensitively against the six fixed keys, so a name such as "Strength"
     * falls through and yields the neutral 1.
     */
    public double getAttributeMultiplier(String attribute) {
        if (attribute.equals("strength")) {
            return this.attributesMultiplier[0];
        } else if (attribute.equals("stamina")) {
            return this.attributesMultiplier[1];
        } else if (attribute.equals("intellect")) {
            return this.attributesMultiplier[2];
        } else if (attribute.equals("agility")) {
            return this.attributesMultiplier[3];
        } else if (attribute.equals("discipline")) {
            return this.attributesMultiplier[4];
        } else if (attribute.equals("armor")) {
            return attributesMultiplier[5];
        } else {
            return 1;
        }
    }

    /**
     * Returns the internal array itself, so writes through it change this class. Index 0 is
     * strength and index 5 is armor.
     */
    public double[] getAttributesMultiplier() {
        return attributesMultiplier;
    }

    /**
     * Unknown names are ignored without error, and the array is left as it was.
     */
    public void setAttributeMultiplier(String attribute, double value) {
        if (attribute.equals("strength")) {
            this.attributesMultiplier[0] = value;
        } else if (attribute.equals("stamina")) {
            this.attributesMultiplier[1] = value;
        } else if (attribute.equals("intellect")) {
            this.attributesMultiplier[2] = value;
        } else if (attribute.equals("agility")) {
            this.attributesMultiplier[3] = value;
        } else if (attribute.equals("discipline")) {
            this.attributesMultiplier[4] = value;
        } else if (attribute.equals("armor")) {
            this.attributesMultiplier[5] = value;
        }
    }

    public void setNoPermittedWeapons(List<String> noPermittedWeapon) {
        this.noPermittedWeapons = noPermittedWeapon;
    }

    /**
     * Works as a denylist with a wildcard. An exact entry always blocks; otherwise "*" blocks
     * everything unless "-weapon" is also listed. With [*, -BOW], BOW gives true and SWORD gives
     * false; with [SWORD] alone, BOW gives true.
     */
    public boolean isWeaponPermitted(String weapon) {
        if (!(noPermittedWeapons.contains(weapon)) && (!noPermittedWeapons.contains("*")||noPermittedWeapons.contains("-"+weapon))) {
            return true;
        }
        return false;
    }

    public void setNoPermittedArmors(List<String> noPermittedArmors) {
        this.noPermittedArmors = noPermittedArmors;
    }

    /**
     * Only names whose second "_" segment is BOOTS, CHESTPLATE, HELMET or LEGGINGS, in any case,
     * are checked; every other name is allowed. The material is the first segment, so IRON_HELMET
     * is tested as IRON. It is blocked by an entry IRON, or by "*" unless "-IRON" is also listed.
     */
    public boolean isArmorPermitted(String armor) {
        if (armor.contains("_")) {
            String armorName=armor.split("_")[0];
            String aux = armor.split("_")[1];
            if (aux.equalsIgnoreCase("BOOTS") || aux.equalsIgnoreCase("CHESTPLATE") || aux.equalsIgnoreCase("HELMET") || aux.equalsIgnoreCase("LEGGINGS")) {
                if ((noPermittedArmors.contains("*")&&!noPermittedArmors.contains("-"+armorName))||(noPermittedArmors.contains(armorName))) {
                    return false;
                }
            }
        }
        return true;
    }
    public void setPermittedRecipes(List<String> permittedRecipes){
        this.permittedRecipes=permittedRecipes;
    }
    /**
     * Works as an allowlist, the reverse of the weapon check. "*" permits every recipe not
     * exempted by "-recipe", and a plain entry permits that one recipe. With [*, -TNT], TNT gives
     * false and BREAD gives true; with an empty list every recipe gives false.
     */
    public boolean isRecipePermitted(String recipe){
        if((permittedRecipes.contains("*")&&!permittedRecipes.contains("-"+recipe))||permittedRecipes.contains(recipe)){
            return true;
        }
        return false;
    }
    /**
     * Returns the live list that addSkill appends to, holding one entry per skill level in load
     * order.
     */
    public List<Skill> getSkills(){
        return this.skills;
    }
    
    public void addSkill(Skill s){
        this.skills.add(s);
    }
    /**
     * Uses List.toString, giving text such as "[DIAMOND_SWORD, BOW]".
     */
    public String printNoPermittedWeapons(){
        return noPermittedWeapons.toString();
    }
    public String printNoPermittedArmor(){
        return noPermittedArmors.toString();
    }
    public String printPermittedRecipes(){
        return permittedRecipes.toString();
    }

    public int getTier() {
        return tier;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }
    
    public ExtremeClasses getPlugin(){
        return plugin;
    }
    
    public void setPlugin(ExtremeClasses plugin) {
        this.plugin = plugin;
    }
}
