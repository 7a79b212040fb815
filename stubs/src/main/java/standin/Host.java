// Stand-in host for the Bukkit server API: loads the plug-in named by plugin.yml, runs typed lines and scheduler ticks.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

public class Host {
    private final Server server = new Server();
    private final Economy economy = new MemoryEconomy();
    private final JavaPlugin plugin;
    private long ticks;

    public Host(File root) {
        Bukkit.setServer(server);
        HandlerList.unregisterAll();
        World world = new World("world");
        world.getBlockAt(0, 63, 0).setType(Material.GRASS);
        server.getWorlds().add(world);
        server.getServicesManager().register(Economy.class, economy);
        YamlConfiguration description = YamlConfiguration.loadConfiguration(
                new InputStreamReader(Host.class.getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
        try {
            plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        plugin.init(server, new File(root, "plugins"), description);
    }

    public void enable() { plugin.onEnable(); }

    public void disable() { plugin.onDisable(); }

    // n server ticks: the scheduler's tasks, and every 80 ticks a fed player regains health (SATIATED)
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.getScheduler().tick();
            if (++ticks % 80 != 0) continue;
            for (Player p : server.getOnlinePlayers()) {
                // Vanilla charges exhaustion for each such heal; this host heals without touching
                // food or saturation.
                if (p.isDead() || p.getFoodLevel() < 18 || p.getHealth() >= p.getMaxHealth()) continue;
                EntityRegainHealthEvent e = new EntityRegainHealthEvent(p, 1, RegainReason.SATIATED);
                server.getPluginManager().callEvent(e);
                if (!e.isCancelled()) p.setHealth(Math.min(p.getMaxHealth(), p.getHealth() + e.getAmount()));
            }
        }
    }

    public Server getServer() { return server; }

    public Economy getEconomy() { return economy; }

    // every "[NAME] text" line sent to a player or the console so far (clear it to start afresh)
    public List<String> output() { return server.output(); }

    // every log line so far
    public List<String> log() { return server.log(); }

    // one typed line: join NAME, quit NAME, op NAME, NAME /command args, console /command args
    public void line(String line) {
        String[] w = line.trim().split(" ", 2);
        if (w.length < 2) {
            if (!w[0].isEmpty()) server.print("console", "Unknown line: " + line);
        } else if (w[1].startsWith("/")) {
            CommandSender s = w[0].equals("console") ? server.getConsoleSender() : online(w[0]);
            if (s != null) server.dispatchCommand(s, w[1].substring(1));
        } else if (w[0].equals("join")) {
            if (server.getPlayer(w[1]) == null) server.join(w[1]);
        } else if (w[0].equals("quit")) {
            Player p = online(w[1]);
            if (p != null) server.quit(p);
        } else if (w[0].equals("op")) {
            Player p = online(w[1]);
            if (p != null) p.setOp(true);
        } else {
            server.print("console", "Unknown line: " + line);
        }
    }

    private Player online(String name) {
        Player p = server.getPlayer(name);
        if (p == null) server.print("console", name + " is not online");
        return p;
    }

    public static void main(String[] args) throws InterruptedException {
        Host host = new Host(new File("run"));
        host.enable();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String l; (l = in.readLine()) != null; ) lines.add(l);
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        long next = System.currentTimeMillis();
        while (true) {
            long now = System.currentTimeMillis();
            if (now >= next) {
                host.tick(1);
                next += 50;
                continue;
            }
            String l = lines.poll(next - now, TimeUnit.MILLISECONDS);
            if (l == null) continue;
            if (l.trim().equals("stop")) break;
            host.line(l);
        }
        host.disable();
        System.exit(0);
    }
}
