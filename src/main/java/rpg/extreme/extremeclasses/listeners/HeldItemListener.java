/*
 * Enforces class and level rules on a player's held, picked-up and worn items, and links hotbar
 * slots to skills. Each handler looks up the player's PlayerData and, where needed, the ClassData
 * of that player's class. hasLevel reads the required level from item lore, and getEmptySlot finds
 * room in the storage area so disallowed items are pushed out of the hotbar (slots 0-8). Items
 * whose display name contains "[S]" stay in place and cannot be clicked. Skill hotkeys are
 * resolved per slot through PlayerData.getSkillHotkey.
 */
package rpg.extreme.extremeclasses.listeners;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.classes.ClassData;
import rpg.extreme.extremeclasses.items.ItemData;
import rpg.extreme.extremeclasses.players.PlayerData;

public class HeldItemListener implements Listener {
	/**
	 * Static, so every instance shares the plugin set by the most recent constructor call.
	 */
	static ExtremeClasses plugin;

	public HeldItemListener(ExtremeClasses plugin) {
		HeldItemListener.plugin = plugin;
	}

	@EventHandler
	public void onPlayerHeldItem(final PlayerItemHeldEvent event) {

		final Player p = event.getPlayer();

		if (!p.isDead()) {
			final int slot = event.getNewSlot();
			PlayerInventory pInv = p.getInventory();
			final PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
			// A slot bound to a skill fires that skill and cancels the change, so the held slot
			// stays where it was and no attributes are reloaded.
			if (pData.getSkillHotkey(slot) != null) {
				pData.getSkill(pData.getSkillHotkey(slot)).useSkill();
				event.setCancelled(true);
			}
			if (!event.isCancelled()) {

				// Attributes are recomputed from both the newly held item and the previously held
				// one.
				ItemData.reloadAttributesToPlayer(pInv.getItem(slot), pInv.getItem(event.getPreviousSlot()), pData);
			}
		}
	}

	@EventHandler
	public void onPlayerCloseInventory(InventoryCloseEvent event) {
		Player p = (Player) event.getPlayer();
		if (!p.isDead()) {
			PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
			ClassData cData = plugin.getClassesDataHandler().getClassData(pData.getEntityClass());
			PlayerInventory pInv = p.getInventory();
			// Only hotbar slots 0-8 are checked here; the storage slots are where offending items
			// get moved.
			for (int i = 0; i < 9; i++) {
				ItemStack item = pInv.getItem(i);
				if (item != null) {
					String itemString = item.getType().toString();
					if (!(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().contains("[S]"))) {
						// An item is moved out if it fails the weapon check, the armor check or
						// the level check.
						if (!cData.isWeaponPermitted(itemString) || !cData.isArmorPermitted(itemString) || !hasLevel(pData, item)) {
							// A free storage slot is tried first; when storage is full the item is
							// dropped at the player's feet and the hotbar slot is cleared.
							int emptySlot = this.getEmptySlot(pInv);
							if (emptySlot != -1) {
								pInv.setItem(emptySlot, item);
								pInv.setItem(i, new ItemStack(Material.AIR));
							} else {
								p.getWorld().dropItem(p.getLocation(), item);
								pInv.setItem(i, null);
							}
							p.sendMessage(ExtremeClasses.getMensaje(138));
						}
					}
				}
			}
			p.updateInventory();
			// Attributes are reloaded after all moves, so they reflect the final hotbar.
			pData.reloadAttributes();
		}
	}

	@EventHandler
	public void onPlayerPickUpItem(PlayerPickupItemEvent event) {
		Player p = event.getPlayer();
		PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
		ClassData cData = plugin.getClassesDataHandler().getClassData(pData.getEntityClass());
		PlayerInventory pInv = p.getInventory();
		ItemStack item = event.getItem().getItemStack();
		String itemString = item.getType().toString();
		// A disallowed pickup is cancelled and its stack placed straight into storage, which keeps
		// it out of the hotbar; the ground entity is removed so it cannot be picked up a second
		// time.
		if (!cData.isWeaponPermitted(itemString) || !cData.isArmorPermitted(itemString) || !hasLevel(pData, item)) {
			int emptySlot = getEmptySlot(pInv);
			if (emptySlot != -1) {
				pInv.setItem(emptySlot, event.getItem().getItemStack());
				event.setCancelled(true);
				event.getItem().remove();
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_PICKUP, 1, 5);
			} else {
				// When storage is full the item stays on the ground with a 40-tick pickup delay,
				// about two seconds at 20 ticks per second, before it is offered again.
				event.getItem().setPickupDelay(40);
				event.setCancelled(true);
				p.sendMessage(ExtremeClasses.getMensaje(139));
			}
		}
	}

	@EventHandler
	public void onEquipArmor(InventoryCloseEvent event) {
		Player p = (Player) event.getPlayer();
		PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
		if (!p.isDead()) {
			PlayerInventory pInv = p.getInventory();
			// Index order is helmet, chestplate, leggings, boots; aux follows the same order, so
			// the switch clears the matching slot.
			ItemStack[] armorEquippedArray = new ItemStack[4];
			ClassData cData = plugin.getClassesDataHandler().getClassData(pData.getEntityClass());

			armorEquippedArray[0] = pInv.getHelmet();
			armorEquippedArray[1] = pInv.getChestplate();
			armorEquippedArray[2] = pInv.getLeggings();
			armorEquippedArray[3] = pInv.getBoots();
			int aux = 0;
			for (ItemStack armorPiece : armorEquippedArray) {
				// A piece is removed and dropped when the class does not permit it or the player's
				// level is too low; one message is sent for each piece removed.
				if (armorPiece != null && (!cData.isArmorPermitted(armorPiece.getType().toString()) || !hasLevel(pData, armorPiece))) {
					switch (aux) {
					case 0:
						pInv.setHelmet(new ItemStack(Material.AIR));
						p.getWorld().dropItem(p.getLocation(), armorEquippedArray[aux]);
						break;
					case 1:
						pInv.setChestplate(new ItemStack(Material.AIR));
						p.getWorld().dropItem(p.getLocation(), armorEquippedArray[aux]);
						break;
					case 2:
						pInv.setLeggings(new ItemStack(Material.AIR));
						p.getWorld().dropItem(p.getLocation(), armorEquippedArray[aux]);
						break;
					case 3:
						pInv.setBoots(new ItemStack(Material.AIR));
						p.getWorld().dropItem(p.getLocation(), armorEquippedArray[aux]);
						break;
					}
					p.sendMessage(ExtremeClasses.getMensaje(140));
				}
				aux++;
			}
			p.updateInventory();
		}
	}

	@EventHandler
	public void onPlayerClickItem(InventoryClickEvent event) {
		Player p = (Player) event.getWhoClicked();
		PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
		ItemStack item = event.getCurrentItem();
		// Number-key clicks onto a hotbar button bound to a skill are cancelled, except drop
		// clicks.
		if (event.getClick().isKeyboardClick() && event.getClick().compareTo(ClickType.DROP) != 0 && event.getClick().compareTo(ClickType.CONTROL_DROP) != 0 && pData.getSkillHotkey(event.getHotbarButton()) != null) {
			event.setCancelled(true);
		}
		// The catch covers a null current item or an item meta with no display name, and leaves
		// the click uncancelled.
		try {
			if (item.hasItemMeta() && item.getItemMeta().getDisplayName().contains("[S]")) {
				event.setCancelled(true);
			}
		} catch (NullPointerException npe) {
		}
	}

	@EventHandler
	public void onDropItem(PlayerDropItemEvent event) {
		Player p = event.getPlayer();
		PlayerData pData = plugin.getPlayersDataHandler().getPlayerData(p);
		// Dropping an item changes what the player carries, so attributes are recomputed.
		pData.reloadAttributes();
	}

	/**
	 * The first lore line containing message 30 decides, and its second space-separated token is
	 * the required level. For a token of 12, a level-10 player gets false and a level-12 player
	 * gets true. Items with no such line always pass, and a non-numeric token throws
	 * NumberFormatException.
	 */
	private boolean hasLevel(PlayerData pData, ItemStack item) {
		int playerLevel = pData.getLevel();

		if (item.hasItemMeta() && item.getItemMeta().hasLore()) {
			for (String s : item.getItemMeta().getLore()) {
				if (s.contains(ExtremeClasses.getMensaje(30))) {
					int itemLevel = Integer.parseInt(s.split(" ")[1]);
					if (itemLevel > playerLevel) {
						return false;
					} else {
						return true;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Scans storage slots 9-35 in order and returns the first empty one, or -1 when all are
	 * filled.
	 */
	private int getEmptySlot(PlayerInventory pInv) {
		for (int i = 9; i <= 35; i++) {
			if (pInv.getItem(i) == null) {
				return i;
			}
		}
		return -1;
	}
}
