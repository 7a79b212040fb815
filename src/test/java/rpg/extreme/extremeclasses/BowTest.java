/*
 * Checks bow combat against the running plugin. A shot copies the shooter's attack onto the arrow,
 * and that attack replaces the damage passed in. Fire, frost and teleport arrows apply their
 * effects, and a player's fireballs deal their own damage without breaking blocks. Every test
 * starts with the same player joined and critical hits turned off, and spawns its mobs at one
 * fixed spot.
 */
package rpg.extreme.extremeclasses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rpg.extreme.extremeclasses.skills.ArrowType;

public class BowTest extends PluginTest {
	World w;
	Player a;

	@BeforeEach
	void alice() {
		// Set to 0 so hits stay at base damage and the exact health values below hold.
		plugin.getConfig().set("agility-critic-prob-increase", 0);
		w = server.getWorld("world");
		a = join("Alice");
	}

	LivingEntity mob(EntityType t) {
		return (LivingEntity) w.spawnEntity(new Location(w, 3, 64, 3), t);
	}

	Arrow shoot(ItemStack bow) {
		Arrow r = a.launchProjectile(Arrow.class);
		// Raising the shoot event is what lets the plugin attach its metadata, such as ataque, to
		// the arrow.
		server.getPluginManager().callEvent(new EntityShootBowEvent(a, bow, r, 1));
		return r;
	}

	/**
	 * Sets the arrow type and one of its parameters by hand instead of taking them from a bow.
	 */
	Arrow shoot(ArrowType t, String key, Object v) {
		Arrow r = shoot(a.getItemInHand());
		r.setMetadata("tipoFlecha", new FixedMetadataValue(plugin, t));
		r.setMetadata(key, new FixedMetadataValue(plugin, v));
		return r;
	}

	@Test
	void arrowsCarryTheShootersAttack() {
		Player b = join("Bob");
		ItemStack bow = plugin.getItemDataHandler().getItemData("HunterBow").customize();
		a.setItemInHand(bow);
		Arrow r = shoot(bow);
		// floor(strength 10 x 0.5) + BOW 6 from basicDamages.yml
		assertEquals(11.0, r.getMetadata("ataque").get(0).value());
		List<String> lore = bow.getItemMeta().getLore();
		assertEquals(msg(102) + ": 99/100", ChatColor.stripColor(lore.get(lore.size() - 1)));
		LivingEntity z = mob(EntityType.ZOMBIE);
		z.damage(99, r);
		// The zombie loses the arrow's 11, not the 99 passed in: 20 - 11 = 9.
		assertEquals(9, z.getHealth());
		data(b).setArmor(50);
		b.damage(99, r);
		// Armour 50 halves the 11 to 5.5, leaving 20 - 5.5 = 14.5.
		assertEquals(14.5, b.getHealth());
		data(b).setLevel(6);
		b.damage(99, r);
		// With the target at level 6 the hit is refused, so health stays at 14.5.
		assertEquals(14.5, b.getHealth());
		LivingEntity s = mob(EntityType.SKELETON);
		plugin.getMobDataUtils().setInitialDisplayedName(s, "SkeletonArcher", 3, 20);
		a.damage(99, s.launchProjectile(Arrow.class));
		// SkeletonArcher: 2 + 1 x level 3
		assertEquals(15, a.getHealth());
	}

	@Test
	void fireFrostAndEnderArrows() {
		LivingEntity z = mob(EntityType.ZOMBIE);
		Arrow fire = shoot(ArrowType.FUEGO, "duracion", 3.0);
		fire.setFireTicks(100);
		z.damage(1, fire);
		assertEquals(0, fire.getFireTicks());
		// The arrow's own fire is cleared, and the zombie burns for 79 ticks instead.
		assertEquals(79, z.getFireTicks());
		Arrow frost = shoot(ArrowType.HIELO, "duracion", 2.5);
		frost.setMetadata("daño", new FixedMetadataValue(plugin, 1.0));
		z.damage(1, frost);
		assertTrue(z.hasPotionEffect(PotionEffectType.SLOW));
		Arrow ender = shoot(ArrowType.TELETRANSPORTADORA, "distanciaMaxima", 20);
		ender.teleport(new Location(w, 9, 64, 9));
		server.getPluginManager().callEvent(new ProjectileHitEvent(ender));
		assertEquals(9, a.getLocation().getX());
		ender.teleport(new Location(w, 90, 64, 9));
		host.output().clear();
		// At x 90 the arrow lies farther than distanciaMaxima 20 from the player at x 9, so no
		// teleport happens and only message 181 is sent.
		server.getPluginManager().callEvent(new ProjectileHitEvent(ender));
		assertEquals(9, a.getLocation().getX());
		assertEquals("[[Alice] " + msg(181, msg(178)) + "]", host.output().toString());
		assertFalse(ender.hasMetadata("tipoFlecha"));
	}

	@Test
	void fireballsDealTheirOwnDamageAndBreakNoBlocks() {
		LivingEntity z = mob(EntityType.ZOMBIE);
		Fireball f = a.launchProjectile(Fireball.class);
		f.setMetadata("daño", new FixedMetadataValue(plugin, 7.5));
		z.damage(1, f);
		// The fireball's 7.5 replaces the 1 passed in: 20 - 7.5 = 12.5.
		assertEquals(12.5, z.getHealth());
		EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(a, f, DamageCause.ENTITY_ATTACK, 1);
		server.getPluginManager().callEvent(hit);
		// The player striking their own fireball is cancelled.
		assertTrue(hit.isCancelled());
		assertEquals(0, explode(f).size());
		// A player's fireball empties the block list so nothing breaks, while a mob's fireball
		// keeps its one block.
		assertEquals(1, explode(z.launchProjectile(Fireball.class)).size());
	}

	List<Block> explode(Fireball f) {
		List<Block> blocks = new ArrayList<Block>();
		blocks.add(w.getBlockAt(0, 63, 0));
		server.getPluginManager().callEvent(new EntityExplodeEvent(f, f.getLocation(), blocks, 1));
		return blocks;
	}
}
