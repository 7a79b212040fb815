/*
 * Tests plugin start and stop. Enabling writes the default files, logs load counts, answers each
 * command and alias with its help text, and runs timed tasks for cooldowns, combat and power.
 * Disabling saves kept items and player data that survive a reboot. The language setting picks a
 * message file, falling back to English. A disabled plugin shuts down without error.
 */
package rpg.extreme.extremeclasses;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import rpg.extreme.extremeclasses.players.PlayerData;

public class StartTest extends PluginTest {
	@Test
	void enableSavesFilesLogsCountsRegistersCommandsAndStartsTasks() {
		for (String f : new String[]{"config.yml", "classes/ExampleClass.yml", "classes/Skills.txt", "mobs/mobs.yml",
				"mobs/mobRegions.yml", "basicDamages.yml", "items/items.yml", "languages/EN.yml", "languages/ES.yml"})
			assertTrue(new File(plugin.getDataFolder(), f).isFile(), f);
		// Each startup log line must end with the given message and count.
		for (String l : new String[]{msg(0, "1"), msg(1, "5"), msg(2, "3"), msg(3, "1"), msg(239, "0")})
			assertTrue(host.log().stream().anyMatch(s -> s.endsWith(l)), l + host.log());
		Player a = join("Alice");
		// Each entry is "command:message number"; the first line a bare command or its alias sends
		// is that help message.
		for (String c : new String[]{"char help:56", "ch help:56", "skill help:115", "sk help:115", "item typeList:106",
				"class help:72", "cl help:72", "party help:93"}) {
			String[] w = c.split(":");
			assertEquals("[Alice] " + msg(Integer.parseInt(w[1])), run("Alice /" + w[0]).get(0), c);
		}
		PlayerData d = data(a);
		run("Alice /skill cast BigJump");
		run("console /char setPower 0 Alice");
		// Combat counter 1 and lastUse 0 let combat and the cooldown both end within the 40 ticks.
		d.setContadorTiempoCombate(1);
		d.getSkill("BigJump").setLastUse(0);
		host.output().clear();
		host.tick(40);
		// 6 is two seconds of the 3 per second mana regeneration that WorldTest checks.
		assertEquals(6, d.getPowerSource().getValue(), 1e-9);
		assertTrue(host.output().containsAll(Arrays.asList("[Alice] " + msg(153, "BigJump"), "[Alice] " + msg(133))), host.output().toString());
	}

	@Test
	void disableSavesKeptItemsAndPlayerData() {
		Player a = join("Alice");
		ArrayList<ItemStack> kept = new ArrayList<ItemStack>(Arrays.asList(plugin.getItemDataHandler().getItemData("HeroBlade").customize()));
		plugin.addItems(a, kept);
		run("console /char setlevel 4 Alice");
		reboot();
		a = join("Alice");
		assertEquals(kept, plugin.getSavedItems(a));
		assertEquals(4, data(a).getLevel());
	}

	private void config(String key, String value) throws Exception {
		File f = new File(plugin.getDataFolder(), "config.yml");
		// The \w+ pattern replaces the key's single-word value; the reboot then loads the edited
		// file.
		WorldTest.write(f.toPath(), new String(Files.readAllBytes(f.toPath()), "UTF-8").replaceAll(key + ": \\w+", key + ": " + value));
		reboot();
	}

	@Test
	void languageSettingPicksTheFileElseEnglish() throws Exception {
		for (String l : new String[]{"ES:Clase", "XX:Class"}) {
			config("language", l.substring(0, 2));
			// ES yields the Spanish text, and an unknown code XX falls back to English.
			assertEquals(l.substring(3), ExtremeClasses.getMensaje(29));
		}
	}

	@Test
	void aDisabledPluginStopsWithNothingToSave() throws Exception {
		config("enable", "false");
		assertDoesNotThrow(host::disable);
	}
}
