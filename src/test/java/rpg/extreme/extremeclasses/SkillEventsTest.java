/*
 * Tests how the plugin reacts to EntityDamagedBySkillEvent: damage to a levelled custom mob,
 * experience for a kill, level-gap and party protection between players, and money passed on when
 * a skill kills a player. Each test joins players or spawns a mob, fires one event through the
 * plugin manager, and then checks health, the scoreboard, economy balances and the captured chat
 * lines, which take the form "[Name] text".
 */
package rpg.extreme.extremeclasses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.junit.jupiter.api.Test;

import rpg.extreme.extremeclasses.customevents.EntityDamagedBySkillEvent;

public class SkillEventsTest extends PluginTest {
	/**
	 * Output is cleared before the call, so the returned list holds only the lines this event
	 * sent. It is a copy, so later clears do not empty it.
	 */
	private List<String> fire(Event e) {
		host.output().clear();
		server.getPluginManager().callEvent(e);
		return new ArrayList<String>(host.output());
	}

	/** A mob spawning naturally in the default region, replaced by a levelled custom one. */
	private LivingEntity customMob() {
		// A natural zombie spawn at (0.5, 64, 3.5) can come back as a different custom mob, so the
		// world is searched for the entity tagged "mobName" rather than using the spawned one;
		// null if none is tagged.
		World w = server.getWorlds().get(0);
		w.spawnEntity(new Location(w, 0.5, 64, 3.5), EntityType.ZOMBIE, SpawnReason.NATURAL);
		for (Entity e : w.getEntities())
			if (e.hasMetadata("mobName"))
				return (LivingEntity) e;
		return null;
	}

	@Test
	void skillDamageHurtsAMobAndShowsItsNewHealth() {
		Player a = join("Alice");
		LivingEntity m = customMob();
		double h = m.getHealth();
		fire(new EntityDamagedBySkillEvent(m, a, 4));
		assertEquals(h - 4, m.getHealth(), 1e-9);
		String shown = ChatColor.stripColor(m.getCustomName());
		// The name ends in "] current/max" with both values cut to whole numbers; for example, a
		// mob at 20 health shows "] 16/20" after the hit.
		assertTrue(shown.endsWith("] " + (int) (h - 4) + "/" + (int) h), shown);
	}

	@Test
	void aSkillKillRewardsTheMobsExperienceOnce() {
		Player a = join("Alice");
		LivingEntity m = customMob();
		int level = m.getMetadata("mobLevel").get(0).asInt();
		// The expected experience is 10 for a Goblin, else 12, plus 5 per level; a level 2 mob
		// that is not a Goblin gives 12 + 10 = 22.
		float exp = ("Goblin".equals(m.getMetadata("mobName").get(0).asString()) ? 10 : 12) + 5 * level;
		List<String> out = fire(new EntityDamagedBySkillEvent(m, a, m.getHealth()));
		assertTrue(m.isDead());
		assertEquals(exp, data(a).getExp(), 0);
		assertTrue(out.contains("[Alice] " + msg(141, exp + "")), out.toString());
	}

	@Test
	void skillHitsOnPlayersRespectTheLevelGapAndParties() {
		Player a = join("Alice"), b = join("Bob");
		run("console /char setlevel 6 Bob");
		EntityDamagedBySkillEvent e = new EntityDamagedBySkillEvent(b, a, 3);
		// At level 6, Bob is outside the allowed level gap: both players get message 134 and the
		// hit is cancelled.
		assertEquals(Arrays.asList("[Bob] " + msg(134), "[Alice] " + msg(134)), fire(e));
		assertTrue(e.isCancelled());
		run("console /char setlevel 5 Bob");
		run("Alice /party addmember Bob");
		run("Bob /party confirm");
		e = new EntityDamagedBySkillEvent(b, a, 3);
		// At level 5 the gap allows the hit, but partners are protected: only the attacker is told
		// (135), and Bob keeps all 20 health.
		assertEquals(Arrays.asList("[Alice] " + msg(135)), fire(e));
		assertTrue(e.isCancelled());
		assertEquals(20, b.getHealth(), 0);
		Player c = join("Carol");
		fire(new EntityDamagedBySkillEvent(c, a, 3));
		assertEquals(17, c.getHealth(), 0);
		// The vida score 56 fits 17 health out of a 30 maximum as a whole percentage, as
		// WorldTest's 17.5 gives 58.
		assertEquals(56, server.getScoreboardManager().getMainScoreboard().getObjective("vida").getScore(c).getScore());
	}

	@Test
	void aSkillKillOfAPlayerHandsPartOfTheirMoneyToTheKiller() {
		Player a = join("Alice"), b = join("Bob");
		host.getEconomy().depositPlayer("Bob", 1000);
		List<String> out = fire(new EntityDamagedBySkillEvent(b, a, b.getHealth()));
		assertTrue(b.isDead());
		// Bob's 1000 coins are split: 10% (100) goes to Alice and Bob keeps 900. Both messages
		// carry the percent, the amount and the currency plural.
		assertEquals(100, host.getEconomy().getBalance("Alice"), 1e-9);
		assertEquals(900, host.getEconomy().getBalance("Bob"), 1e-9);
		assertTrue(out.contains("[Bob] " + msg(136, "10", "100", "coins")), out.toString());
		assertTrue(out.contains("[Alice] " + msg(16, "Bob", "10", "100", "coins")), out.toString());
	}
}
