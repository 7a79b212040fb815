/*
 * Drives the /class command through typed lines and compares its printed lines: the class sheet,
 * the two list subcommands (one reached by the /cl alias), help, the message each gives for a
 * surplus argument, the usage line for an unknown subcommand and the console refusal.
 */
package rpg.extreme.extremeclasses;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

public class CommandClassTest extends PluginTest {
	/**
	 * Builds one expected line for each message number, in the order given, with the player's
	 * prefix and colour codes stripped.
	 */
	private static List<String> lines(int... n) {
		String[] s = new String[n.length];
		for (int i = 0; i < n.length; i++)
			s[i] = "[Alice] " + msg(n[i]);
		return Arrays.asList(s);
	}

	@Test
	void sheetRulesAndHelp() {
		join("Alice");
		List<String> out = run("Alice /class");
		assertTrue(out.containsAll(Arrays.asList("[Alice] " + msg(63) + ": mana", "[Alice] " + msg(64) + ": 0", "[Alice] " + msg(65) + ": 20",
				"[Alice]   " + msg(25) + ": +50%", "[Alice]   " + msg(27) + ": +50%")), out.toString());
		// The check above only proves that five rows are present, so this count also catches extra
		// or missing sheet rows.
		assertEquals(8, out.size());
		assertEquals(Arrays.asList("[Alice] " + msg(67) + ": [DIAMOND_SWORD][DIAMOND, IRON]"), run("Alice /class noPermittedItems"));
		assertEquals(Arrays.asList("[Alice] " + msg(68) + ": [*]"), run("Alice /cl permittedRecipes"));
		assertEquals(lines(72, 73, 74), run("Alice /class help"));
		assertEquals(lines(69), run("Alice /class noPermittedItems x"));
		assertEquals(lines(70), run("Alice /class permittedRecipes x"));
		assertEquals(lines(71), run("Alice /class help x"));
		assertEquals(Arrays.asList("[console] " + msg(18)), run("console /class"));
		assertEquals(Arrays.asList("[Alice] /class [noPermittedItems|permittedRecipes|help]"), run("Alice /class bogus"));
	}
}
