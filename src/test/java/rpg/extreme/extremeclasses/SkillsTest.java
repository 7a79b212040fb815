/*
 * Tests every skill in a custom fury class by casting through the /skill command and checking its
 * effect on the world, on mobs, on the caster and on the power pool. Before each test, the Fury
 * and Mage class files are written and the plugin is rebooted so they load. Helpers spawn
 * 40-health zombies, shoot arrows through EntityShootBowEvent, lay water under the walking line x
 * 0.5 and move Alice with PlayerMoveEvent. Alice stands at the spawn point and faces along +z. A
 * mob or player placed at x 0.5 with a positive z is therefore the looked-at target, and pushes
 * are checked as up and ahead parts with no x.
 */
package rpg.extreme.extremeclasses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;


public class SkillsTest extends PluginTest {
	// Every skill at level 0 in one fury class; strength, intellect and agility are 10 at level 0
	static final String FURY = "classname: Fury\ndefault: 'true'\npower-source: fury\nmaxlevel: 20\nskills:\n"
			+ "  BigJump: {'1': {cost: 10, cooldown: 5, value: 2}}\n"
			+ "  BlazeRitual: {'1': {cost: 10, range: 3, duration: 1}}\n"
			+ "  Charge: {'1': {cost: 10, range: 8, value: 3}}\n"
			+ "  Cook: {'1': {}}\n"
			+ "  DeepWound: {'1': {cost: 10, damage: 3, duration: 2}}\n"
			+ "  EnderArrow: {'1': {cost: 10, range: 10}}\n"
			+ "  FireArrow: {'1': {cost: 10, duration: 3}}\n"
			+ "  FireBall: {'1': {cost: 10, damage: 5, attribute: intellect, atrMultiplier: 0.5, area: 2}}\n"
			+ "  FrostArrow: {'1': {cost: 10, duration: 2, damage: 1}}\n"
			+ "  FrozenPath: {'1': {cost: 10, duration: 2}}\n"
			+ "  Heal: {'1': {cost: 10, damage: 4, range: 8, attribute: intellect, atrMultiplier: 0.5}}\n"
			+ "  IceFeet: {'1': {cost: 10, duration: 2}}\n"
			+ "  Leech: {'1': {cost: 10, value: 0.5, duration: 1}}\n"
			+ "  Lightning: {'1': {cost: 10, damage: 3, range: 8, attribute: strength, atrMultiplier: 0.5}}\n"
			+ "  Repulse: {'1': {cost: 10, range: 8, attribute: agility, atrMultiplier: 0.1}}\n"
			+ "  Rush: {'1': {cost: 10, value: 0.25, duration: 1, attribute: agility, atrMultiplier: 0.01}}\n"
			+ "  SharpBlow: {'1': {cost: 10, damage: 4, attribute: strength, atrMultiplier: 0.2}}\n"
			+ "  SuddenDeath: {'1': {cost: 10, range: 8}}\n"
			+ "  WarScream: {'1': {value: 30}}\n";
	/**
	 * A mana class that is not the default and holds only WarScream; switching Alice to it shows
	 * that WarScream gives fury only to fury classes.
	 */
	static final String MAGE = "classname: Mage\ndefault: 'false'\npower-source: mana\nskills:\n  WarScream: {'1': {value: 30}}\n";

	private World world;

	@BeforeEach
	void furyAndMageClasses() throws IOException {
		File classes = new File(dir, "plugins/ExtremeClasses/classes");
		Files.write(new File(classes, "ExampleClass.yml").toPath(), FURY.getBytes(StandardCharsets.UTF_8));
		Files.write(new File(classes, "Mage.yml").toPath(), MAGE.getBytes(StandardCharsets.UTF_8));
		reboot();
		// Set after the reboot; the exact damage checks below expect this value at 0.
		plugin.getConfig().set("agility-critic-prob-increase", 0);
		world = server.getWorlds().get(0);
	}

	/**
	 * Power starts at 100, so each cast costing 10 shows as 90 afterwards.
	 */
	private Player alice() {
		Player p = join("Alice");
		data(p).getPowerSource().setValue(100);
		return p;
	}

	private List<String> cast(String skill) {
		return run("Alice /skill cast " + skill);
	}

	private static List<String> said(int n, String... vars) {
		return Collections.singletonList("[Alice] " + msg(n, vars));
	}

	private double power() {
		return data(server.getPlayer("Alice")).getPowerSource().getValue();
	}

	/**
	 * 40 health lets a hit plus a skill bonus leave the mob alive, so the damage dealt reads as 40
	 * minus its health.
	 */
	private LivingEntity mob(double x, double y, double z) {
		LivingEntity m = (LivingEntity) world.spawnEntity(new Location(world, x, y, z), EntityType.ZOMBIE);
		m.setMaxHealth(40);
		m.setHealth(40);
		return m;
	}

	private Arrow shoot(Player p) {
		Arrow a = world.spawn(p.getEyeLocation(), Arrow.class);
		a.setShooter(p);
		// Firing the shoot event with force 1 lets the skill listeners mark the arrow, as a real
		// bow shot would.
		server.getPluginManager().callEvent(new EntityShootBowEvent(p, new ItemStack(Material.BOW), a, 1));
		return a;
	}

	private Block water(int z) {
		// At y 63, the block sits under a player standing at y 64.
		Block b = world.getBlockAt(0, 63, z);
		b.setType(Material.STATIONARY_WATER);
		return b;
	}

	private void walk(Player p, double z) {
		Location to = new Location(world, 0.5, 64, z);
		// The move event is fired before the teleport, so listeners see the old spot as "from" and
		// the new one as "to".
		server.getPluginManager().callEvent(new PlayerMoveEvent(p, p.getLocation(), to));
		p.teleport(to);
	}

	private static void assertPushed(double up, double ahead, Vector v) {
		assertEquals(0, v.getX(), 1e-6);
		assertEquals(up, v.getY(), 1e-6);
		assertEquals(ahead, v.getZ(), 1e-6);
	}

	private static double sin(double deg) {
		return Math.sin(Math.toRadians(deg));
	}

	private static double cos(double deg) {
		return Math.cos(Math.toRadians(deg));
	}

	@Test
	void bigJumpLaunchesFromTheGroundSpendingPowerAndThenCoolsDown() {
		Player a = join("Alice");
		// Alice joins without alice(), so the first cast is refused with 148.
		assertEquals(said(148), cast("BigJump"));
		data(a).getPowerSource().setValue(50);
		a.teleport(new Location(world, 0.5, 70, 0.5));
		cast("BigJump");
		// After the cast at y 70 and the move back, velocity 0 and power 50 show that the airborne
		// cast did nothing.
		a.teleport(world.getSpawnLocation());
		assertEquals(0, a.getVelocity().length(), 0);
		assertEquals(50, power(), 0);
		assertTrue(cast("BigJump").isEmpty());
		// value 2 at a 45° climb gives 2·sin45 = √2 up and √2 ahead. The cost of 10 leaves 40, and
		// an immediate recast is refused with the 5.0 cooldown and costs nothing.
		assertPushed(Math.sqrt(2), Math.sqrt(2), a.getVelocity());
		assertEquals(40, power(), 0);
		assertEquals(said(146, "BigJump", "5.0"), cast("BigJump"));
		assertEquals(40, power(), 0);
	}

	@Test
	void blazeRitualLightsARingOfFireForItsDuration() {
		alice();
		for (int x = -3; x <= 3; x++)
			for (int z = -3; z <= 3; z++)
				world.getBlockAt(x, 63, z).setType(Material.GRASS);
		cast("BlazeRitual");
		// Fire appears in the ring around the caster but not on the caster's own block; 20 ticks,
		// one second, clears it at duration 1.
		assertEquals(Material.FIRE, world.getBlockAt(2, 64, 0).getType());
		assertEquals(Material.AIR, world.getBlockAt(0, 64, 0).getType());
		host.tick(20);
		for (int x = -3; x <= 3; x++)
			for (int z = -3; z <= 3; z++)
				assertEquals(Material.AIR, world.getBlockAt(x, 64, z).getType());
	}

	@Test
	void chargeLaunchesTowardsTheTargetAndSteeperUphill() {
		Player a = alice();
		LivingEntity m = mob(0.5, 64, 4.5);
		cast("Charge");
		// A level target 4 blocks ahead gives a push of 3 at 5° up.
		assertPushed(3 * sin(5), 3 * cos(5), a.getVelocity());
		m.remove();
		mob(0.5, 65, 4.5);
		cast("Charge");
		// The same target one block higher gives 2 at 10°. Two casts leave 80 power.
		assertPushed(2 * sin(10), 2 * cos(10), a.getVelocity());
		assertEquals(80, power(), 0);
	}

	@Test
	void cookCooksTheOneRawFoodInHand() {
		Player a = alice();
		// Empty hand gives 167, cooked food 166, and a raw stack of 2 gives 165; only a single raw
		// item is cooked.
		assertEquals(said(167), cast("Cook"));
		a.setItemInHand(new ItemStack(Material.BREAD));
		assertEquals(said(166), cast("Cook"));
		a.setItemInHand(new ItemStack(Material.RAW_BEEF, 2));
		assertEquals(said(165), cast("Cook"));
		a.setItemInHand(new ItemStack(Material.POTATO_ITEM));
		cast("Cook");
		assertEquals(Material.BAKED_POTATO, a.getItemInHand().getType());
	}

	@Test
	void deepWoundMakesTheNextHitBleedForItsDuration() {
		Player a = alice();
		LivingEntity m = mob(0.5, 64, 2.5);
		assertEquals(said(206), cast("DeepWound"));
		// A second cast while the bonus is still armed is refused with 149.
		assertEquals(said(149, "DeepWound"), cast("DeepWound"));
		m.damage(1, a);
		double h = m.getHealth();
		host.tick(20);
		// The hit arms the bleed: 3 damage per second, and duration 2 stops it after two bleeds
		// even across 120 more ticks.
		assertEquals(h - 3, m.getHealth(), 1e-9);
		host.tick(120);
		assertEquals(h - 6, m.getHealth(), 1e-9);
	}

	@Test
	void enderArrowTeleportsTheShooterWhereTheArrowLands() {
		Player a = alice();
		assertEquals(said(179), cast("EnderArrow"));
		Arrow ar = shoot(a);
		ar.teleport(new Location(world, 0.5, 64, 7.5));
		server.getPluginManager().callEvent(new ProjectileHitEvent(ar));
		// The arrow is moved to its landing spot before the hit event, and Alice lands exactly
		// there.
		assertEquals(ar.getLocation(), a.getLocation());
	}

	@Test
	void fireArrowSetsTheNextArrowAndItsTargetOnFire() {
		Player a = alice();
		assertEquals(said(186), cast("FireArrow"));
		assertEquals(said(187), cast("FireArrow"));
		// The second cast while armed gives 187 and costs nothing, so two casts leave 90.
		assertEquals(90, power(), 0);
		Arrow ar = shoot(a);
		assertEquals(100, ar.getFireTicks());
		LivingEntity m = mob(0.5, 64, 5.5);
		m.damage(1, ar);
		// The target burns for duration 3 × 20 ticks plus 19.
		assertEquals(3 * 20 + 19, m.getFireTicks());
		// Only one arrow is marked; the next one carries no "tipoFlecha" tag.
		assertFalse(shoot(a).hasMetadata("tipoFlecha"));
	}

	@Test
	void fireBallCarriesTheSkillDamageToWhatItHits() {
		Player a = alice();
		cast("FireBall");
		Fireball f = null;
		for (Entity e : world.getEntities())
			if (e instanceof Fireball)
				f = (Fireball) e;
		assertEquals(a, f.getShooter());
		// Yield comes from area 2, and the fireball does not set fire.
		assertEquals(2, f.getYield(), 0);
		assertFalse(f.isIncendiary());
		LivingEntity m = mob(0.5, 64, 5.5);
		m.damage(1, f);
		// The fireball hit deals 5 + intellect 10 × 0.5 = 10, leaving 30, and the 1 passed in does
		// not count.
		assertEquals(40 - (5 + 10 * 0.5), m.getHealth(), 1e-9);
	}

	@Test
	void frostArrowSlowsTheTarget() {
		Player a = alice();
		assertEquals(said(192), cast("FrostArrow"));
		LivingEntity m = mob(0.5, 64, 5.5);
		m.damage(1, shoot(a));
		assertTrue(m.hasPotionEffect(PotionEffectType.SLOW));
	}

	@Test
	void frozenPathKeepsTheWaterWalkedOverFrozenUntilItEnds() {
		Player a = alice();
		Block w1 = water(1), w2 = water(5);
		// The count of quit listeners is taken before the cast so it can be compared once the
		// skill ends.
		int quitHandlers = PlayerQuitEvent.getHandlerList().getRegisteredListeners().length;
		assertEquals(said(215), cast("FrozenPath"));
		walk(a, 1.5);
		walk(a, 5.5);
		assertEquals(Material.ICE, w1.getType());
		assertEquals(Material.ICE, w2.getType());
		host.tick(40);
		assertTrue(host.output().contains(said(216).get(0)));
		assertEquals(Material.STATIONARY_WATER, w1.getType());
		assertEquals(Material.STATIONARY_WATER, w2.getType());
		// After the skill ends, the quit listener count is back to where it started.
		assertEquals(quitHandlers, PlayerQuitEvent.getHandlerList().getRegisteredListeners().length);
		w1.setType(Material.STONE);
		host.line("quit Alice");
		// Quitting after the end leaves the stone: nothing from the ended skill touches the block
		// again.
		assertEquals(Material.STONE, w1.getType());
	}

	@Test
	void iceFeetFreezesOnlyTheWaterUnderfoot() {
		Player a = alice();
		Block w1 = water(1), w2 = water(5);
		cast("IceFeet");
		walk(a, 1.5);
		assertEquals(Material.ICE, w1.getType());
		walk(a, 5.5);
		// Only the block underfoot stays frozen; stepping off turns the previous one back to
		// water.
		assertEquals(Material.STATIONARY_WATER, w1.getType());
		assertEquals(Material.ICE, w2.getType());
		host.tick(40);
		assertEquals(Material.STATIONARY_WATER, w2.getType());
		walk(a, 1.5);
		// After the duration ends, walking back does not freeze water again.
		assertEquals(Material.STATIONARY_WATER, w1.getType());
	}

	@Test
	void healHealsTheLookedAtPlayerElseTheCasterButNotAFullOne() {
		Player a = alice();
		a.setHealth(10);
		// The heal is 4 + intellect 10 × 0.5 = 9, taking Alice from 10 to 19.
		assertEquals(said(170, "9"), cast("Heal"));
		assertEquals(19, a.getHealth(), 0);
		a.setHealth(a.getMaxHealth());
		assertEquals(said(173), cast("Heal"));
		// A full-health caster gets 173, yet the 10 power is still spent.
		assertEquals(90, power(), 0);
		Player b = join("Bob");
		b.teleport(new Location(world, 0.5, 64, 3.5));
		b.setHealth(10);
		// Bob stands in Alice's line of sight, so he is healed instead of the caster, and both are
		// told.
		assertEquals(Arrays.asList("[Alice] " + msg(171, "Bob", "9"), "[Bob] " + msg(172, "Alice", "9")), cast("Heal"));
		assertEquals(19, b.getHealth(), 0);
	}

	@Test
	void leechHealsAShareOfTheDamageDealtWhileItLasts() {
		Player a = alice();
		a.setHealth(10);
		LivingEntity m = mob(0.5, 64, 2.5);
		assertEquals(said(234), cast("Leech"));
		m.damage(1, a);
		// value 0.5 returns half the damage the mob lost as health to Alice.
		assertEquals(10 + (40 - m.getHealth()) * 0.5, a.getHealth(), 1e-9);
		host.tick(20);
		assertTrue(host.output().contains(said(235).get(0)));
		double h = a.getHealth();
		m.damage(1, a);
		// Once the one-second duration has ended (235), hits heal nothing.
		assertEquals(h, a.getHealth(), 1e-9);
	}

	@Test
	void lightningDamagesTheTarget() {
		alice();
		LivingEntity m = mob(0.5, 64, 5.5);
		cast("Lightning");
		// The hit deals 3 + strength 10 × 0.5 = 8, leaving 32.
		assertEquals(40 - (3 + 10 * 0.5), m.getHealth(), 1e-9);
		assertEquals(90, power(), 0);
	}

	@Test
	void repulsePushesTheNearestLivingEntityInLineWithinRange() {
		alice();
		// These mobs are off the line, behind the caster, and beyond range 8 at z 9.5; none of
		// them is a target.
		List<LivingEntity> missed = Arrays.asList(mob(2.5, 64, 3.5), mob(0.5, 64, -2.5), mob(0.5, 64, 9.5));
		assertEquals(said(147), cast("Repulse"));
		// With no target in line, the cast gives 147 and spends no power.
		assertEquals(100, power(), 0);
		LivingEntity near = mob(0.5, 64, 3.5), next = mob(0.5, 64, 6.5);
		cast("Repulse");
		assertPushed(2 * sin(13), 2 * cos(13), near.getVelocity());
		// Only the nearest mob in line is pushed; the one behind it at z 6.5 stays still.
		assertEquals(0, next.getVelocity().length(), 0);
		for (LivingEntity m : missed)
			assertEquals(0, m.getVelocity().length(), 0);
		assertEquals(90, power(), 0);
	}

	@Test
	void rushRaisesWalkSpeedForItsDuration() {
		Player a = alice();
		cast("Rush");
		// The speed is 0.2 + (0.25 + agility 10 × 0.01) × 0.8 = 0.48; after 20 ticks it is back to
		// 0.2.
		assertEquals(0.2 + (0.25 + 10 * 0.01) * 0.8, a.getWalkSpeed(), 1e-6);
		host.tick(20);
		assertEquals(0.2f, a.getWalkSpeed(), 0);
	}

	@Test
	void sharpBlowAddsItsDamageToTheNextHitOnly() {
		Player a = alice();
		LivingEntity m = mob(0.5, 64, 2.5);
		m.damage(1, a);
		double hit = 40 - m.getHealth();
		assertEquals(said(198), cast("SharpBlow"));
		assertEquals(said(149, "SharpBlow"), cast("SharpBlow"));
		m.damage(1, a);
		// The armed hit adds 4 + strength 10 × 0.2 = 6 to one normal hit; the third hit is plain
		// again.
		assertEquals(40 - 2 * hit - (4 + 10 * 0.2), m.getHealth(), 1e-9);
		m.damage(1, a);
		assertEquals(40 - 3 * hit - (4 + 10 * 0.2), m.getHealth(), 1e-9);
	}

	@Test
	void suddenDeathKillsTheTargetAndRewardsItOnce() {
		alice();
		LivingEntity m = mob(0.5, 64, 3.5);
		assertEquals(said(212), cast("SuddenDeath"));
		assertTrue(m.isDead());
		assertEquals(90, power(), 0);
		Player b = join("Bob");
		b.teleport(new Location(world, 0.5, 64, 3.5));
		host.getEconomy().depositPlayer("Bob", 1000);
		// The cooldown is reset so that a second cast can hit Bob, who now stands where the mob
		// was.
		data(server.getPlayer("Alice")).getSkill("SuddenDeath").setLastUse(0);
		cast("SuddenDeath");
		// The kill takes 10% of Bob's 1000 coins, the same share as a skill kill in
		// SkillEventsTest.
		assertEquals(900, host.getEconomy().getBalance("Bob"), 1e-9);
	}

	@Test
	void suddenDeathSparesAPlayerTheLevelGapProtects() {
		alice();
		Player b = join("Bob");
		b.teleport(new Location(world, 0.5, 64, 3.5));
		run("console /char setlevel 10 Bob");
		List<String> out = cast("SuddenDeath");
		// Bob at level 10 is outside the level gap: Alice sees 134 and Bob lives.
		assertTrue(out.contains(said(134).get(0)), out.toString());
		assertFalse(b.isDead());
	}

	@Test
	void warScreamFromTheHotbarGivesFuryOnlyToFuryClasses() {
		Player a = join("Alice");
		run("Alice /skill addbar WarScream");
		// addbar places the skill in the held slot, and selecting that slot casts it; the event is
		// cancelled.
		PlayerItemHeldEvent e = new PlayerItemHeldEvent(a, a.getInventory().getHeldItemSlot(), 0);
		host.output().clear();
		server.getPluginManager().callEvent(e);
		assertEquals(said(202), host.output());
		assertTrue(e.isCancelled());
		// The power now equals the skill's value of 30.
		assertEquals(30, power(), 0);
		run("console /char setClass Mage Alice");
		// As a Mage, the cast is refused with 203 and the power is left alone.
		assertEquals(said(203, "WarScream"), cast("WarScream"));
		assertEquals(30, power(), 0);
	}
}
