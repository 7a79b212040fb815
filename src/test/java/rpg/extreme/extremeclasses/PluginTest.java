package rpg.extreme.extremeclasses;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import rpg.extreme.extremeclasses.players.PlayerData;
import standin.Host;

/**
 * Boots the plug-in in the stand-in server, as the README's start command does, in a temporary
 * data folder.
 */
public abstract class PluginTest {
	@TempDir
	protected File dir;
	protected Host host;
	protected Server server;
	protected ExtremeClasses plugin;

	@BeforeEach
	void boot() {
		host = new Host(dir);
		host.enable();
		server = host.getServer();
		// Read after enable, since each boot makes a new instance.
		plugin = ExtremeClasses.getInstance();
	}

	/** Starts the server again on the same data folder, to read files changed in it. */
	protected void reboot() {
		// Stops the running server before booting another on the same folder.
		host.disable();
		boot();
	}

	@AfterEach
	void stop() {
		host.disable();
	}

	protected Player join(String name) {
		host.line("join " + name);
		return server.getPlayer(name);
	}

	protected PlayerData data(Player p) {
		return plugin.getPlayersDataHandler().getPlayerData(p);
	}

	/** Runs one typed line and returns the "[NAME] text" lines it printed. */
	protected List<String> run(String line) {
		// Cleared first so only this line's output comes back. Copied because later calls clear
		// the list.
		host.output().clear();
		host.line(line);
		return new ArrayList<String>(host.output());
	}

	/** Message N as a player reads it, colour codes taken out. */
	protected static String msg(int n, String... vars) {
		// Colours are stripped so the text compares with the printed lines.
		return ChatColor.stripColor(ExtremeClasses.sustituirVariables(vars, n));
	}
}
