/*
 * Bukkit plugin entry point that, when enabled in config and when Vault provides an economy, loads
 * language messages, copies default resource files, reads start and per-level attribute values,
 * builds the data handlers and repeating tasks, binds chat commands and restores saved items from
 * disk. The instance then acts as a hub: other classes reach handlers, config values, the shared
 * combat list and saved items through its getters. Static helpers turn numbered language entries
 * into colored messages with filled-in placeholders. On disable, saved items are written back to a
 * YAML file and each online player's data is removed through the players handler.
 */
package rpg.extreme.extremeclasses;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import rpg.extreme.extremeclasses.classes.ClassesDataHandler;
import rpg.extreme.extremeclasses.commands.CommandChar;
import rpg.extreme.extremeclasses.commands.CommandClass;
import rpg.extreme.extremeclasses.commands.CommandGroup;
import rpg.extreme.extremeclasses.commands.CommandItem;
import rpg.extreme.extremeclasses.commands.CommandSkill;
import rpg.extreme.extremeclasses.groups.GroupHandler;
import rpg.extreme.extremeclasses.items.ItemDataHandler;
import rpg.extreme.extremeclasses.listeners.ListenersHandler;
import rpg.extreme.extremeclasses.mobs.MobDataHandler;
import rpg.extreme.extremeclasses.mobs.MobRegionsDataHandler;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.players.PlayersDataHandler;
import rpg.extreme.extremeclasses.skills.Skill;
import rpg.extreme.extremeclasses.skillzones.SkillZoneHandler;
import rpg.extreme.extremeclasses.utils.MobDataUtils;

public class ExtremeClasses extends JavaPlugin {

    private ClassesDataHandler classesDataHandler;
    private PlayersDataHandler playersDataHandler;
    private MobDataHandler MobDataHandler;
    private MobRegionsDataHandler regionsDataHandler;
    private SkillZoneHandler skillZoneHandler;
    private ItemDataHandler itemDataHandler;
    private GroupHandler groupsHandler;
    private ListenersHandler listenersHandler;
    private PowerSourceRegenTask powerSourceRegen;
    private MobDataUtils mobDataUtils;
    private CombatTimeTask combatTime;
    private CooldownTimeTask coolDowntimeTask;
    private FileConfiguration basicDamages;
    /**
     * Item lists keyed by lowercased player-list name; filled from disk at enable and written back
     * at disable.
     */
    private HashMap<String, ArrayList<ItemStack>> savedItems;
    //EXTRAS
    private ArrayList<PlayerData> playersOnCombat = new ArrayList<PlayerData>();
    /**
     * Static, so it outlives a single enable cycle; setupEconomy sets it only when Vault has a
     * registered provider.
     */
    private static Economy iConomy = null;
    //CONFIG VARIABLES
    private int startStrenght, startStamina, startIntellect, startAgility, startDiscipline, startArmor;
    /**
     * Per-level attribute gains, read from the attributesperlevel section, separate from the start
     * values above.
     */
    private int Strenght, Stamina, Intellect, Agility, Discipline, Armor;
    private double baseHealth, baseHealthIncrease, baseHealthRegen, baseManaIncrease, baseDamage;
    //LANGUAJES FILE
    private static String[] language;
    //INSTANCE
    private static ExtremeClasses instance;

    @Override
    public void onEnable() {
        // When "enable" is false nothing is set up, so every handler stays null and onDisable
        // saves nothing.
        if(getConfig().getBoolean("enable")) {
            // Loaded before the economy check, because the failure branch below reads language
            // index 4.
            loadLanguage();
            if (setupEconomy()) {
                this.saveDefaultConfig();
                // Set only after the economy check passes, so getInstance stays null when it
                // fails.
                instance = this;
                // Each default resource is copied only when missing, so files edited on the server
                // are kept.
                if (!new File(this.getDataFolder(), "classes/ExampleClass.yml").exists()) {
                    this.saveResource("classes/ExampleClass.yml", false);
                }
                if (!new File(this.getDataFolder(), "classes/Skills.txt").exists()) {
                    this.saveResource("classes/Skills.txt", false);
                }
                if (!new File(this.getDataFolder(), "mobs/mobs.yml").exists()) {
                    this.saveResource("mobs/mobs.yml", false);
                }
                if (!new File(this.getDataFolder(), "mobs/mobRegions.yml").exists()) {
                    this.saveResource("mobs/mobRegions.yml", false);
                }
                if (!new File(this.getDataFolder(), "basicDamages.yml").exists()) {
                    this.saveResource("basicDamages.yml", false);
                }
                if (!new File(this.getDataFolder(), "items/items.yml").exists()) {
                    this.saveResource("items/items.yml", false);
                }
                // Created here, before reloadSavedItems fills it near the end of this method.
                savedItems = new HashMap<String, ArrayList<ItemStack>>();
                // These values are read once; later edits to config.yml reach the getters only on
                // the next enable.
                startStrenght = this.getConfig().getInt("startattributes.strength");
                startStamina = this.getConfig().getInt("startattributes.stamina");
                startIntellect = this.getConfig().getInt("startattributes.intellect");
                startAgility = this.getConfig().getInt("startattributes.agility");
                startDiscipline = this.getConfig().getInt("startattributes.discipline");
                startArmor = this.getConfig().getInt("startattributes.armor");
                Strenght = this.getConfig().getInt("attributesperlevel.strength");
                Stamina = this.getConfig().getInt("attributesperlevel.stamina");
                Intellect = this.getConfig().getInt("attributesperlevel.intellect");
                Agility = this.getConfig().getInt("attributesperlevel.agility");
                Discipline = this.getConfig().getInt("attributesperlevel.discipline");
                Armor = this.getConfig().getInt("attributesperlevel.armor");
                baseHealth = this.getConfig().getDouble("health.base-health");
                baseHealthIncrease = this.getConfig().getDouble("health.base-health-increase");
                baseHealthRegen = this.getConfig().getDouble("health.base-health-regen");
                baseManaIncrease = this.getConfig().getDouble("mana.base-mana-increase");
                baseDamage = this.getConfig().getDouble("base-damage");
                // Kept as its own configuration, which other code reaches through
                // getBasicDamagesConfiguration.
                File basicDamagesFile = new File(this.getDataFolder(), "basicDamages.yml");
                basicDamages = YamlConfiguration.loadConfiguration(basicDamagesFile);
                setupEconomy();
                //Handlers
                listenersHandler = new ListenersHandler(this);
                // If construction throws, the error is logged, classesDataHandler stays null and
                // setup carries on.
                try {
                    classesDataHandler = new ClassesDataHandler(this);
                } catch (InstantiationException | IllegalAccessException ex) {
                    Logger.getLogger(ExtremeClasses.class.getName()).log(Level.SEVERE, null, ex);
                }
                playersDataHandler = new PlayersDataHandler(this);
                itemDataHandler = new ItemDataHandler(this);
                //Tasks
                powerSourceRegen = new PowerSourceRegenTask(this);
                // CombatTimeTask schedules its repeating countdown inside its constructor, so the
                // combat list is processed from here on.
                combatTime = new CombatTimeTask(this);
                mobDataUtils = new MobDataUtils(this);
                MobDataHandler = new MobDataHandler(this);
                regionsDataHandler = new MobRegionsDataHandler(this);
                groupsHandler = new GroupHandler(this);
                setSkillZoneHandler(new SkillZoneHandler(this));
                //Tasks
                if (this.getConfig().getBoolean("dynamic-skill-cooldown")) {
                    coolDowntimeTask = new CooldownTimeTask(this);
                }
                //Comandos
                this.getCommand("char").setExecutor(new CommandChar(this));
                // Each short alias reuses the executor object of its long command, so both names
                // share any state it holds.
                this.getCommand("ch").setExecutor(this.getCommand("char").getExecutor());
                this.getCommand("skill").setExecutor(new CommandSkill(this));
                this.getCommand("sk").setExecutor(this.getCommand("skill").getExecutor());
                this.getCommand("item").setExecutor(new CommandItem(this));
                this.getCommand("class").setExecutor(new CommandClass(this));
                this.getCommand("cl").setExecutor(this.getCommand("class").getExecutor());
                this.getCommand("party").setExecutor(new CommandGroup(this));
                // Refreshes attributes of the player data already held by the handler built above.
                for (PlayerData pData : playersDataHandler.getAllPlayersData()) {
                    pData.reloadAttributes();
                }
                // Only players online at enable time get the counter here, set to 0.
                for (Player p : this.getServer().getOnlinePlayers()) {
                    p.setMetadata("hambreCont", new FixedMetadataValue(this, 0));
                }
                //Sistema items
                reloadSavedItems();
            } else {
                this.getLogger().info(ChatColor.RED + language[4]);
            }
        }
    }

    @Override
    public void onDisable() {
        // Nothing was set up when "enable" is false or no economy was found, so there is nothing
        // to save. Otherwise items are written before player data is removed.
        if (playersDataHandler == null) {
            return;
        }
        saveItems();
        for (Player p : this.getServer().getOnlinePlayers()) {
            // An IOException for one player is logged and the loop moves on to the next player.
            try {
                playersDataHandler.removePlayerData(p);
            } catch (IOException ex) {
                Logger.getLogger(ExtremeClasses.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        System.gc();
    }

    private boolean setupEconomy() {
        // load Vault
        RegisteredServiceProvider<Economy> economyProvider = this.getServer().getServicesManager().getRegistration(
                Economy.class);
        // Returns true when a provider is found now or was stored by an earlier call, since
        // iConomy is static and not cleared here.
        if (economyProvider != null) {
            iConomy = economyProvider.getProvider();
        }
        return (iConomy != null);
    }

    //GETTERS
    public static ExtremeClasses getInstance() {
        // Null until onEnable passes both the enable flag and the economy check.
        return instance;
    }

    public PlayersDataHandler getPlayersDataHandler() {
        return playersDataHandler;
    }

    public ClassesDataHandler getClassesDataHandler() {
        return classesDataHandler;
    }

    public void setSkillZoneHandler(SkillZoneHandler skillZoneHandler) {
        this.skillZoneHandler = skillZoneHandler;
    }

    public MobDataHandler getMobDataHandler() {
        return MobDataHandler;
    }

    public MobRegionsDataHandler getRegionsDataHandler() {
        return regionsDataHandler;
    }

    public ItemDataHandler getItemDataHandler() {
        return itemDataHandler;
    }

    public MobDataUtils getMobDataUtils() {
        return mobDataUtils;
    }

    public GroupHandler getGroupsHandler() {
        return groupsHandler;
    }

    public FileConfiguration getBasicDamagesConfiguration() {
        return basicDamages;
    }

    public CombatTimeTask getCombatTime() {
        return combatTime;
    }

    public ArrayList<PlayerData> getPlayersOnCombat() {
        // Returns the live list, so changes made through it alter what CombatTimeTask processes.
        return playersOnCombat;
    }

    public void addPlayerOnCombat(PlayerData pData) {
        // No duplicate check: adding a PlayerData already present makes two entries for one
        // object, so its timer drops twice per run.
        playersOnCombat.add(pData);
    }

    public static Economy getiConomy() {
        return iConomy;
    }

    public void addSkillOnCooldown(Skill s) {
        if (coolDowntimeTask != null) {
            coolDowntimeTask.addSkillOnCooldown(s);
        }
    }

    public ArrayList<ItemStack> getSavedItems(Player p) {
        // Looks up by the lowercased player-list name, the key addItems stores under.
        return savedItems.get(p.getPlayerListName().toLowerCase());
    }

    public void addItems(Player p, ArrayList<ItemStack> items) {
        // A null list leaves any earlier entry untouched; a non-null list replaces the player's
        // entry.
        if(items != null) {
            savedItems.put(p.getPlayerListName().toLowerCase(), items);
        }
    }

    //SAVE ITEMS
    private void saveItems() {
        // The leading slash in the child path still resolves under the data folder, giving
        // items/savedItems.yml there.
        File savedItemsFile = new File(this.getDataFolder(), "/items/" + "savedItems.yml");
        FileConfiguration savedItemsConfig = new YamlConfiguration();
        String nombre;
        // Each key becomes a top-level YAML entry holding that player's item list; set replaces
        // the empty section created just before.
        for(Iterator<String> itr = savedItems.keySet().iterator(); itr.hasNext();) {
            nombre = itr.next();
            savedItemsConfig.createSection(nombre);
            savedItemsConfig.set(nombre, savedItems.get(nombre));
        }
        // The whole file is rewritten, so keys no longer in the map vanish from disk; a write
        // failure is only printed.
        try {
            savedItemsConfig.save(savedItemsFile);
        } catch (IOException ex) {
            System.out.println("ERROR: No se pudo guardar el file \"savedItems\"");
        }
    }

    private void reloadSavedItems() {
        File savedItemsFile = new File(this.getDataFolder(), "/items/" + "savedItems.yml");
        // A missing file gives an empty configuration, so the first run loads no items.
        FileConfiguration savedItemsConfig = YamlConfiguration.loadConfiguration(savedItemsFile);
        String nombre;
        for(Iterator<String> itr = savedItemsConfig.getKeys(false).iterator(); itr.hasNext();) {
            nombre = itr.next();
            // Keys are used as written in the file and match lookups only when lowercase, as
            // addItems stores them.
            savedItems.put(nombre, (ArrayList<ItemStack>) savedItemsConfig.getList(nombre));
        }
    }

    //EXTRAS
    private void loadLanguage() {
        //Creación de archivos predeterminados
        if (!new File(this.getDataFolder(), "languages/ES.yml").exists()) {
            this.saveResource("languages/ES.yml", false);
        }
        if (!new File(this.getDataFolder(), "languages/EN.yml").exists()) {
            this.saveResource("languages/EN.yml", false);
        }
        //Configuración
        FileConfiguration langConfig;
        // The configured code picks the file, e.g. language ES selects languages/ES.yml; a code
        // with no file falls back to EN.
        File languageFile = new File(this.getDataFolder(), "languages/" + this.getConfig().getString("language") + ".yml");
        if (!languageFile.exists() == true) {
            this.getLogger().info(this.getConfig().getString("language") + " language file not found! Setting EN as default language");
            languageFile = new File(this.getDataFolder(), "languages/EN.yml");
        }
        langConfig = YamlConfiguration.loadConfiguration(languageFile);
        // Each top-level key must start with a number followed by an underscore; that number
        // becomes the array index.
        Set<String> entradas = langConfig.getKeys(false);
        // One slot per key, so numbers must run from 0 to count minus one: keys 0_a, 1_b and 2_c
        // give three slots with the value of 1_b at index 1, while 5_x among three keys falls
        // outside the array.
        language = new String[entradas.size()];
        for (String s : entradas) {
            int pos = Integer.parseInt(s.split("_")[0]);
            language[pos] = langConfig.getString(s);
        }
    }

    //MÉTODOS ESTÁTICOS
    public static String getMensaje(int posicion) {
        // Throws when posicion is outside the loaded array or its slot was never filled, since msg
        // is then null.
        String msg = language[posicion];
        // The literal /n/ in a language file becomes ñ; after that, ampersand codes become color
        // codes, so &cHola is shown red.
        msg = msg.replaceAll("/n/", "ñ");
        msg = ChatColor.translateAlternateColorCodes('&', msg);
        return msg;
    }

    public static String sustituirVariables(String[] variables, String mensaje) {
        String resultado = mensaje;
        final int size = variables.length;
        // Placeholders $1 to $n take variables[0] to variables[n-1], e.g. {"x","5"} turns "$1 has
        // $2" into "x has 5"; with ten or more variables the $1 pass also rewrites the start of
        // $10.
        for (int i = 1; i <= size; i++) {
            resultado = resultado.replace("$" + i, variables[i - 1]);
        }
        return resultado;
    }

    public static String sustituirVariables(String[] variables, int mensaje) {
        // Same substitution, applied to the colored message fetched by its language index.
        String resultado = getMensaje(mensaje);
        final int size = variables.length;
        for (int i = 1; i <= size; i++) {
            resultado = resultado.replace("$" + i, variables[i - 1]);
        }
        return resultado;
    }

    //CONFIG VARIABLES
    public int getStartStrenght() {
        // These getters return values read once in onEnable; they stay 0 when setup did not run.
        return startStrenght;
    }

    public int getStartStamina() {
        return startStamina;
    }

    public int getStartIntellect() {
        return startIntellect;
    }

    public int getStartAgility() {
        return startAgility;
    }

    public int getStartDiscipline() {
        return startDiscipline;
    }

    public int getStartArmor() {
        return startArmor;
    }

    public int getStrenght() {
        return Strenght;
    }

    public int getStamina() {
        return Stamina;
    }

    public int getIntellect() {
        return Intellect;
    }

    public int getAgility() {
        return Agility;
    }

    public int getDiscipline() {
        return Discipline;
    }

    public int getArmor() {
        return Armor;
    }

    public double getBaseHealth() {
        return baseHealth;
    }

    public double getBaseHealthIncrease() {
        return baseHealthIncrease;
    }

    public double getBaseHealthRegen() {
        return baseHealthRegen;
    }

    public double getBaseManaIncrease() {
        return baseManaIncrease;
    }

    public double getBaseDamage() {
        return baseDamage;
    }
}
