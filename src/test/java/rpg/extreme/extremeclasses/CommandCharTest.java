/*
 * Drives the /char command through run, as the console or as a player, and checks the replies each
 * one gets. It also checks the resulting PlayerData, vanilla level, health and economy balance.
 * Before each test three fury classes are written to disk, the plugin is rebooted so it reads
 * them, and two players join in the default class. The tests cover the character sheet and help,
 * the admin setters, and class swapping, which needs a request followed by a confirm.
 */
package rpg.extreme.extremeclasses;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rpg.extreme.extremeclasses.commands.CommandChar;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.powersource.Fury;

public class CommandCharTest extends PluginTest {
	private Player a, b;

	@BeforeEach
	void classes() throws Exception {
		// Columns are class name, price, minimum level and tier, filled into the template in that
		// order.
		String[][] c = {{"Warrior", "50", "2", "1"}, {"Paladin", "80", "0", "2"}, {"Novice", "0", "0", "0"}};
		for (String[] x : c)
			Files.write(new File(plugin.getDataFolder(), "classes/" + x[0] + ".yml").toPath(), String.format("classname: %s\ndefault: 'false'\n"
					+ "price: %s\npower-source: fury\nminlevel: %s\nmaxlevel: 30\ntier: %s\nattributemultipliers:\n  strength: 2\n"
					+ "skills:\n  Rush:\n    '1':\n      cost: 10\n", (Object[]) x).getBytes("UTF-8"));
		reboot();
		a = join("Alice");
		b = join("Bob");
	}

	/**
	 * Each expected line must appear, in any order, with the recipient's name in brackets before
	 * it.
	 */
	private void has(List<String> out, String who, String... lines) {
		for (String l : lines)
			assertTrue(out.contains("[" + who + "] " + l), l + " in " + out);
	}

	@Test
	void sheetsAttributesAndHelp() {
		run("console /char setlevel 3 Bob");
		has(run("Alice /char"), "Alice", msg(29) + ": ExampleClass", msg(30) + ": 0", msg(31) + ": 0/100", msg(32) + ": 20/30", msg(33) + ": 120/120");
		has(run("Alice /char Bob"), "Alice", msg(30) + ": 3");
		// The lower-case name still finds the second player, now at level 3 after setlevel.
		has(run("console /char bob"), "console", msg(30) + ": 3", msg(31) + ": 0/337.5", msg(32) + ": 20/39", msg(33) + ": 120/153");
		has(run("console /char"), "console", msg(18));
		has(run("Alice /char nobody"), "Alice", msg(20, "nobody"));
		has(run("Alice /char attributes"), "Alice", msg(44, "10", "5"), msg(47, "10", "10"), msg(48, "10", "0.5", "1"));
		has(run("Alice /char attributes 2"), "Alice", msg(55));
		List<String> out = run("Alice /char help");
		has(out, "Alice", msg(56), msg(57), msg(58));
		// Without permissions help shows exactly three lines, and ec.char.* adds the admin lines.
		assertEquals(3, out.size());
		a.addPermission("ec.char.*");
		has(run("Alice /char help"), "Alice", msg(59), msg(60), msg(61), msg(62));
		has(run("console /char help"), "console", msg(59), msg(60), msg(61), msg(62));
	}

	@Test
	void adminCommands() {
		PlayerData d = data(b);
		has(run("Alice /char setlevel 5 Bob"), "Alice", msg(19));
		a.addPermission("ec.char.setlevel");
		run("Alice /char setlevel 5 Bob");
		assertEquals(5, d.getLevel());
		assertEquals(5, b.getLevel());
		assertEquals(15, d.getStrength());
		// setlevel updates both the plugin's level and the vanilla one, and rebuilds strength and
		// maximum health.
		assertEquals(45, b.getMaxHealth(), 1e-9);
		has(run("console /char setlevel -1 Bob"), "console", msg(9));
		has(run("console /char setlevel x Bob"), "console", msg(10));
		has(run("console /char setlevel 1 nobody"), "console", msg(20, "nobody"));
		has(run("console /char setlevel 1"), "console", msg(51));
		assertEquals(5, d.getLevel());
		run("console /char sethealth 10 Bob");
		assertEquals(10, b.getHealth(), 1e-9);
		run("console /char sethealth 99 Bob");
		// Health above the maximum is cut down to 45.
		assertEquals(45, b.getHealth(), 1e-9);
		has(run("console /char sethealth x Bob"), "console", msg(8));
		run("console /char setPower 50 Bob");
		assertEquals(87, d.getPowerSource().getValue(), 1e-9);
		// setPower accepts values up to 100. At level 5, 50 leaves 87, while 101 gets message 11.
		has(run("console /char setPower 101 Bob"), "console", msg(11));
		has(run("console /char setClass Nope Bob"), "console", msg(21, "Nope"));
		has(run("console /char setClass Warrior Bob"), "Bob", msg(37, "Warrior"));
		assertEquals("Warrior", d.getEntityClass());
		assertEquals(40, d.getStrength());
		assertTrue(d.getPowerSource() instanceof Fury);
		assertEquals(40, b.getMaxHealth(), 1e-9);
	}

	@Test
	void swapClassPaysAndSwitches() {
		run("console /char setlevel 2 Alice");
		a.addPermission("ec.class.Warrior");
		host.getEconomy().depositPlayer("Alice", 200);
		// Level 2 meets Warrior's minimum, so the request gets as far as price message 42.
		has(run("Alice /char swapClass Warrior"), "Alice", msg(42, "150.0", "50.0", "100.0"));
		has(run("Alice /char swapClass confirm"), "Alice", msg(37, "Warrior"));
		PlayerData d = data(a);
		assertEquals("Warrior", d.getEntityClass());
		// After confirming, the balance is 50 and the new class's strength, power source and
		// health are in place.
		assertEquals(50, host.getEconomy().getBalance("Alice"), 1e-9);
		assertEquals(28, d.getStrength());
		assertTrue(d.getPowerSource() instanceof Fury);
		assertEquals(34, a.getMaxHealth(), 1e-9);
	}

	@Test
	void swapClassRules() {
		has(run("Alice /char swapClass Nope"), "Alice", msg(21, "Nope"));
		has(run("Alice /char swapClass ExampleClass"), "Alice", msg(22, "ExampleClass"));
		has(run("Alice /char swapClass Warrior"), "Alice", msg(19));
		for (String c : new String[]{"Warrior", "Paladin", "Novice"})
			a.addPermission("ec.class." + c);
		// Warrior needs level 2, and that minimum comes back in message 40.
		has(run("Alice /char swapClass Warrior"), "Alice", msg(40, "2"));
		has(run("Alice /char swapClass Novice"), "Alice", msg(41));
		has(run("Alice /char swapClass confirm"), "Alice", msg(39));
		has(run("Alice /char swapClass Paladin"), "Alice", msg(42, "80.0", "80.0", "0.0"));
		host.getEconomy().depositPlayer("Alice", 79);
		has(run("Alice /char swapClass confirm"), "Alice", msg(38, "coins"));
		// One coin short of Paladin's 80, the confirm fails with message 38 and drops the request,
		// so a second confirm finds none.
		has(run("Alice /char swapClass confirm"), "Alice", msg(39));
		host.getEconomy().depositPlayer("Alice", 1);
		((CommandChar) plugin.getCommand("char").getExecutor()).addSwaprequest("alice", new String[]{"Paladin", System.currentTimeMillis() - 31000 + ""});
		// Even with 80 coins, the hand-made request dated 31 seconds ago has expired and is
		// refused.
		has(run("Alice /char swapClass confirm"), "Alice", msg(39));
		has(run("console /char swapClass Paladin"), "console", msg(18));
		assertEquals("ExampleClass", data(a).getEntityClass());
		// No swap happened, so the class and all 80 coins are unchanged.
		assertEquals(80, host.getEconomy().getBalance("Alice"), 1e-9);
	}
}
