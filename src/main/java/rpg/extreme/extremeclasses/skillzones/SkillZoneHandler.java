/*
 * Reads every top-level key of skillZones/skillZones.yml in the plugin's data folder into a
 * SkillZone when constructed, then logs how many were loaded and their ids. That in-memory list is
 * the state shared by the rest: lookups by id or by location scan it, and initialiteSkillZones
 * walks each zone's box to tag its blocks with block metadata carrying the zone id. Zones are kept
 * in file key order, which decides ties between zones of equal priority.
 */
package rpg.extreme.extremeclasses.skillzones;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.metadata.FixedMetadataValue;

import rpg.extreme.extremeclasses.ExtremeClasses;

public class SkillZoneHandler {

    private ExtremeClasses plugin;
    private ArrayList<SkillZone> skillZones;

    public SkillZoneHandler(ExtremeClasses plugin) {
        this.skillZones = new ArrayList<>();
        this.plugin = plugin;

        File SZFile = new File(plugin.getDataFolder(), "skillZones/skillZones.yml");
        FileConfiguration SZConfig = YamlConfiguration.loadConfiguration(SZFile);

        // Count and space-separated id list exist only for the two log lines below.
        int numSZCargadas = 0;
        String SZCargadas = "";
        Set<String> regionsIds = SZConfig.getKeys(false);
        for (String id : regionsIds) {
            loadSZData(SZConfig, id);
            numSZCargadas++;
            SZCargadas += id + " ";
        }

        plugin.getLogger().info(ExtremeClasses.sustituirVariables(new String[]{numSZCargadas + ""}, 239));
        plugin.getLogger().info(SZCargadas + ".");
    }

    private void loadSZData(FileConfiguration SZConfig, String id) {
        SkillZone SZData = new SkillZone(plugin);
        SZData.setSkillZoneID(id);
        SZData.setWorld(SZConfig.getString(id + ".world"));

        // getDouble yields 0 for a missing key, so an absent corner coordinate becomes 0.
        double x = SZConfig.getDouble(id + ".p1.x");
        double y = SZConfig.getDouble(id + ".p1.y");
        double z = SZConfig.getDouble(id + ".p1.z");
        // The world is resolved by name at load time and stored inside the Location.
        SZData.setP1(new Location(plugin.getServer().getWorld(SZData.getWorld()), x, y, z));

        x = SZConfig.getDouble(id + ".p2.x");
        y = SZConfig.getDouble(id + ".p2.y");
        z = SZConfig.getDouble(id + ".p2.z");
        SZData.setP2(new Location(plugin.getServer().getWorld(SZData.getWorld()), x, y, z));

        // A missing priority reads as 0, which still beats the -1 start used by the location
        // lookup.
        SZData.setPriority(SZConfig.getInt(id + ".priority"));
        SZData.setNotAllowedSkills(SZConfig.getStringList(id + ".not-allowed-skills"));

        skillZones.add(SZData);
    }

    public SkillZone getSkillZoneData(String id) {
        // Linear scan; the first zone with an equal id wins and null means no match.
        for (SkillZone sZone : skillZones) {
            if (sZone.getSkillZoneID().equals(id)) {
                return sZone;
            }
        }
        return null;
    }

    /**
     * Returns the zone of loc's world with the highest priority that contains loc, or null. Bounds
     * are strict and need p1 below p2 on every axis; a point on a face is outside. On equal
     * priority the zone loaded first wins; priorities below 0 never match.
     */
    public SkillZone getSkillZoneData(Location loc) {
        // With p1 (0,0,0) and p2 (10,10,10), x = 5 is inside but x = 10 is not.
        double x = loc.getX();
        double y = loc.getY();
        double z = loc.getZ();
        SkillZone rDataAux = null;
        int priorityAux = -1;

        for (SkillZone rData : skillZones) {
            if (rData.getWorld().equals(loc.getWorld().getName())
                    && x > rData.getP1().getX() && x < rData.getP2().getX() && y > rData.getP1().getY() && y < rData.getP2().getY()
                    && z > rData.getP1().getZ() && z < rData.getP2().getZ()) {

                if (rData.getPriority() > priorityAux) {
                    rDataAux = rData;
                    priorityAux = rData.getPriority();
                }
            }
        }

        return rDataAux;
    }

    public void initialiteSkillZones() {
        for (SkillZone sZone : skillZones) {
            World mundo = plugin.getServer().getWorld(sZone.getWorld());

            // Walks every block from p1 to p2 in 1-block steps and tags it "skillZone" with the
            // zone's id; nothing runs on an axis where p1 is greater than p2.
            for (double x = sZone.getP1().getX(); x <= sZone.getP2().getX(); x++) {
                for (double y = sZone.getP1().getY(); y <= sZone.getP2().getY(); y++) {
                    for (double z = sZone.getP1().getZ(); z <= sZone.getP2().getZ(); z++) {
                        // getBlockAt floors the coordinates, so p1.x 0.5 to p2.x 3.2 visits x 0.5,
                        // 1.5 and 2.5, tagging blocks 0 to 2 but not 3.
                        Block bloque = mundo.getBlockAt(new Location(mundo, x, y, z));

                        // For the same plugin a later value replaces the earlier one, so on
                        // overlapping blocks the zone later in the list wins, whatever its
                        // priority.
                        bloque.setMetadata("skillZone", new FixedMetadataValue(plugin, sZone.getSkillZoneID()));
                    }
                }
            }
        }
    }
    
    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<SkillZone> getAllSkillZones() {
        return this.skillZones;
    }

}
