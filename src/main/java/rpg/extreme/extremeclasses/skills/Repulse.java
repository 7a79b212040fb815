/*
 * Knocks the caster's target away along the caster's facing, tilted upward, with a strength that
 * grows with an attribute. Per-player copies come from getCopiaSkill. useSkill checks cooldown and
 * power, then sets the target's velocity, plays a sound, spends power and starts the cooldown, all
 * only when a target is found.
 */
package rpg.extreme.extremeclasses.skills;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.powersource.PowerSource;

public class Repulse extends Skill
{
	public Repulse()
	{
		name = ExtremeClasses.getMensaje(226);
		type = SkillType.ACTIVA;
		color = 0x500050;
	}
	
	public Repulse(Repulse s)
	{
		name = s.getName();
		type = s.getType();
		color = 0x500050;
		level = s.getLevel();
		cost = s.getCost();
		coolDown = s.getCoolDown();
		plugin = s.getPlugin();
		range = s.getRange();
		attribute = s.getAttribute();
		atrMulti = s.getAtrMulti();
	}
	
	public Skill getCopiaSkill(Player p, PlayerData pData){
		Repulse s = new Repulse(this);
		s.setCaster(p);
		s.setCasterData(pData);
		return s;
	}
	
	@Override
	public void useSkill()
	{
		if(!haveCoolDown())
		{
			if(hadPowerEnough())
			{
				LivingEntity target = getTarget();
				
				if(target != null)
				{
					Location loc = caster.getLocation();
					// Fixing pitch at -13 degrees ignores where the caster looks vertically; in
					// Bukkit a negative pitch points upward, so the push always has some lift.
					loc.setPitch(-13.0F);
					Vector direccion = loc.getDirection();
					// getDirection gives a unit vector, so the speed equals the factor: attribute
					// 10 with atrMulti 0.1 gives 1 + 1 = 2.
					target.setVelocity(direccion.multiply(1D+(casterData.getAttribute(attribute)*atrMulti)));
					caster.getWorld().playSound(caster.getLocation(), Sound.DIG_SNOW, 1.0F, 0.5F);
					// restarle poder al caster de la habilidad (por uso)
					PowerSource power = plugin.getPlayersDataHandler().getPlayerData(caster).getPowerSource();
					power.setValue(power.getValue()-cost); 

					lastUse = System.currentTimeMillis();
					plugin.addSkillOnCooldown(this); // lo añado a la lista de habilidades en cooldown
					
				} else {
					// Without a target, neither power nor cooldown is charged.
					caster.sendMessage(ExtremeClasses.getMensaje(147));
				}
			}
		} else {
			// Remaining time is coolDown minus the whole seconds since lastUse.
			caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{name, coolDown - (System.currentTimeMillis()-lastUse) / 1000 + ""}, 146));
		}
	}

	@Override
	public String[] getInfo(){
		String[] info = new String[7];
		info[0] = ChatColor.DARK_PURPLE + name;
		info[1] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(30) + ": " + ChatColor.WHITE + level;
		info[2] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(150) + ": " + ChatColor.WHITE + cost;
		info[3] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(151) + ": " + ChatColor.WHITE + coolDown;
		info[4] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(152) + ": " + ChatColor.WHITE + range;
		info[5] = ChatColor.WHITE + ExtremeClasses.getMensaje(227); 
		info[6] = ChatColor.GRAY + ExtremeClasses.sustituirVariables(new String[]{getAttributeName(attribute)}, 154);
		return info;
	}
}
