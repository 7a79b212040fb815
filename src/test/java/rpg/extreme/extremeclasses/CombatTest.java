/*
 * Checks melee damage against the running plugin. It covers attribute and weapon damage dealt by
 * players, the combat timer, fury gained per hit, custom mob damage cut by armour, and the
 * level-gap and party rules between players. Critical hits stay off unless a test turns them on.
 */
package rpg.extreme.extremeclasses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;


public class CombatTest extends PluginTest {
	@BeforeEach
	void noCritics() {
		plugin.getConfig().set("agility-critic-prob-increase", 0);
	}

	LivingEntity mob(double health) {
		World w = server.getWorld("world");
		LivingEntity z = (LivingEntity) w.spawnEntity(new Location(w, 3, 64, 3), EntityType.ZOMBIE);
		z.setMaxHealth(health);
		z.setHealth(health);
		return z;
	}

	List<String> hit(LivingEntity victim, LivingEntity by) {
		// Output is cleared first so only this hit's messages are returned. The 1 passed to damage
		// is replaced by the plugin's own damage, as the assertions show.
		host.output().clear();
		victim.damage(1, by);
		return new ArrayList<String>(host.output());
	}

	@Test
	void playerHitsMobWithStrengthItemAndCritical() {
		Player p = join("Alice");
		p.setItemInHand(plugin.getItemDataHandler().getItemData("BronzeSword").customize());
		LivingEntity z = mob(100);
		hit(z, p);
		// strength 10 x 0.5 + sword 2..4
		assertTrue(z.getHealth() >= 91 && z.getHealth() <= 93, "" + z.getHealth());
		assertEquals(10, data(p).getContadorTiempoCombate());
		// The hit leaves the full 120 mana unchanged.
		assertEquals(120, data(p).getPowerSource().getValue());
		double h = z.getHealth();
		plugin.getConfig().set("agility-critic-prob-increase", 1);
		p.setItemInHand(null);
		hit(z, p);
		// With criticals certain and an empty hand the damage doubles: (5 + 1) x 2 = 12.
		assertEquals(h - 12, z.getHealth());
		assertTrue(z.getWorld().recorded.contains("EFFECT STEP_SOUND"));
	}

	@Test
	void furyClassGainsFuryPerHit() throws Exception {
		Path f = dir.toPath().resolve("plugins/ExtremeClasses/classes/ExampleClass.yml");
		// Switches the example class's power source to fury on disk, and reboot makes the plugin
		// read it again.
		Files.write(f, new String(Files.readAllBytes(f), "UTF-8").replace("source: mana", "source: fury").getBytes("UTF-8"));
		reboot();
		Player p = join("Alice");
		hit(mob(100), p);
		assertEquals(10, data(p).getPowerSource().getValue());
	}

	@Test
	void customMobDealsDamageByLevelLessTheArmourShare() {
		Player p = join("Alice");
		LivingEntity z = mob(20);
		plugin.getMobDataUtils().setInitialDisplayedName(z, "Goblin", 2, 20);
		data(p).setArmor(50);
		hit(p, z);
		// Goblin: 3 + 1 x level 2, half of it stopped by armour 50 x 0.01
		assertEquals(17.5, p.getHealth());
		assertEquals(10, data(p).getContadorTiempoCombate());
		data(p).setArmor(200);
		hit(p, z);
		// Armour 200 stops the whole hit, so health stays at 17.5.
		assertEquals(17.5, p.getHealth());
		hit(p, mob(20));
		// A zombie without custom data deals the raw 1 even against armour 200.
		assertEquals(16.5, p.getHealth());
	}

	@Test
	void playersFightOnlyWithinTheLevelGapAndOutsideTheirParty() {
		Player a = join("Alice"), b = join("Bob");
		data(b).setLevel(6);
		List<String> out = hit(b, a);
		// A level 6 target is refused, and message 134 goes to both players.
		assertTrue(out.contains("[Alice] " + msg(134)) && out.contains("[Bob] " + msg(134)), out.toString());
		data(b).setLevel(5);
		data(a).setNombreGrupo("alice");
		data(b).setNombreGrupo("ALICE");
		// Party names match regardless of case, so only the attacker gets message 135 and no
		// damage is dealt.
		assertEquals("[[Alice] " + msg(135) + "]", hit(b, a).toString());
		assertEquals(20, b.getHealth());
		data(b).setNombreGrupo(null);
		data(b).setArmor(50);
		hit(b, a);
		// (strength 10 x 0.5 + empty hand 1) less half
		assertEquals(17, b.getHealth());
		assertEquals(10, data(b).getContadorTiempoCombate());
	}
}
