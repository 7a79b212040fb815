/*
 * Exercises the /item command. Spawning by name or number drops that item's customized stack
 * exactly where the player stands. Info lists an item's stats, typeList names the items of a
 * material, and help prints its lines. Without ec.item.* the spawn command is refused and help
 * prints nothing, and the console is refused outright.
 */
package rpg.extreme.extremeclasses;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class CommandItemTest extends PluginTest {
	private static List<String> lines(String... s) {
		List<String> l = new ArrayList<String>();
		for (String x : s)
			l.add("[Alice] " + x);
		return l;
	}

	@Test
	void spawnInfoTypeListAndHelp() {
		Player a = join("Alice");
		assertEquals(lines(msg(19)), run("Alice /item spawn BronzeSword"));
		assertEquals(lines(), run("Alice /item help"));
		a.addPermission("ec.item.*");
		run("Alice /item spawn BronzeSword");
		// A number also selects an item: 4 gives the HeroBlade stack, which is the second drop
		// compared below.
		run("Alice /item spawn 4");
		List<Object> dropped = new ArrayList<Object>();
		for (Entity e : a.getWorld().getEntities())
			if (e instanceof Item) {
				dropped.add(((Item) e).getItemStack());
				assertEquals(0, e.getLocation().distance(a.getLocation()), 1e-9);
			}
		// The drops must equal freshly customized stacks, in the order the world lists its
		// entities.
		assertEquals(Arrays.asList(plugin.getItemDataHandler().getItemData("BronzeSword").customize(),
				plugin.getItemDataHandler().getItemData("HeroBlade").customize()), dropped);
		assertEquals(lines(msg(13, "Nope")), run("Alice /item spawn Nope"));
		assertEquals(lines(msg(13, "99")), run("Alice /item info 99"));
		List<String> out = run("Alice /item info HunterBow");
		assertTrue(out.containsAll(lines(msg(99) + ": BOW", msg(30) + ": 2", msg(100) + ": 0 - 0", msg(101) + ": 25.0",
				msg(102) + ": 100", "+3 " + msg(26))), out.toString());
		// The line for message 104 shows for item 4 but not for the bow, so info prints it only
		// for some items.
		assertFalse(out.contains("[Alice] " + msg(104)));
		assertTrue(run("Alice /item info 4").contains("[Alice] " + msg(104)));
		assertEquals(lines("BronzeSword"), run("Alice /item typeList iron_sword"));
		// A material with no items still prints one empty line rather than none.
		assertEquals(lines(""), run("Alice /item typeList DIRT"));
		// Without a material argument, message 106 is printed instead.
		assertEquals(lines(msg(106)), run("Alice /item typeList"));
		assertEquals(lines(msg(108), msg(109), msg(110)), run("Alice /item help"));
		assertEquals(Arrays.asList("[console] " + msg(18)), run("console /item spawn 1"));
	}
}
