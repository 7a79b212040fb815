/*
 * Temporarily raises the caster's walk speed by a bonus that scales with an attribute and is
 * capped. useSkill sets the new speed, spends power, stamps lastUse and schedules a task that sets
 * walk speed back to 0.2 after duration seconds. getInfo shows the bonus before the 0.8 factor and
 * the cap.
 */
package rpg.extreme.extremeclasses.skills;

import java.text.DecimalFormat;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.powersource.PowerSource;

public class Rush extends Skill
{
	public Rush()
	{
		name = ExtremeClasses.getMensaje(223);
		type = SkillType.ACTIVA;
		color = 0xDCC800;
	}
	
	public Rush(Rush s)
	{
		name = s.getName();
		type = s.getType();
		color = 0xDCC800;
		level = s.getLevel();
		cost = s.getCost();
		value = s.getValue();
		duration = s.getDuration();
		attribute = s.getAttribute();
		atrMulti = s.getAtrMulti();
		coolDown = s.getCoolDown();
		plugin = s.getPlugin();
	}
	
	public Skill getCopiaSkill(Player p, PlayerData pData){
		Rush s = new Rush(this);
		s.setCaster(p);
		s.setCasterData(pData);
		return s;
	}
	
	@Override
	public void useSkill()
	{
		if(!haveCoolDown()){
			if(hadPowerEnough()){
				
				//velocidad que le da el efecto
				float speed = (float) ((value + casterData.getAttribute(attribute)*atrMulti)*0.8);
				
				// pongo la velocidad entre 0 (sin moverse) y 1 (muy rápido)
				if(speed > 0.8f)
					speed = 0.8f;
				// With the cap at 0.8 plus the 0.2 base, the final walk speed stays between 0.2
				// and 1.0, inside Bukkit's allowed -1 to 1. Example: value 0.5, attribute 5 and
				// atrMulti 0.1 give 1.0 times 0.8, which is 0.8, for a walk speed of 1.0.
				if(speed < 0.0f)
					speed = 0.0f;
				
				// al valor base (0.2f) sumale la bonificacion del hechizo
				caster.setWalkSpeed(0.2f+speed);
				
				// restarle poder al caster de la habilidad (por uso)
				PowerSource power = plugin.getPlayersDataHandler().getPlayerData(caster).getPowerSource();
				power.setValue(power.getValue()-cost); 
            
				// lastUse is taken when the boost starts, so the remaining-time message counts
				// from the start of the effect.
				lastUse = System.currentTimeMillis();
				plugin.addSkillOnCooldown(this); // lo añado a la lista de habilidades en cooldown
				
				//esperar x segundos y devolver la velocidad a su ser
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	        		// Duration is cast to int before the tick multiply, so a duration of 2.5 gives
	        		// 40 ticks, not 50.
	        		public void run(){
	        			// Resets to the fixed 0.2, not to any other speed the player had before
	        			// casting.
	        			caster.setWalkSpeed(0.2f);
	        		}
	        	}, (int)duration * 20);
			}
		} else {
			caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{name, coolDown - (System.currentTimeMillis()-lastUse) / 1000 + ""}, 146));
		}
	}

	@Override
	public String[] getInfo(){
		String[] info = new String[7];
		DecimalFormat dFormat = new DecimalFormat("#.##");
		String velocidadTexto =  dFormat.format(value + (casterData.getAttribute(attribute) * atrMulti));
		info[0] = ChatColor.DARK_PURPLE + name;
		info[1] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(30) + ": " + ChatColor.WHITE + level;
		info[2] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(150) + ": " + ChatColor.WHITE + cost;
		info[3] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(151) + ": " + ChatColor.WHITE + coolDown;
		info[4] = ChatColor.WHITE + ExtremeClasses.getMensaje(224);
		info[5] = ChatColor.WHITE + ExtremeClasses.sustituirVariables(new String[]{velocidadTexto, duration + ""}, 225);	
		info[6] = ChatColor.GRAY + ExtremeClasses.sustituirVariables(new String[]{getAttributeName(attribute)}, 154);
		return info;
	}
}
