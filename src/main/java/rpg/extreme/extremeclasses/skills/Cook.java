/*
 * Turns the single raw food item in the caster's hand into its cooked form. useSkill checks the
 * cooldown, an empty hand, the isCookable whitelist and a stack size of exactly one, then swaps
 * the item by matching its Material name against the Cookable constants. No power is checked or
 * spent here; only the cooldown is started.
 */
package rpg.extreme.extremeclasses.skills;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;

public class Cook extends Skill {

	public Cook(){
		this.name = ExtremeClasses.getMensaje(164);
		this.type = SkillType.ACTIVA;
		this.color = 0x646432;
	}
	
	/**
	 * Copies name, type, level, cooldown and plugin only; cost is not carried over.
	 */
	public Cook(Cook s) {
		this.name = s.getName();
		this.type = s.getType();
		this.color = 0x646432;
		this.level = s.getLevel();
		this.coolDown = s.getCoolDown();
		this.plugin = s.getPlugin();
	}

	/**
	 * @see Skill#getCopiaSkill(Player, PlayerData)
	 */
	@Override
	public Skill getCopiaSkill(Player p, PlayerData pData) {
		Skill s = new Cook(this);
		s.setCaster(p);
		s.setCasterData(pData);
		return s;
	}

	/**
	 * @see Skill#useSkill()
	 */
	@Override
	public void useSkill() {
		if(!this.haveCoolDown()) {
			Player p = caster;
			ItemStack item = p.getItemInHand();
			
			if(!item.getType().equals(Material.AIR)) {
				// 1 - Verificar si la mano del jugador tiene un objeto comestible (Carne cruda, Patata, etc).
				if(isCookable(item.getType())) {
					// 2 - Convertir el item respectivo.
					if(item.getAmount() == 1) {
						// Matching compares enum names as strings, so a Cookable constant must be
						// spelled like the Material it stands for. The replacement is a new stack
						// of one item of the material that the constant's value resolves to.
						for(Cookable c : Cookable.values()) {
							if(item.getType().toString().equals(c.toString())) {
								p.setItemInHand(new ItemStack(Material.getMaterial(c.getValue())));
								lastUse = System.currentTimeMillis();
								plugin.addSkillOnCooldown(this);
							}
						}
					}
					else{
						caster.sendMessage(ExtremeClasses.getMensaje(165));
					}
				}
				else{
					caster.sendMessage(ExtremeClasses.getMensaje(166));
				}
			}
			else{
				caster.sendMessage(ExtremeClasses.getMensaje(167));
			}
		}
		else {
			caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{name, ((coolDown - ((System.currentTimeMillis() - lastUse) / 1000)) + "")}, 146));
		}
		
	}
	
	/**
	 * Returns true only for the five listed Cookable names, compared by string. Other Cookable
	 * constants are not accepted here, even though the conversion loop would also match them.
	 */
	private boolean isCookable(Material m) {
		if(m.toString().equals(Cookable.POTATO.toString()) ||
		   m.toString().equals(Cookable.RAW_CHICKEN.toString()) ||
		   m.toString().equals(Cookable.RAW_BEEF.toString()) ||
		   m.toString().equals(Cookable.PORK.toString()) ||
		   m.toString().equals(Cookable.RAW_FISH.toString()))
			return true;
		
		return false;
	}

	/**
	 * @see Skill#getInfo()
	 */
	@Override
	public String[] getInfo() {
		String[] info = new String[4];
		info[0] = ChatColor.DARK_PURPLE + name;
		info[1] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(30) + ": " + ChatColor.WHITE + level;
		info[2] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(151) + ": " + ChatColor.WHITE + this.coolDown;
		info[3] = ChatColor.WHITE + ExtremeClasses.getMensaje(168);
		return info;
	}
}
