/*
 * Holds one configured zone: its id, world name, two corner locations, a priority and the names of
 * skills not allowed in it. It is a plain holder that SkillZoneHandler fills through the setters.
 */
package rpg.extreme.extremeclasses.skillzones;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

import rpg.extreme.extremeclasses.ExtremeClasses;

public class SkillZone {

    private String skillZoneID;
    private String world;
    private Location p1;
    private Location p2;
    /**
     * Stays 0 until setPriority is called.
     */
    private int priority;
    private List<String> notAllowedSkills;
    
    ExtremeClasses plugin;

    public SkillZone(ExtremeClasses plugin) {
        this.plugin = plugin;
        // Starts as an empty list so the getter returns a list even before setNotAllowedSkills
        // runs; the setter may replace it with any list.
        this.notAllowedSkills = new ArrayList<String>();
    }

    public void setSkillZoneID(String skillZoneID) {
        this.skillZoneID = skillZoneID;
    }

    public void setWorld(String world) {
        this.world = world;
    }

    public void setP1(Location p1) {
        this.p1 = p1;
    }

    public void setP2(Location p2) {
        this.p2 = p2;
    }
    
    public void setNotAllowedSkills(List<String> notAllowedSkills) {
        this.notAllowedSkills = notAllowedSkills;
    }

    public String getSkillZoneID() {
        return skillZoneID;
    }

    public String getWorld() {
        return world;
    }

    public Location getP1() {
        return p1;
    }

    public Location getP2() {
        return p2;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public List<String> getNotAllowedSkills() {
        // Hands out the stored list itself, so changes by the caller show up in the zone.
        return notAllowedSkills;
    }

    public ExtremeClasses getPlugin() {
        return plugin;
    }
    
    

}
