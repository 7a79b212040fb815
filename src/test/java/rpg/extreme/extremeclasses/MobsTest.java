/*
 * Tests mob handling around regions read from mobRegions.yml. A creature spawned naturally inside
 * a region is replaced by a levelled custom mob. Custom mobs give experience, levels and loot to
 * their killer or the killer's party. Player kills move money but keep some items, and region
 * lookup picks by world and priority within strict bounds. Helpers spawn zombies at y 64, z 5,
 * name one as a Goblin of a given level, and kill with one point of damage.
 */
package rpg.extreme.extremeclasses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rpg.extreme.extremeclasses.mobs.MobRegionsData;
import rpg.extreme.extremeclasses.skills.Skill;

public class MobsTest extends PluginTest {
	World w;

	@BeforeEach
	void world() {
		w = server.getWorld("world");
	}

	LivingEntity spawn(double x, SpawnReason r) {
		return (LivingEntity) w.spawnEntity(new Location(w, x, 64, 5), EntityType.ZOMBIE, r);
	}

	LivingEntity goblin(int level) {
		LivingEntity z = spawn(3, SpawnReason.CUSTOM);
		// Sets the name, level and 20 health, then drops health to 1 so that kill() finishes the
		// mob with one point.
		plugin.getMobDataUtils().setInitialDisplayedName(z, "Goblin", level, 20);
		z.setHealth(1);
		return z;
	}

	/**
	 * Clears the output first, so only the lines the kill causes are returned.
	 */
	List<String> kill(LivingEntity victim, Player by) {
		host.output().clear();
		victim.damage(1, by);
		return new ArrayList<String>(host.output());
	}

	ItemStack item(String name) {
		return plugin.getItemDataHandler().getItemData(name).customize();
	}

	List<ItemStack> drops() {
		List<ItemStack> l = new ArrayList<ItemStack>();
		for (Entity e : w.getEntities()) {
			if (e instanceof Item) {
				l.add(((Item) e).getItemStack());
			}
		}
		return l;
	}

	@Test
	void naturalSpawnInARegionBecomesALevelledMob() {
		// A natural spawn at x 10 is removed and replaced, leaving one entity: a Goblin zombie or
		// a SkeletonArcher skeleton of level 1 to 5.
		assertTrue(spawn(10, SpawnReason.NATURAL).isDead());
		assertEquals(1, w.getEntities().size());
		LivingEntity m = (LivingEntity) w.getEntities().get(0);
		String id = plugin.getMobDataUtils().getMobName(m);
		int lv = plugin.getMobDataUtils().getMobLevel(m);
		boolean goblin = id.equals("Goblin");
		assertTrue(goblin || id.equals("SkeletonArcher"), id);
		assertTrue(lv >= 1 && lv <= 5);
		assertEquals(goblin ? EntityType.ZOMBIE : EntityType.SKELETON, m.getType());
		// Health is 20 or 16 plus 2 per level; a level 3 Goblin has 26.
		int hp = (goblin ? 20 : 16) + 2 * lv;
		assertEquals(hp, m.getHealth());
		assertEquals(id + " [Lv " + lv + "] " + hp + "/" + hp, ChatColor.stripColor(m.getCustomName()));
		// Outside any region, at x 500, a natural spawn survives until despawn-mob-out-region is
		// set.
		LivingEntity out = spawn(500, SpawnReason.NATURAL);
		assertFalse(out.isDead());
		plugin.getConfig().set("despawn-mob-out-region", true);
		assertTrue(spawn(500, SpawnReason.NATURAL).isDead());
	}

	@Test
	void customMobDropsLootAndGivesExperienceUpToALevelUp() {
		Player a = join("Alice");
		plugin.getMobDataHandler().getMobData("Goblin").addLoot("BronzeSword", 1);
		plugin.getMobDataHandler().getMobData("Goblin").addLoot("WornPickaxe", 0);
		plugin.getMobDataHandler().getMobData("Goblin").addLoot("HeroBlade", 1);
		// 90 plus the 15 from this kill is 105; reaching level 1 leaves 5, so the first level
		// costs 100.
		data(a).setExp(90);
		List<String> out = kill(goblin(1), a);
		// Goblin: 10 + 5 x level 1
		assertTrue(out.contains("[Alice] " + msg(141, "15.0")), out.toString());
		assertTrue(out.contains("[Alice] " + msg(142, "1")));
		assertEquals(1, data(a).getLevel());
		assertEquals(5, data(a).getExp());
		assertEquals(5, data(a).getSkills().size());
		for (Skill s : data(a).getSkills()) {
			assertEquals(1, s.getLevel());
			assertTrue(out.contains("[Alice] " + msg(143, s.getName(), "1")), s.getName());
		}
		// Only the BronzeSword is dropped.
		assertEquals(Arrays.asList(item("BronzeSword")), drops());
		// A level 7 goblin gives no experience and prints nothing.
		assertTrue(kill(goblin(7), a).isEmpty());
		assertEquals(5, data(a).getExp());
	}

	@Test
	void aPartySharesTheExperience() {
		Player a = join("Alice"), b = join("Bob");
		run("Alice /party addmember Bob");
		run("Bob /party confirm");
		// The second member's kill of a level 1 goblin splits its 15 exp into 7.5 for each of the
		// two members.
		List<String> out = kill(goblin(1), b);
		assertTrue(out.containsAll(Arrays.asList("[Alice] " + msg(130, "7.5"), "[Bob] " + msg(130, "7.5"))), out.toString());
		assertEquals(7.5, data(a).getExp());
		assertEquals(7.5, data(b).getExp());
	}

	@Test
	void aPlayerKillStealsMoneyAndKeepsSkillAndPersistentItems() {
		Player a = join("Alice"), b = join("Bob");
		// Of the victim's 250 coins, 10 percent (25) goes to the killer, and both players are
		// told.
		host.getEconomy().depositPlayer("Alice", 250);
		run("Alice /skill addbar " + msg(231));
		ItemStack skill = a.getInventory().getItem(0);
		a.getInventory().setItem(1, item("HeroBlade"));
		a.getInventory().setItem(2, item("BronzeSword"));
		a.setHealth(1);
		List<String> out = kill(a, b);
		assertEquals(225, host.getEconomy().getBalance("Alice"));
		assertEquals(25, host.getEconomy().getBalance("Bob"));
		assertTrue(out.contains("[Alice] " + msg(136, "10", "25", "coins")), out.toString());
		assertTrue(out.contains("[Bob] " + msg(16, "Alice", "10", "25", "coins")), out.toString());
		// Only the BronzeSword drops; after respawn the skill hotkey and the HeroBlade are back in
		// slots 0 and 1, and slot 2 is empty.
		assertEquals(Arrays.asList(item("BronzeSword")), drops());
		a.respawn();
		assertEquals(skill, a.getInventory().getItem(0));
		assertEquals(item("HeroBlade"), a.getInventory().getItem(1));
		assertNull(a.getInventory().getItem(2));
	}

	@Test
	void regionsByPriorityAndWorldWithStrictBounds() throws Exception {
		Path f = dir.toPath().resolve("plugins/ExtremeClasses/mobs/mobRegions.yml");
		// Forest spans -100 to 100 at priority 1; Camp and Twin span 0 to 10 at priority 3; Low
		// spans the same box at 0; Hell spans 0 to 10 in the nether at 9.
		Files.write(f, (region("Forest", -100, 1, "world") + region("Camp", 0, 3, "world") + region("Twin", 0, 3, "world")
				+ region("Low", 0, 0, "world") + region("Hell", 0, 9, "nether")).getBytes("UTF-8"));
		// Restarts so that the rewritten file is read.
		reboot();
		w = server.getWorld("world");
		// x 10 and x 100 lie exactly on the upper corners of Camp and Forest, yet count as outside
		// them.
		assertEquals("Camp", region(w, 5));
		assertEquals("Forest", region(w, 10));
		assertEquals("Forest", region(w, 50));
		assertNull(region(w, 100));
		assertEquals("Hell", region(new World("nether"), 5));
		spawn(5, SpawnReason.NATURAL);
		LivingEntity m = (LivingEntity) w.getEntities().get(0);
		// Levels fixed at 2 give a Goblin with 20 + 2 x 2 = 24 health.
		assertEquals("Goblin [Lv 2] 24/24", ChatColor.stripColor(m.getCustomName()));
		m.setHealth(1);
		kill(m, join("Alice"));
		// The name is refreshed to show 0 health after the kill.
		assertEquals("Goblin [Lv 2] 0/24", ChatColor.stripColor(m.getCustomName()));
	}

	String region(World world, double x) {
		MobRegionsData r = plugin.getRegionsDataHandler().getMobRegionData(new Location(world, x, 64, 5));
		return r == null ? null : r.getRegionId();
	}

	static String region(String id, int from, int priority, String world) {
		// A negative start gives a box up to 100 and any other start a box up to 10, with y
		// spanning 0 to 256.
		int to = from < 0 ? 100 : 10;
		return id + ": {world: " + world + ", p1: {x: " + from + ", y: 0, z: " + from + "}, p2: {x: " + to + ", y: 256, z: " + to
				+ "}, priority: " + priority + ", mobs: [Goblin], min-level: 2, max-level: 2}\n";
	}
}
