/*
 * Launches the caster toward a target as an active skill. useSkill runs on a copy made by
 * getCopiaSkill, which sets caster and casterData. It checks cooldown and power, sets the caster's
 * velocity along an adjusted pitch, charges the cost and starts the cooldown. getInfo builds the
 * tooltip lines.
 */
package rpg.extreme.extremeclasses.skills;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.powersource.PowerSource;

public class Charge extends Skill implements Listener{
	
	public Charge() {
		this.name = ExtremeClasses.getMensaje(159);
		this.type = SkillType.ACTIVA;
		this.color = 0xC8DC00;
	}
	
	/**
	 * Copy constructor used by getCopiaSkill; it carries over the tuning fields but not caster,
	 * which the copy receives afterwards.
	 */
	public Charge(Charge s) {
		this.name = s.getName();
		this.type = s.getType();
		this.color = 0xC8DC00;
		this.level = s.getLevel();
		this.cost = s.getCost();
		this.coolDown = s.getCoolDown();
		this.plugin = s.getPlugin();
		this.range = s.getRange();
		this.value = s.getValue();
	}

	/**
	 * @see Skill#getCopiaSkill(Player, PlayerData)
	 */
	@Override
	public Skill getCopiaSkill(Player p, PlayerData pData) {
		Skill s = new Charge(this);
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
			if(this.hadPowerEnough()) {
				LivingEntity target = getTarget();
				if(target != null) {	
					Location locCaster = caster.getLocation();
					// Height difference in whole blocks; it is positive when the target stands
					// higher than the caster.
					float pitch = target.getLocation().getBlockY() - locCaster.getBlockY();
					double poder = this.value;
					// Climbing case: aim higher and trade speed for height, since a negative pitch
					// points upward. With value 4, a target 2 blocks up gives pitch -15 and power
					// 2, and a target 5 blocks up gives -30 and -1, which is raised to 1.5. A
					// target that is level or lower gets a fixed -5 pitch and the full value.
					if(pitch > 0.0f) {
						locCaster.setPitch(-(pitch+1) * 5);
						poder -= pitch;
						if(poder < 1) { poder = 1.5; }
					}
					else
						locCaster.setPitch(-5.0f);
					caster.setVelocity(locCaster.getDirection().multiply(poder));
					PowerSource power = this.plugin.getPlayersDataHandler().getPlayerData(caster).getPowerSource();
					power.setValue(power.getValue()-cost);
					// lastUse feeds the remaining-time message: coolDown 10 with 3500 ms elapsed
					// shows 10 - 3 = 7, because the millisecond difference is divided as an
					// integer.
					lastUse = System.currentTimeMillis();
					plugin.addSkillOnCooldown(this);
				}
				else {
					caster.sendMessage(ExtremeClasses.getMensaje(147));
				}
			}
		}
		else {
			caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{name, ((coolDown - ((System.currentTimeMillis() - lastUse) / 1000)) + "")}, 146));
		}
	}

	/**
	 * @see Skill#getInfo()
	 */
	@Override
	public String[] getInfo() {
		String[] info = new String[6];
		info[0] = ChatColor.DARK_PURPLE + name;
		info[1] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(30) + ": " + ChatColor.WHITE + level;
		info[2] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(150) + ": " + ChatColor.WHITE + this.cost;
		info[3] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(151) + ": " + ChatColor.WHITE + this.coolDown;
		info[4] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(152) + ": " + ChatColor.WHITE + this.range;
		info[5] = ChatColor.WHITE + ExtremeClasses.getMensaje(160);
		return info;
	}
}
