/*
 * Tests the /skill command. It covers list for oneself and for another player, which is allowed
 * from the console or once ec.skill.* is granted. It also covers info, help (whose length grows
 * with the permission), and cast, addbar and removebar as they act on mana, velocity, hotkeys and
 * the inventory.
 */
package rpg.extreme.extremeclasses;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import rpg.extreme.extremeclasses.players.PlayerData;

public class CommandSkillTest extends PluginTest {
	/**
	 * Lists are compared as sets of names, so their order does not matter.
	 */
	private static final HashSet<String> ALL = new HashSet<String>(Arrays.asList("Heal", "FireBall", "Lightning", "IceFeet", "BigJump"));

	private static HashSet<String> names(String line) {
		// Drops the leading bracketed sender, trims, then splits on runs of spaces; "[P] Heal
		// FireBall" gives {Heal, FireBall}.
		return new HashSet<String>(Arrays.asList(line.replaceFirst("\\[\\w+\\] ", "").trim().split(" +")));
	}

	@Test
	void listInfoAndHelp() {
		Player a = join("Alice");
		join("Bob");
		assertEquals(ALL, names(run("Alice /skill list").get(0)));
		assertEquals(Arrays.asList("[Alice] " + msg(19)), run("Alice /skill list Bob"));
		assertEquals(ALL, names(run("console /sk list Bob").get(0)));
		List<String> out = run("Alice /skill info BigJump");
		assertTrue(out.containsAll(Arrays.asList("[Alice] -----BigJump-----", "[Alice] " + msg(30) + ": 0", "[Alice] " + msg(150) + ": 10.0",
				"[Alice] " + msg(151) + ": 5.0", "[Alice] " + msg(232))), out.toString());
		assertEquals(Arrays.asList("[Alice] " + msg(111, "Nope")), run("Alice /skill info Nope"));
		assertEquals(Arrays.asList("[Alice] " + msg(12)), run("Alice /skill"));
		// Help prints five lines without the permission; after ec.skill.* it prints at least the
		// six checked below.
		assertEquals(5, run("Alice /skill help").size());
		a.addPermission("ec.skill.*");
		assertEquals(ALL, names(run("Alice /skill list Bob").get(0)));
		assertEquals(Arrays.asList("[Alice] " + msg(20, "nobody")), run("Alice /skill list nobody"));
		out = run("Alice /skill help");
		assertTrue(out.containsAll(Arrays.asList("[Alice] " + msg(115), "[Alice] " + msg(116), "[Alice] " + msg(117), "[Alice] " + msg(118),
				"[Alice] " + msg(119), "[Alice] " + msg(120))), out.toString());
		assertEquals(Arrays.asList("[console] " + msg(116)), run("console /skill help"));
	}

	@Test
	void castAddbarAndRemovebar() {
		Player a = join("Alice");
		PlayerData d = data(a);
		// Names match without regard to case: bigjump casts BigJump, taking mana to 110 and
		// pushing the player upward.
		run("Alice /skill cast bigjump");
		assertEquals(110, d.getPowerSource().getValue(), 1e-9);
		assertTrue(a.getVelocity().getY() > 0);
		// An immediate second cast gets message 146 with the skill name and 5.0, and takes no
		// mana.
		assertEquals(Arrays.asList("[Alice] " + msg(146, "BigJump", "5.0")), run("Alice /skill cast BigJump"));
		assertEquals(110, d.getPowerSource().getValue(), 1e-9);
		assertEquals(Arrays.asList("[Alice] " + msg(111, "Fly")), run("Alice /skill cast Fly"));
		// addbar places a hotkey item in slot 0 and moves the held slot to 1.
		run("Alice /skill addbar heal");
		assertEquals("Heal", d.getSkillHotkey(0));
		assertTrue(a.getInventory().getItem(0).getItemMeta().getDisplayName().endsWith("[S]Heal"));
		assertEquals(1, a.getInventory().getHeldItemSlot());
		a.getInventory().setHeldItemSlot(0);
		// With slot 0 held again, addbar is refused with message 145.
		assertEquals(Arrays.asList("[Alice] " + msg(145)), run("Alice /skill addbar FireBall"));
		// removebar counts slots from 1: 0 and non-numbers get message 113, while 1 clears hotkey
		// 0 and its inventory slot.
		assertEquals(Arrays.asList("[Alice] " + msg(113)), run("Alice /skill removebar 0"));
		assertEquals(Arrays.asList("[Alice] " + msg(113)), run("Alice /skill removebar x"));
		run("Alice /skill removebar 1");
		assertNull(d.getSkillHotkey(0));
		assertNull(a.getInventory().getItem(0));
	}
}
