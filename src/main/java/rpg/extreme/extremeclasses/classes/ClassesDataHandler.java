/*
 * Builds one ClassData for each YAML file in the plugin's classes folder when constructed, then
 * serves lookups over that list. The constructor walks the folder, and loadClassData reads each
 * file's keys into a new ClassData. For each configured skill it creates a Skill per level by
 * reflection, then appends the ClassData to the shared list. getClassData and getDefaultClassData
 * only search that list; nothing is added or reloaded after construction. Reflection errors other
 * than a missing skill class propagate out of the constructor.
 */
package rpg.extreme.extremeclasses.classes;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.skills.Skill;

public class ClassesDataHandler {

    private final ExtremeClasses plugin;
    /**
     * Arraylist de todas las ClassData existentes. Una ClassData por cada clase
     * existente.
     */
    private ArrayList<ClassData> classesData;

    /**
     * Constructor de {@code ClassesDataHandler}. Carga desde archivos de
     * configuracion todas las clases personalizables existentes que se
     * encuentren en la carpeta <b>classes</b> .
     *
     *
     * @param plugin Instancia de {@code ExtremeClasses}
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    public ClassesDataHandler(ExtremeClasses plugin) throws InstantiationException, IllegalAccessException {
        classesData = new ArrayList<>();
        this.plugin = plugin;
        // Lista de todas las clases existentes en forma de archivo(Nombreclase.yml)
        File carpetaClases = new File(plugin.getDataFolder(), "/classes");
        // The classes folder must exist, because listFiles returns null for a missing directory.
        File[] clasesExistentes = carpetaClases.listFiles();
        int numClasesCargadas = 0;
        String clasesCargadas = "";
        for (File f : clasesExistentes) {
            // Any name containing ".yml" anywhere is loaded; other files are skipped and not
            // counted.
            if (f.getName().contains(".yml")) {
                FileConfiguration classConfig = YamlConfiguration.loadConfiguration(f);
                this.loadClassData(classConfig);
                numClasesCargadas++;
                clasesCargadas += f.getName() + " ";
            }
        }
        // Message 0 is filled with the count, and the loaded file names follow on a separate log
        // line, such as "Mage.yml Warrior.yml .".
        plugin.getLogger().info(ExtremeClasses.sustituirVariables(new String[]{numClasesCargadas + ""}, 0));
        plugin.getLogger().info(clasesCargadas + ".");
    }
    
    private void loadClassData(FileConfiguration classConfig) throws InstantiationException, IllegalAccessException{
        ClassData cData = new ClassData(plugin);
        cData.setName(classConfig.getString("classname"));
        // The default key is read as a string and must be present, since getString returns null
        // for a missing key. Only the exact text "true" marks the class as default.
        if (classConfig.getString("default").equals("true")) {
            cData.setDefaultClass(true);
        }
        cData.setPrice(classConfig.getDouble("price"));
        cData.setPowerSource(classConfig.getString("power-source"));
        cData.setMinLevel(classConfig.getInt("minlevel"));
        cData.setMaxLevel(classConfig.getInt("maxlevel"));
        // Each absent multiplier key falls back to 1, the same neutral value that ClassData starts
        // with.
        cData.setAttributeMultiplier("strength", classConfig.getDouble("attributemultipliers.strength", 1));
        cData.setAttributeMultiplier("stamina", classConfig.getDouble("attributemultipliers.stamina", 1));
        cData.setAttributeMultiplier("intellect", classConfig.getDouble("attributemultipliers.intellect", 1));
        cData.setAttributeMultiplier("agility", classConfig.getDouble("attributemultipliers.agility", 1));
        cData.setAttributeMultiplier("discipline", classConfig.getDouble("attributemultipliers.discipline", 1));
        cData.setAttributeMultiplier("armor", classConfig.getDouble("attributemultipliers.armor", 1));
        // getStringList gives an empty list for a missing key, so an absent permittedrecipes key
        // leaves the class with no permitted recipe.
        cData.setNoPermittedWeapons(classConfig.getStringList("nopermitteditems"));
        cData.setNoPermittedArmors(classConfig.getStringList("nopermittedarmors"));
        cData.setPermittedRecipes(classConfig.getStringList("permittedrecipes"));
        // The skills section is required. Each key is the simple name of a Skill class in the
        // skills package, and each of its child keys is one level of that skill.
        Set<String> nombresSkills = classConfig.getConfigurationSection("skills").getKeys(false);
        for (String skill : nombresSkills) {
                Set<String> nivelesSkills = classConfig.getConfigurationSection("skills."+skill).getKeys(false);
                // Levels are numbered 0, 1, 2 in the order the child keys appear, whatever those
                // keys are named. For example, Fireball with children 1 and 5 yields two Fireball
                // instances at levels 0 and 1.
                int skillLevel=0;
                for(String nivel:nivelesSkills){
                    try {
                        ConfigurationSection section = classConfig.getConfigurationSection("skills." + skill + "." +nivel);                      
                        // A new instance is created for every level, so each level keeps its own
                        // cooldown, cost and other values.
                        Skill nuevaSkill=(Skill)Class.forName("rpg.extreme.extremeclasses.skills."+skill).newInstance();  
                        nuevaSkill.setPlugin(plugin);
                        nuevaSkill.setLevel(skillLevel);
                        nuevaSkill.setCoolDown(section.getDouble("cooldown",0));
                        nuevaSkill.setCost(section.getDouble("cost",0));
                        nuevaSkill.setDamage(section.getDouble("damage", 0));
                        nuevaSkill.setValue(section.getDouble("value", 0));
                        nuevaSkill.setRange(section.getInt("range", 0));
                        nuevaSkill.setDuration(section.getInt("duration", 0));
                        nuevaSkill.setAttribute(section.getString("attribute", " "));
                        nuevaSkill.setAtrMulti(section.getDouble("atrMultiplier", 0));
                        nuevaSkill.setArea(section.getInt("area", 0));
                        // Incremented only after a level loads without error.
                        skillLevel++;
                        cData.addSkill(nuevaSkill);
                    } catch (ClassNotFoundException ex) {
                        plugin.getLogger().info(ExtremeClasses.sustituirVariables(new String[]{skill},7));
                    }
                }
        }
        // A missing tier key reads as 0.
        cData.setTier(classConfig.getInt("tier"));
        this.classesData.add(cData);
    }
    
    /**
     * Devuelve el ClassData correspondiente a la clase pasada como parametro.
     *
     * @param className String
     * @return ClassData
     */
    public ClassData getClassData(String className) {
        // Runs a case-insensitive linear search. With duplicate names the first loaded wins, and
        // load order follows the order listFiles returned.
        for (ClassData cData : this.classesData) {
            if (cData.getName().equalsIgnoreCase(className)) {
                return cData;
            }
        }
        // Returns null after logging message 5, so callers must handle an unknown class name.
        plugin.getLogger().info(ExtremeClasses.sustituirVariables(new String[]{className},5));
        return null;
    }

    /**
     * Devuelve la clase por defecto que se le asignara a los nuevos jugadores.
     * Si no existe ninguna, devolvera la clase que tenga como nombre
     * <b>ExampleClass</b>.
     *
     * @return ClassData
     */
    public ClassData getDefaultClassData() {
        // If several classes are flagged default, the first in load order wins.
        for (ClassData cData : this.classesData) {
            if (cData.isDefaultClass()) {
                return cData;
            }
        }
        plugin.getLogger().info(ExtremeClasses.getMensaje(6));
        // As a fallback it logs message 6 and looks up ExampleClass by name, which still returns
        // null if no such class was loaded.
        return this.getClassData("ExampleClass");
    }
}
