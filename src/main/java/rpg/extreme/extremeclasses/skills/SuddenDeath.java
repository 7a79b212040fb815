/*
 * Tries to kill the caster's target in one hit by requesting damage equal to the target's current
 * health. useSkill fires an EntityDamagedBySkillEvent so listeners can cancel it or change the
 * damage, then applies whatever damage remains. Power is spent and the cooldown starts whenever a
 * target exists, even if the hit was cancelled.
 */
package rpg.extreme.extremeclasses.skills;

import org.bukkit.ChatColor;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.customevents.EntityDamagedBySkillEvent;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.powersource.PowerSource;

public class SuddenDeath extends Skill
{
	public SuddenDeath()
	{
		name = ExtremeClasses.getMensaje(211);
		type = SkillType.ACTIVA;
		color = 0x649696;
	}
	
	public SuddenDeath(SuddenDeath s)
	{
		name = s.getName();
		type = s.getType();
		color = 0x649696;
		level = s.getLevel();
		cost = s.getCost();
		coolDown = s.getCoolDown();
		damage = s.getDamage();
		plugin = s.getPlugin();
		range = s.getRange();
	}
	
	public Skill getCopiaSkill(Player p, PlayerData pData){
		SuddenDeath s = new SuddenDeath(this);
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
					// A target at 14 health requests 14 damage, enough to bring it to 0 unless a
					// listener lowers it.
					double damage = target.getHealth();
					
					EntityDamagedBySkillEvent event = new EntityDamagedBySkillEvent(target, caster, damage);
					plugin.getServer().getPluginManager().callEvent(event);
					// A cancelled hit (level gap, same party) leaves the target unharmed. The skill
					// listener applies the damage and fires the kill event, so the kill message
					// only checks that the target is left at 0 health.
					if(!event.isCancelled()){
						// Uses the event's damage rather than the local value, so any change made
						// by a listener takes effect.
						target.damage(event.getDamage());
						if(event.getDamage() > 0){
							// An explosion of power 0 without fire only gives the sound and
							// particles; it plays for any positive damage, even a hit that does
							// not kill.
							target.getWorld().createExplosion(target.getLocation(), 0.0F, false);
						}
						if(target.getHealth() == 0){
							caster.sendMessage(ExtremeClasses.getMensaje(212));
						}
					}
				
					// restarle poder al caster de la habilidad (por uso)
					PowerSource power = plugin.getPlayersDataHandler().getPlayerData(caster).getPowerSource();
					// Charged after the event whether or not it was cancelled.
					power.setValue(power.getValue()-cost); 
				
					lastUse = System.currentTimeMillis();
					plugin.addSkillOnCooldown(this); // lo añado a la lista de habilidades en cooldown
				}
				else
				{
					// With no target, only a message is sent: no cost and no cooldown.
					caster.sendMessage(ExtremeClasses.getMensaje(147));
				}
			}
		}
		else
		{
			// Remaining time is coolDown minus the whole seconds since lastUse.
			caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{name, coolDown - (System.currentTimeMillis()-lastUse) / 1000 + ""}, 146));
		}
	}
	
	@Override
	public String[] getInfo(){
		String[] info = new String[6];
		info[0] = ChatColor.DARK_PURPLE + name;
		info[1] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(30) + ": " + ChatColor.WHITE + level;
		info[2] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(150) + ": " + ChatColor.WHITE + cost;
		info[3] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(151) + ": " + ChatColor.WHITE + coolDown;
		info[4] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(152) + ": " + ChatColor.WHITE + range;
		info[5] = ChatColor.WHITE + ExtremeClasses.getMensaje(213);
		return info;
	}
	
}
