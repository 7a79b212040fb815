/*
 * Tests world-facing behaviour on a server with extra classes and skill zones. Before each test,
 * ExampleClass is copied into non-default Rage (fury) and Runner (energy) classes, and three zones
 * are written. The plugin is then rebooted and Alice joins. The tests cover class-request signs,
 * power and health regeneration, food and experience events, combat and cooldown timers, and which
 * zone holds a location. call fires an event and hands it back, so listener changes such as
 * cancelling or a new amount can be read.
 */
package rpg.extreme.extremeclasses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rpg.extreme.extremeclasses.commands.CommandChar;
import rpg.extreme.extremeclasses.powersource.PowerSource;
import rpg.extreme.extremeclasses.skillzones.SkillZone;
import rpg.extreme.extremeclasses.skillzones.SkillZoneHandler;

public class WorldTest extends PluginTest {
	Player a;

	@BeforeEach
	void classesAndZones() throws Exception {
		Path d = dir.toPath().resolve("plugins/ExtremeClasses");
		// Replacing 'true' makes the copies non-default; the class name and power-source text are
		// then swapped in for each copy.
		String example = new String(Files.readAllBytes(d.resolve("classes/ExampleClass.yml")), "UTF-8").replace("'true'", "'false'");
		write(d.resolve("classes/Rage.yml"), example.replace("ExampleClass", "Rage").replace("source: mana", "source: fury"));
		write(d.resolve("classes/Runner.yml"), example.replace("ExampleClass", "Runner").replace("source: mana", "source: energy"));
		Files.createDirectories(d.resolve("skillZones"));
		// Arena and Twin cover the same box at priority 2, and Town covers a larger box at
		// priority 1.
		write(d.resolve("skillZones/skillZones.yml"), zone("Arena", 0, 10, 2) + zone("Town", -50, 50, 1) + zone("Twin", 0, 10, 2));
		reboot();
		a = join("Alice");
	}

	static void write(Path p, String text) throws Exception {
		Files.write(p, text.getBytes("UTF-8"));
	}

	static String zone(String id, int from, int to, int priority) {
		// Yields one YAML line: a box from (from, 0, from) to (to, 100, to) that forbids BigJump.
		return id + ": {world: world, p1: {x: " + from + ", y: 0, z: " + from + "}, p2: {x: " + to + ", y: 100, z: " + to
				+ "}, priority: " + priority + ", not-allowed-skills: [BigJump]}\n";
	}

	<T extends Event> T call(T e) {
		server.getPluginManager().callEvent(e);
		return e;
	}

	SignChangeEvent place(Block b, String... lines) {
		// A sign post is placed first so the event has a sign block; output is cleared so that
		// only the event's lines remain.
		b.setType(Material.SIGN_POST);
		host.output().clear();
		return call(new SignChangeEvent(b, a, lines));
	}

	@Test
	void classRequestSignIsCheckedWhenPlacedAndQueuesASwapWhenClicked() {
		Block b = a.getWorld().getBlockAt(1, 64, 1);
		assertTrue(place(b, "[ClassRequest]", "Rage", "", "").isCancelled());
		// Without the permission, the sign is cancelled, removed and answered with 19.
		assertEquals(Material.AIR, b.getType());
		assertEquals("[[Alice] " + msg(19) + "]", host.output().toString());
		a.addPermission("ec.createclassrequestsign");
		// The lowercase header still matches, because the unknown class name gets 21.
		assertTrue(place(b, "[classrequest]", "Nope", "", "").isCancelled());
		assertEquals("[[Alice] " + msg(21, "Nope") + "]", host.output().toString());
		SignChangeEvent e = place(b, "[ClassRequest]", "rage", "", "");
		assertFalse(e.isCancelled());
		assertTrue(e.getLine(0).endsWith("ClassRequest"));
		// The class name is matched regardless of case and written in its proper form on the third
		// line.
		assertEquals("Rage", e.getLine(2));
		Sign s = (Sign) b.getState();
		for (int i = 0; i < 4; i++) {
			// The rewritten lines are copied onto the block so the click handler reads them from
			// the sign.
			s.setLine(i, e.getLine(i));
		}
		a.addPermission("ec.class.Rage");
		host.output().clear();
		call(new PlayerInteractEvent(a, Action.RIGHT_CLICK_BLOCK, null, b, BlockFace.UP));
		// class price 0 + class-swap-price 100 on the same tier
		assertEquals("[[Alice] " + msg(42, "100.0", "0.0", "100.0") + "]", host.output().toString());
		// The swap is queued under the lowercase player name, with the class first.
		assertEquals("Rage", ((CommandChar) plugin.getCommand("char").getExecutor()).getSwapClaseEspera().get("alice")[0]);
	}

	@Test
	void powerSourcesRegenerateEachSecondWithinTheirBounds() {
		join("Bob");
		join("Carl");
		run("console /char setClass Rage Bob");
		run("console /char setClass Runner Carl");
		PowerSource mana = data(a).getPowerSource(), fury = data(server.getPlayer("Bob")).getPowerSource(),
				energy = data(server.getPlayer("Carl")).getPowerSource();
		mana.setValue(50);
		fury.setValue(50);
		energy.setValue(50);
		host.tick(20);
		// mana: 2 + discipline 10 x 0.1; fury: -5 out of combat; energy: +10
		assertEquals(Arrays.asList(53.0, 45.0, 60.0), Arrays.asList(mana.getValue(), fury.getValue(), energy.getValue()));
		mana.setValue(119);
		fury.setValue(3);
		energy.setValue(95);
		host.tick(20);
		// Each source stops at its bound: mana at 120, fury at 0 and energy at 100.
		assertEquals(Arrays.asList(120.0, 0.0, 100.0), Arrays.asList(mana.getValue(), fury.getValue(), energy.getValue()));
		fury.setValue(50);
		data(server.getPlayer("Bob")).setContadorTiempoCombate(5);
		host.tick(20);
		// With the combat counter at 5, fury does not decay.
		assertEquals(50, fury.getValue());
	}

	@Test
	void healthRegainFoodExperienceAndEnvironmentDamage() {
		host.tick(80);
		// 1 + discipline 10 x 0.05
		assertEquals(21.5, a.getHealth());
		// Magic healing passes through unchanged.
		assertEquals(1, call(new EntityRegainHealthEvent(a, 1, RegainReason.MAGIC)).getAmount());
		assertTrue(call(new FoodLevelChangeEvent(a, 19)).isCancelled());
		assertTrue(call(new FoodLevelChangeEvent(a, 19)).isCancelled());
		assertFalse(call(new FoodLevelChangeEvent(a, 19)).isCancelled());
		// Only the third of these four identical food drops goes through.
		assertTrue(call(new FoodLevelChangeEvent(a, 19)).isCancelled());
		// Gained experience is set to 0.
		assertEquals(0, call(new PlayerExpChangeEvent(a, 5)).getAmount());
		a.damage(4);
		// 17.5 of 30 health
		assertEquals(58, server.getScoreboardManager().getMainScoreboard().getObjective("vida").getScore(a).getScore());
	}

	@Test
	void combatTimerAndSkillCooldownEndWithAMessage() {
		((LivingEntity) a.getWorld().spawnEntity(a.getLocation(), EntityType.ZOMBIE)).damage(1, a);
		host.output().clear();
		host.tick(200);
		assertFalse(data(a).isEnCombate());
		// Combat is over after 200 ticks, yet no message has been sent yet.
		assertTrue(host.output().isEmpty());
		host.tick(20);
		assertEquals("[[Alice] " + msg(133) + "]", host.output().toString());
		run("Alice /skill cast " + msg(231));
		host.output().clear();
		host.tick(20);
		assertTrue(host.output().isEmpty());
		// Moving lastUse six seconds back ends the cooldown on the next tick.
		data(a).getSkill(msg(231)).setLastUse(System.currentTimeMillis() - 6000);
		host.tick(20);
		assertEquals("[[Alice] " + msg(153, msg(231)) + "]", host.output().toString());
	}

	@Test
	void skillZonesLoadAndTheHighestPriorityZoneHoldsALocation() throws Exception {
		assertTrue(host.log().contains("[ExtremeClasses] " + msg(239, "3")));
		SkillZoneHandler h = new SkillZoneHandler(plugin);
		// x 5 lies in Arena, Twin and Town; Arena is returned.
		assertEquals("Arena", zoneAt(h, 5));
		assertEquals(Arrays.asList("BigJump"), h.getSkillZoneData(new Location(a.getWorld(), 5, 50, 5)).getNotAllowedSkills());
		// x 10, Arena's far edge, already counts as outside it, so Town holds it.
		assertEquals("Town", zoneAt(h, 10));
		assertEquals("Town", zoneAt(h, 20));
		assertNull(zoneAt(h, 50));
		// A location in another world gives null.
		assertNull(h.getSkillZoneData(new Location(new World("world_nether"), 5, 50, 5)));
		write(dir.toPath().resolve("plugins/ExtremeClasses/skillZones/skillZones.yml"), zone("Arena", 0, 1, 2));
		new SkillZoneHandler(plugin).initialiteSkillZones();
		// After loading the one-block Arena, block (1, 100, 1) is tagged with its id.
		assertEquals("Arena", a.getWorld().getBlockAt(1, 100, 1).getMetadata("skillZone").get(0).asString());
	}

	String zoneAt(SkillZoneHandler h, double x) {
		// The probe point is (x, 50, 5); the result is the zone's id, or null outside every zone.
		SkillZone z = h.getSkillZoneData(new Location(a.getWorld(), x, 50, 5));
		return z == null ? null : z.getSkillZoneID();
	}
}
