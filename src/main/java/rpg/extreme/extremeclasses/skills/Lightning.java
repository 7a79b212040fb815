/*
 * Casts lightning at the caster's target, spending power and starting the cooldown only when a
 * target exists. getCopiaSkill clones the configured prototype and binds a player and their data.
 * useSkill computes damage as a base plus a scaled attribute, spawns a visual strike and passes
 * that damage both as metadata on the strike and in an EntityDamagedBySkillEvent. getInfo repeats
 * the same formula for display.
 */
package rpg.extreme.extremeclasses.skills;

import java.text.DecimalFormat;

import org.bukkit.ChatColor;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.customevents.EntityDamagedBySkillEvent;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.powersource.PowerSource;

public class Lightning extends Skill
{ 
	public Lightning()
	{
		name = ExtremeClasses.getMensaje(161);
		type = SkillType.ACTIVA;
		color = 0x1000BB;
	} 
	
	public Lightning(Lightning s)
	{
		name = s.getName();
		type = s.getType();
		color = 0x1000BB;
		level = s.getLevel();
		cost = s.getCost();
		coolDown = s.getCoolDown();
		damage = s.getDamage();
		atrMulti = s.getAtrMulti();
		attribute = s.getAttribute();
		plugin = s.getPlugin();
		range = s.getRange();
	}
	
	// metodo para clonar las habilidades que tienen los jugadores
	public Skill getCopiaSkill(Player p, PlayerData pData){
		Lightning s = new Lightning(this);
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
					// This local damage shadows the field: a base of 4 plus attribute 10 times
					// atrMulti 0.5 gives 9.
					double damage = this.damage + (casterData.getAttribute(attribute) * atrMulti);
					
					// strikeLightningEffect shows the bolt without Bukkit's own lightning damage,
					// so the metadata and the event below carry the hit.
					LightningStrike rayo = target.getWorld().strikeLightningEffect(target.getLocation());
					
					rayo.setMetadata("daño", new FixedMetadataValue(plugin, damage) );
					rayo.setMetadata("shooter", new FixedMetadataValue(plugin, caster) );
					// The event's result is not read afterwards, so the cost and cooldown below
					// apply whatever listeners do with it.
					plugin.getServer().getPluginManager().callEvent(new EntityDamagedBySkillEvent(target, caster, damage));
				
					// restarle poder al caster de la habilidad (por uso)
					PowerSource power = plugin.getPlayersDataHandler().getPlayerData(caster).getPowerSource();
					power.setValue(power.getValue()-cost); 
				
					lastUse = System.currentTimeMillis();
					plugin.addSkillOnCooldown(this); // lo añado a la lista de habilidades en cooldown
				
				}
				else
				{
					// With no target, only a message is sent: no power is spent and no cooldown is
					// started.
					caster.sendMessage(ChatColor.RED + ExtremeClasses.getMensaje(147));
				}
			}
		}
		else
		{
			caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{name, coolDown - (System.currentTimeMillis()-lastUse) / 1000 + ""}, 146));
		}
	}
	@Override
	public String[] getInfo(){
		DecimalFormat dFormat = new DecimalFormat("#.##");
		String[] info = new String[8];
		// Reads casterData, which getCopiaSkill sets, so this is meant to be called on a player's
		// copy.
		String dañoTexto =  dFormat.format(damage + (casterData.getAttribute(attribute) * atrMulti));
		info[0] = ChatColor.DARK_PURPLE + name;
		info[1] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(30) + ": " + ChatColor.WHITE + level;
		info[2] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(150) + ": " + ChatColor.WHITE + cost;
		info[3] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(151) + ": " + ChatColor.WHITE + coolDown;
		info[4] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(152) + ": " + ChatColor.WHITE + range;
		info[5] = ChatColor.WHITE + ExtremeClasses.getMensaje(162);
		info[6] = ChatColor.WHITE + ExtremeClasses.sustituirVariables(new String[]{dañoTexto}, 163);
		info[7] =  ChatColor.GRAY + ExtremeClasses.sustituirVariables(new String[]{getAttributeName(attribute)}, 154);
		return info;
	}
	
}
