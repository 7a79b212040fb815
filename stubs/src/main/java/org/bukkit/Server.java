// Stand-in for the Bukkit server API.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
    private final List<Player> players = new ArrayList<>();
    private final List<World> worlds = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final List<String> output = new ArrayList<>(), log = new ArrayList<>();
    private final Logger logger = logger("");
    // not in Bukkit: the plug-ins' commands by name and alias, in lower case
    public final Map<String, PluginCommand> commands = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public void sendMessage(String m) { print("console", m); }

        public String getName() { return "CONSOLE"; }

        public boolean hasPermission(String node) { return true; }
    };

    public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(players); }

    /**
     * Only a full name, ignoring case, matches here; Bukkit's getPlayer also matches a name
     * prefix.
     */
    public Player getPlayer(String name) {
        for (Player p : players) if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public World getWorld(String name) {
        for (World w : worlds) if (w.getName().equalsIgnoreCase(name)) return w;
        return null;
    }

    /**
     * This returns the live list, so changes show in the server; Bukkit returns a copy.
     */
    public List<World> getWorlds() { return worlds; }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public ServicesManager getServicesManager() { return servicesManager; }

    public ScoreboardManager getScoreboardManager() { return scoreboardManager; }

    public Logger getLogger() { return logger; }

    public ConsoleCommandSender getConsoleSender() { return console; }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] w = line.split(" ");
        PluginCommand c = commands.get(w[0].toLowerCase());
        if (c == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return c.execute(sender, w[0], java.util.Arrays.copyOfRange(w, 1, w.length));
    }

    // not in Bukkit: a player joins world 0 at its spawn (PlayerJoinEvent)
    public Player join(String name) {
        Player p = new Player(name);
        worlds.get(0).add(p, worlds.get(0).getSpawnLocation());
        players.add(p);
        pluginManager.callEvent(new PlayerJoinEvent(p, name + " joined the game"));
        return p;
    }

    // not in Bukkit: the player leaves (PlayerQuitEvent)
    public void quit(Player p) {
        pluginManager.callEvent(new PlayerQuitEvent(p, p.getName() + " left the game"));
        players.remove(p);
        p.remove();
    }

    // not in Bukkit: prints "[who] text" without colour codes and keeps it in output()
    public void print(String who, String text) {
        String l = "[" + who + "] " + ChatColor.stripColor(text);
        System.out.println(l);
        output.add(l);
    }

    // not in Bukkit: every "[who] text" message line so far, in order
    public List<String> output() { return output; }

    // not in Bukkit: every log line so far, in order
    public List<String> log() { return log; }

    // not in Bukkit: a logger that prints each line with the prefix and keeps it in log()
    public Logger logger(String prefix) {
        Logger l = Logger.getAnonymousLogger();
        l.setUseParentHandlers(false);
        l.addHandler(new Handler() {
            public void publish(LogRecord r) {
                String s = prefix + ChatColor.stripColor(new SimpleFormatter().formatMessage(r));
                System.out.println(s);
                log.add(s);
                if (r.getThrown() != null) r.getThrown().printStackTrace();
            }

            public void flush() { }

            public void close() { }
        });
        return l;
    }
}
