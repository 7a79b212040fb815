// Stand-in for the Bukkit server API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private File dataFolder;
    private String name;
    private Logger logger;
    private FileConfiguration config;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    // not in Bukkit: what the server's plug-in loader does, from the plugin.yml description
    public final void init(Server server, File pluginsFolder, ConfigurationSection description) {
        this.server = server;
        name = description.getString("name");
        dataFolder = new File(pluginsFolder, name);
        logger = server.logger("[" + name + "] ");
        ConfigurationSection c = description.getConfigurationSection("commands");
        for (String k : c == null ? new java.util.HashSet<String>() : c.getKeys(false)) {
            PluginCommand cmd = new PluginCommand(k, c.getString(k + ".usage", "/" + k));
            commands.put(k.toLowerCase(), cmd);
            for (String a : c.getStringList(k + ".aliases")) commands.put(a.toLowerCase(), cmd);
        }
        server.commands.putAll(commands);
        // permission nodes hold dots, so the nodes are read back from the deep keys "NODE.default"
        ConfigurationSection p = description.getConfigurationSection("permissions");
        for (String k : p == null ? new java.util.HashSet<String>() : p.getKeys(true)) {
            if (k.endsWith(".default")) server.getPluginManager().permissionDefaults.put(k.substring(0, k.length() - 8), p.getString(k));
        }
    }

    public void onEnable() { }

    public void onDisable() { }

    public String getName() { return name; }

    public Server getServer() { return server; }

    public Logger getLogger() { return logger; }

    public File getDataFolder() { return dataFolder; }

    public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml");
        if (in != null) config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8)));
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) saveResource("config.yml", false);
    }

    public void saveResource(String path, boolean replace) {
        InputStream in = getClass().getClassLoader().getResourceAsStream(path);
        if (in == null) throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
        File out = new File(dataFolder, path);
        try (InputStream i = in) {
            // Bukkit logs a warning when the file exists and replace is false; this stub returns
            // without a message.
            if (out.exists() && !replace) return;
            out.getParentFile().mkdirs();
            Files.copy(i, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
