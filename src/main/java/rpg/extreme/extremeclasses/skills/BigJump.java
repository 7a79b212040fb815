/*
 * Active skill that launches its grounded caster forward and upward at 45 degrees, spending power
 * and starting a cooldown. Each player casts through a copy built by getCopiaSkill, which binds
 * the caster.
 */
package rpg.extreme.extremeclasses.skills;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.powersource.PowerSource;

public class BigJump extends Skill {
	
	public BigJump(){
		name=ExtremeClasses.getMensaje(231);
		type=SkillType.ACTIVA;
		color=5921530;
	}
	
	public BigJump(BigJump s){
		name=s.getName();
		type=s.getType();
		color=5921530;
		
		level=s.getLevel();
		cost=s.getCost();
		value=s.getValue();
		coolDown=s.getCoolDown();
		
		plugin=s.getPlugin();
	}

	@Override
	public Skill getCopiaSkill(Player p, PlayerData pData) {
		BigJump s=new BigJump(this);
		s.setCaster(p);
		s.setCasterData(pData);
		return s;
	}

	@Override
	public void useSkill() {
		if(!haveCoolDown()){
			// Nothing happens while the caster is airborne or short of power.
			if(hadPowerEnough() && caster.isOnGround()){
				// The pitch 0 direction is a horizontal unit vector and pitch -90 points straight
				// up. Their normalised sum is a 45-degree diagonal, so value 2 gives about 1.41
				// forward and 1.41 up.
				Location saltoVertical;
				saltoVertical=caster.getLocation();
				//Direction to -90º
				saltoVertical.setPitch(-90);
				//Actual location
				Location locActual=caster.getLocation();
				//Direction to 0º
				locActual.setPitch(0);
				
				//Add directions, normalize and scale by value
				Vector salto=(locActual.getDirection().add(saltoVertical.getDirection()).normalize().multiply(value));
				//Add velocity
				caster.setVelocity(salto);
				
				PowerSource power=plugin.getPlayersDataHandler().getPlayerData(caster).getPowerSource();
				power.setValue(power.getValue()-cost);
				
				lastUse=System.currentTimeMillis();
				plugin.addSkillOnCooldown(this);
			}
		}
		else{
			// Remaining time uses integer seconds: a 10-second cooldown with 3.5 seconds elapsed
			// shows 10-3 = 7.
			caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{name,coolDown-((System.currentTimeMillis()-lastUse)/1000) +""},146));
		}
	}

	@Override
	public String[] getInfo() {
		// Five lines: name, level, cost, cooldown and a fixed description.
		String[] info=new String[5];
		info[0]=ChatColor.DARK_PURPLE+name;
		info[1]=ChatColor.DARK_AQUA+ExtremeClasses.getMensaje(30)+": "+ChatColor.WHITE+level;
		info[2]=ChatColor.DARK_AQUA+ExtremeClasses.getMensaje(150)+": "+ChatColor.WHITE+cost;
		info[3]=ChatColor.DARK_AQUA+ExtremeClasses.getMensaje(151)+": "+ChatColor.WHITE+coolDown;
		info[4]=ChatColor.WHITE+ExtremeClasses.getMensaje(232);
		return info;
	}
}
