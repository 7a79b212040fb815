/*
 * Active skill that lights a ring of fire of radius range around the caster for duration seconds.
 * prendeCirculo records each block it overwrites in bloquesIncendiados, and a delayed task writes
 * those materials back and empties the map. Casting runs on per-player copies from getCopiaSkill,
 * which bind the caster whose world prendeCirculo reads.
 */
package rpg.extreme.extremeclasses.skills;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.powersource.PowerSource;

public class BlazeRitual extends Skill {

	//Original material of every block set on fire, restored when the ritual ends
	HashMap<Location,Material> bloquesIncendiados;
	
	public BlazeRitual(){
		name=ExtremeClasses.getMensaje(228);
		type=SkillType.ACTIVA;
		color=16737280;
	}
	
	public BlazeRitual(BlazeRitual s){
		name=s.getName();
		type=s.getType();
		color=16737280;
		
		level=s.getLevel();
		cost=s.getCost();
		duration=s.getDuration();
		range=s.getRange();
		coolDown=s.getCoolDown();
		
		plugin=s.getPlugin();
		
		// Only copies get a map; the no-argument instance has none, so casting needs a copy.
		bloquesIncendiados=new HashMap<Location, Material>();
		
		// Cooldown is at least duration, so a recast cannot begin before the restore task runs.
		if(coolDown<duration){
			coolDown=duration;
		}
	}
	
	@Override
	public Skill getCopiaSkill(Player p, PlayerData pData) {
		BlazeRitual s=new BlazeRitual(this);
		s.setCaster(p);
		s.setCasterData(pData);
		return s;
	}

	@Override
	public void useSkill() {
		if(!haveCoolDown()){
			if(hadPowerEnough()){
				// The ring is centred on the block the caster stands in, at that block's height.
				prendeCirculo(caster.getLocation().getBlock().getLocation(),range,Material.FIRE);
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
					public void run(){
						for(Location loc:bloquesIncendiados.keySet()){
							loc.getBlock().setType(bloquesIncendiados.get(loc));
						}
						bloquesIncendiados.clear();
					}
				},((int)duration)*20);
				PowerSource power=plugin.getPlayersDataHandler().getPlayerData(caster).getPowerSource();
				power.setValue(power.getValue()-cost);
				lastUse=System.currentTimeMillis();
				plugin.addSkillOnCooldown(this);
			}
		}
		else{
			caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{name,coolDown-((System.currentTimeMillis()-lastUse)/1000) +""},146));
		}
	}
	
	/**
	 * Samples the circle every 0.1 degree (3600 points); with r 3 at angle 0, x is the floor of
	 * the centre x plus 3.
	 */
	private void prendeCirculo(Location loc,Integer r,Material m){
	    int y=loc.getBlockY();
	    Block aux=null;
	    for(double i = 0; i < 360; i=i+0.1){
	        double angle= i*Math.PI/180;
	        int x= (int) Math.floor(loc.getX() + (r * Math.cos(angle)));
	        int z= (int) Math.floor(loc.getZ() + (r * Math.sin(angle)));
	        Block b=caster.getWorld().getBlockAt(x,y,z);
	        // Consecutive samples often land on the same block, so a block is processed only when
	        // it differs from the previous one.
	        if(!b.equals(aux)){
	        	aux=b;
		        if(!b.getType().isSolid()){
		        	// A passable block over air puts fire into the air block below; otherwise the
		        	// passable block itself turns to fire.
		        	if(b.getRelative(BlockFace.DOWN).getType().equals(Material.AIR)){
		        		Block bDown=b.getRelative(BlockFace.DOWN);
		        		// The original material is saved before it is overwritten, so the restore
		        		// task can put it back. A block the ring passes twice keeps its first one.
		        		bloquesIncendiados.putIfAbsent(bDown.getLocation(), bDown.getType());
		        		bDown.setType(m);
		        	}
		        	else{
		        		bloquesIncendiados.putIfAbsent(b.getLocation(), b.getType());
			            b.setType(m);
		        	}
		        }
		        //Solid block
		        else{
		        	// A solid block only gets fire when the block above is air; otherwise that
		        	// point is skipped.
		        	if(b.getRelative(BlockFace.UP).getType().equals(Material.AIR)){
		        		Block bUp=b.getRelative(BlockFace.UP);
		        		bloquesIncendiados.putIfAbsent(bUp.getLocation(), bUp.getType());
		        		bUp.setType(m);
		        	}
		        }
	        }
	    }
	}

	@Override
	public String[] getInfo() {
		String[] info=new String[6];
		DecimalFormat dFormat=new DecimalFormat("#.##");
		info[0]=ChatColor.DARK_PURPLE+name;
		info[1]=ChatColor.DARK_AQUA+ExtremeClasses.getMensaje(30)+": "+ChatColor.WHITE+level;
		info[2]=ChatColor.DARK_AQUA+ExtremeClasses.getMensaje(150)+": "+ChatColor.WHITE+cost;
		info[3]=ChatColor.DARK_AQUA+ExtremeClasses.getMensaje(151)+": "+ChatColor.WHITE+coolDown;		
		info[4]=ChatColor.WHITE+ExtremeClasses.sustituirVariables(new String[]{range+""},229);
		// Duration is shown with at most two decimals: 3.0 as 3, 2.5 as 2.5.
		info[5]=ChatColor.WHITE+ExtremeClasses.sustituirVariables(new String[]{dFormat.format(duration)},230);
		return info;
	}
}
