/*
 * Runs custom durability for items that carry lore. A lore line equal to message 105 marks an item
 * as unbreakable: its damage is reset to zero on each use, a broken one is given back, and it is
 * held out of death drops. Other lore-bearing items used to break blocks, strike, shoot or absorb
 * a hit go through reduceDurability. That method counts down a current/total pair in the lore and
 * maps it onto the vanilla damage value.
 */
package rpg.extreme.extremeclasses.listeners;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerItemBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import rpg.extreme.extremeclasses.ExtremeClasses;

public class ItemGetDamageListener implements Listener {
	ExtremeClasses plugin;

	public ItemGetDamageListener(ExtremeClasses plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void notoolDamageBlock(BlockBreakEvent event) {
		ItemStack item = event.getPlayer().getItemInHand();
		
		if (item.hasItemMeta() && item.getItemMeta().hasLore()) {
			List<String> lore = item.getItemMeta().getLore();
			// Unbreakable items skip the lore countdown entirely.
			boolean irrompible = false;
			for (String l : lore) {
				if (l.equals(ExtremeClasses.getMensaje(105))) {
					item.setDurability((short) 0);
					irrompible = true;
				}
			}
			if (!irrompible) {
				reduceDurability(item, lore, event.getPlayer());
			}
		}
	}

	/**
	 * LOWEST priority runs this before handlers at default priority, so a cancellation made by a
	 * later handler comes after the wear is already applied.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void noWeaponBreakDamage(EntityDamageByEntityEvent event) {
		if (!event.isCancelled()) {
			if (event.getDamager() instanceof Player) {
				ItemStack item = ((Player) event.getDamager()).getItemInHand();
				if (item.hasItemMeta() && item.getItemMeta().hasLore()) {
					List<String> lore = item.getItemMeta().getLore();
					boolean irrompible = false;
					for (String l : lore) {
						if (l.equals(ExtremeClasses.getMensaje(105))) {
							item.setDurability((short) 0);
							irrompible = true;
						}
					}
					if (!irrompible) {
						reduceDurability(item, lore, (Player) event.getDamager());
					}
				}

			}
			// The hit player's worn items wear on the same hit.
			if (event.getEntity() instanceof Player) {
				// Changes are made on this array and then written back with setArmorContents, so
				// they reach the worn pieces.
				ItemStack[] armor = ((Player) event.getEntity()).getInventory().getArmorContents();
				for (ItemStack i : armor) {
					if (i.hasItemMeta() && i.getItemMeta().hasLore()) {
						List<String> lore = i.getItemMeta().getLore();
						boolean irrompible = false;
						for (String l : lore) {
							if (l.equals(ExtremeClasses.getMensaje(105))) {
								i.setDurability((short) 0);
								irrompible = true;
							}
						}
						if (!irrompible) {
							reduceDurability(i, lore, (Player) event.getEntity());
						}
					}
				}
				((Player) event.getEntity()).getInventory().setArmorContents(armor);
			}
		}
	}

	@EventHandler
	public void noWeaponBreakDamage(EntityShootBowEvent event) {
		if (event.getEntity() instanceof Player) {
			ItemStack item = event.getBow();
			if (item.hasItemMeta() && item.getItemMeta().hasLore()) {
				List<String> lore = item.getItemMeta().getLore();
				boolean irrompible = false;
				for (String l : lore) {
					if (l.equals(ExtremeClasses.getMensaje(105))) {
						item.setDurability((short) 0);
						irrompible = true;
					}
				}
				if (!irrompible) {
					reduceDurability(item, lore, (Player) event.getEntity());
				}
			}

		}
	}

	@EventHandler
	public void noWeaponBreakDamage(PlayerItemBreakEvent event) {
		// Cloned so that a separate stack is handed back.
		ItemStack item = event.getBrokenItem().clone();
		if (item.hasItemMeta() && item.getItemMeta().hasLore()) {
			List<String> lore = item.getItemMeta().getLore();
			for (String l : lore) {
				// An unbreakable item comes back as a clone at full durability.
				if (l.equals(ExtremeClasses.getMensaje(105))) {
					item.setDurability((short) 0);
					event.getPlayer().getInventory().addItem(item);
					break;
				}
			}
		}
	}

	@EventHandler
	public void noLostItem(PlayerDeathEvent e) {
		// Removal goes through the iterator so the drop list can be edited while it is walked; the
		// removed items go to plugin.addItems together with the dead player.
		Iterator<ItemStack> itr = e.getDrops().iterator();
		ArrayList<ItemStack> items = new ArrayList<ItemStack>();
		while (itr.hasNext()) {
			ItemStack aux = itr.next();
			if (aux.hasItemMeta() && aux.getItemMeta().hasLore()) {
				List<String> lore = aux.getItemMeta().getLore();
				for (String l : lore) {
					if (l.equals(ExtremeClasses.getMensaje(105))) {
						items.add(aux);
						itr.remove();
						break;
					}
				}

			}
		}

		plugin.addItems(e.getEntity(), items);

	}

	/**
	 * Only lines containing message 102 followed by a colon are counted. The text after ": " loses
	 * its first two characters and is split on "/", so for "50/100" left after that, current is 50
	 * and total is 100.
	 */
	private void reduceDurability(ItemStack item, List<String> lore, Player p) {
		String nuevaString = null;

		for (String l : lore) {

			if (l.contains(ExtremeClasses.getMensaje(102) + ":")) {

				int durabilidadActual = Integer.parseInt(l.split(": ")[1].substring(2).split("/")[0]);
				int durabilidadTotal = Integer.parseInt(l.split(": ")[1].substring(2).split("/")[1]);
				// Rewrites the counter by replacing "50/" with "49/".
				l = l.replace(durabilidadActual + "/", (durabilidadActual - 1) + "/");
				short durabilidadMaximaItem = item.getType().getMaxDurability();
				durabilidadActual--;
				// The damage value grows as the counter falls: with a max durability of 250,
				// 49/100 gives 250 - 250 * 0.49 = 127.5, stored as 127.
				short durabilidadNueva = (short) (durabilidadMaximaItem - durabilidadMaximaItem * ((double) durabilidadActual / durabilidadTotal));
				item.setDurability(durabilidadNueva);
				// The held item is removed with a break sound only when the counter reaches zero
				// and the material has no vanilla durability; otherwise the updated line is kept.
				if (durabilidadActual <= 0 && durabilidadMaximaItem == 0) {
					p.setItemInHand(new ItemStack(Material.AIR));
					p.getLocation().getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 5, 5);
				} else {
					nuevaString = l;
				}

			}
		}

		if (nuevaString != null) {
			// The updated line is written into the last lore entry, and the meta is set again so
			// the item takes the new lore.
			lore.set(lore.size() - 1, nuevaString);
			ItemMeta nuevoMeta = item.getItemMeta();
			nuevoMeta.setLore(lore);
			item.setItemMeta(nuevoMeta);
		}
	}
}
