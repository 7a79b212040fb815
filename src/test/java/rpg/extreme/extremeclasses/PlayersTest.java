/*
 * Checks player data across a join, a quit and a second join. A new player gets the default class
 * at its minimum level. Quitting saves the level, experience, mana, hotkeys and cooldowns, and the
 * next join loads them. The last step renames the hotkey's skill in the saved file and expects the
 * unknown name to be dropped while the experience survives.
 */
package rpg.extreme.extremeclasses;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import rpg.extreme.extremeclasses.players.PlayerData;

public class PlayersTest extends PluginTest {
	/**
	 * Rewrites a file in the data folder in place, replacing every occurrence of one text with
	 * another.
	 */
	void replace(String file, String from, String to) throws Exception {
		File f = new File(plugin.getDataFolder(), file);
		Files.write(f.toPath(), new String(Files.readAllBytes(f.toPath()), "UTF-8").replace(from, to).getBytes("UTF-8"));
	}

	@Test
	void newPlayerGetsDefaultClassAtMinLevelAndQuitSavesWhatJoinLoads() throws Exception {
		replace("classes/ExampleClass.yml", "minlevel: 0", "minlevel: 2");
		// Restarts so that the raised minimum level is read.
		reboot();
		Player a = join("Alice");
		PlayerData d = data(a);
		assertEquals("ExampleClass", d.getEntityClass());
		assertEquals(2, d.getLevel());
		assertEquals(2, a.getLevel());
		assertEquals(142, d.getPowerSource().getValue(), 1e-9);
		d.giveExp(50);
		run("Alice /skill addbar Heal");
		run("Alice /skill cast BigJump");
		host.line("quit Alice");
		a = join("Alice");
		PlayerData e = data(a);
		// A distinct object shows that the data was read again rather than kept from the first
		// session.
		assertNotSame(d, e);
		assertEquals(2, e.getLevel());
		assertEquals(50, e.getExp(), 1e-6);
		assertEquals(134, e.getPowerSource().getValue(), 1e-9);
		assertEquals("Heal", e.getSkillHotkey(0));
		assertTrue(a.getInventory().getItem(0).getItemMeta().getDisplayName().endsWith("[S]Heal"));
		assertTrue(e.getSkill("BigJump").haveCoolDown());
		assertFalse(e.getSkill("Heal").haveCoolDown());
		host.line("quit Alice");
		replace("players/Alice.yml", "Heal", "Curar");
		a = join("Alice");
		// The unknown skill name leaves hotkey 0 empty without stopping the rest of the file from
		// loading.
		assertNull(data(a).getSkillHotkey(0));
		assertEquals(50, data(a).getExp(), 1e-6);
	}
}
