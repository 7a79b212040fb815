/*
 * Fires Bukkit events at the plug-in's listeners and checks how they police the hotbar. Selecting
 * a skill hotkey casts the skill and is cancelled, and skill items cannot be clicked, dropped or
 * swapped by number key. Items the class forbids, or whose level is too high, leave the hotbar and
 * armour slots or are refused on pickup. Held and worn items add their attributes. Each test
 * starts from a freshly joined player and that player's inventory.
 */
package rpg.extreme.extremeclasses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class HotbarTest extends PluginTest {
	Player a;
	PlayerInventory inv;

	@BeforeEach
	void alice() {
		a = join("Alice");
		inv = a.getInventory();
	}

	<T extends Event> T call(T e) {
		server.getPluginManager().callEvent(e);
		return e;
	}

	ItemStack item(String name) {
		return plugin.getItemDataHandler().getItemData(name).customize();
	}

	@Test
	void aHotkeyCastsItsSkillAndSkillItemsCannotMove() {
		// The skill named by message 231 becomes the hotkey in slot 0.
		run("Alice /skill addbar " + msg(231));
		ItemStack skill = inv.getItem(0);
		// Moving from slot 1 onto hotkey slot 0 is cancelled, so the held slot stays while the
		// skill fires.
		assertTrue(call(new PlayerItemHeldEvent(a, 1, 0)).isCancelled());
		// BigJump costs 10 of the 120 mana and throws the caster up
		assertEquals(110, data(a).getPowerSource().getValue());
		assertTrue(a.getVelocity().getY() > 0);
		// Leaving slot 0 for an ordinary slot is allowed.
		assertFalse(call(new PlayerItemHeldEvent(a, 0, 2)).isCancelled());
		assertTrue(call(new InventoryClickEvent(a, ClickType.LEFT, skill, -1)).isCancelled());
		assertTrue(call(new InventoryClickEvent(a, ClickType.CONTROL_DROP, skill, -1)).isCancelled());
		// A number-key swap aimed at hotbar slot 0, which holds the hotkey, is cancelled; one
		// aimed at slot 1 is not.
		assertTrue(call(new InventoryClickEvent(a, ClickType.NUMBER_KEY, null, 0)).isCancelled());
		assertFalse(call(new InventoryClickEvent(a, ClickType.NUMBER_KEY, null, 1)).isCancelled());
		// An ordinary item can still be clicked.
		assertFalse(call(new InventoryClickEvent(a, ClickType.LEFT, item("BronzeSword"), -1)).isCancelled());
	}

	@Test
	void forbiddenOrTooHighItemsLeaveTheHotbarArmourAndPickups() {
		ItemStack diamond = new ItemStack(Material.DIAMOND_SWORD), bow = item("HunterBow"), sword = item("BronzeSword");
		inv.setItem(2, diamond);
		inv.setItem(3, bow);
		inv.setItem(4, sword);
		inv.setHelmet(item("GuardHelmet"));
		inv.setBoots(new ItemStack(Material.LEATHER_BOOTS));
		host.output().clear();
		// Closing the inventory runs the check: the forbidden diamond sword and the bow move from
		// slots 2 and 3 into slots 9 and 10, while the bronze sword stays and message 138 is sent
		// once per moved item.
		call(new InventoryCloseEvent(a));
		assertEquals(Arrays.asList(null, null, sword, diamond, bow), Arrays.asList(inv.getItem(2), inv.getItem(3), inv.getItem(4), inv.getItem(9), inv.getItem(10)));
		assertEquals(2, Collections.frequency(host.output(), "[Alice] " + msg(138)));
		assertTrue(host.output().contains("[Alice] " + msg(140)));
		// The GuardHelmet is taken off and dropped into the world with message 140, while plain
		// leather boots stay on.
		assertEquals(Material.AIR, inv.getHelmet().getType());
		assertEquals(Material.LEATHER_BOOTS, inv.getBoots().getType());
		assertEquals(item("GuardHelmet"), ((Item) a.getWorld().getEntities().get(1)).getItemStack());
		// At level 2 the same bow stays in the hotbar, so it was moved before for its level.
		data(a).setLevel(2);
		inv.setItem(3, bow);
		call(new InventoryCloseEvent(a));
		assertSame(bow, inv.getItem(3));
		Item drop = a.getWorld().dropItem(a.getLocation(), diamond);
		// With room in the inventory, a forbidden pickup is still cancelled, but the drop is
		// removed and the item goes to slot 11, off the hotbar.
		assertTrue(call(new PlayerPickupItemEvent(a, drop, 0)).isCancelled());
		assertTrue(drop.isDead());
		assertEquals(diamond, inv.getItem(11));
		// Fills slots 12 to 35 so that no main inventory slot is free.
		for (int i = 12; i < 36; i++) {
			inv.setItem(i, new ItemStack(Material.STONE));
		}
		drop = a.getWorld().dropItem(a.getLocation(), diamond);
		host.output().clear();
		assertTrue(call(new PlayerPickupItemEvent(a, drop, 0)).isCancelled());
		// With no room, the drop stays in the world with a pickup delay of 40, and message 139 is
		// the only line printed.
		assertFalse(drop.isDead());
		assertEquals(40, drop.getPickupDelay());
		assertEquals("[[Alice] " + msg(139) + "]", host.output().toString());
	}

	@Test
	void heldAndWornItemsAddTheirAttributes() {
		inv.setItem(1, item("BronzeSword"));
		// Holding the BronzeSword raises strength from 10 to 12, and switching away brings it back
		// to 10.
		call(new PlayerItemHeldEvent(a, 0, 1));
		assertEquals(12, data(a).getStrength());
		call(new PlayerItemHeldEvent(a, 1, 0));
		assertEquals(10, data(a).getStrength());
		inv.setHelmet(item("GuardHelmet"));
		// Recomputes the attributes with the helmet on, giving armour 4.
		data(a).reloadAttributes();
		assertEquals(4, data(a).getArmor());
		// 20 base health + stamina 10 + 2
		assertEquals(32, a.getMaxHealth());
	}
}
