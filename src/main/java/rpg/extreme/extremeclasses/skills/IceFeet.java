/*
 * While active, freezes water under and around the caster as they move and turns the ice they
 * leave behind back into water, so only a moving patch stays frozen. useSkill registers this
 * per-player copy as a listener, schedules a task that unregisters it and thaws the last patch
 * after duration seconds, charges power and starts the cooldown. The move handler keeps two lists,
 * the patch from the latest step and the one before it. It compares them so that blocks still
 * under the player stay ice.
 */
package rpg.extreme.extremeclasses.skills;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.powersource.PowerSource;

public class IceFeet extends Skill implements Listener {
	/* ICE FEET Efectos:
	 * Mientras dura, el agua bajo el jugador se congela al moverse
	 * y el hielo que deja atrás vuelve a ser agua.
	 * 
	 * WATCHERS:
	 * move
	 */
	ArrayList<Block> ultimosBloquesCongelados;
	/**
	 * The first list holds the ice of the latest step and this one holds the step before; both
	 * start sized for one 3x3 patch of nine blocks.
	 */
	ArrayList<Block> penultimosBloquesCongelados;

	public IceFeet() {
		name = ExtremeClasses.getMensaje(214);
		type = SkillType.ACTIVACION;
		color = 11842810;	
	}

	public IceFeet(IceFeet s){
		//Características heredadas
		name = s.getName();
		type = s.getType();
		color = 11842810;
		level = s.getLevel();	
		cost = s.getCost();
		duration = s.getDuration();
		coolDown = s.getCoolDown();
		plugin = s.getPlugin();
		penultimosBloquesCongelados = new ArrayList<Block>(9);
		ultimosBloquesCongelados = new ArrayList<Block>(9);
		// Keeps the cooldown at least as long as the active period, so duration 10 with coolDown 6
		// becomes 10.
		if(coolDown < duration) coolDown = duration;
	}

	/*
	 * El standby skill es la skill asignada al jugador
	 * Coge todas las características heredadas y rellena las que le faltan (caster y casterData)
	 */
	@Override
	public Skill getCopiaSkill(Player p, PlayerData pData) {
		IceFeet s = new IceFeet(this);
		s.setCaster(p);
		s.setCasterData(pData);
		return s;
	}

	/*
	 * Congelar el suelo por donde camina el player durante "duration" segundos
	 */
	@Override
	public void useSkill() {
		if (!haveCoolDown()) {
			//Coste POWER SOURCE
			if(hadPowerEnough()){
				plugin.getServer().getPluginManager().registerEvents(this, plugin);
				caster.sendMessage(ExtremeClasses.getMensaje(215));


				// The task runs after duration*20 server ticks at 20 ticks per second, so duration
				// 5 gives 100 ticks; the cast applies to duration before the multiply.
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
					public void run() {
						// Removing both handlers ends the effect, so no later move freezes more
						// water.
						PlayerMoveEvent.getHandlerList().unregister(getInstance());
						PlayerQuitEvent.getHandlerList().unregister(getInstance());

						//Avisar por chat y descongelar

						caster.sendMessage(ExtremeClasses.getMensaje(216));
						//Descongelamos
						for(Block b: ultimosBloquesCongelados){
							// Only the latest patch needs thawing, because the move handler
							// restores older blocks step by step.
							b.setType(Material.STATIONARY_WATER);
						}
						ultimosBloquesCongelados.clear();
						penultimosBloquesCongelados.clear();
					}
				}, (int)duration*20);

				//Coste 
				PowerSource power = plugin.getPlayersDataHandler().getPlayerData(caster).getPowerSource();
				power.setValue(power.getValue() - cost);		

				//Activación Cool Down
				lastUse = System.currentTimeMillis();
				plugin.addSkillOnCooldown(this);
			}
		} else {
			caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{name,(coolDown - (System.currentTimeMillis() - lastUse) / 1000) + ""}, 146));
		}
	}

	/**
	 * Inside the anonymous Runnable, this would be the Runnable, so the task uses this method to
	 * reach the listener it registered.
	 */
	private IceFeet getInstance(){
		return this;
	}


	@EventHandler
	public void congelarAguaListener(PlayerMoveEvent event){
		Player p = event.getPlayer();
		if(p.equals(caster)){
			//Evitamos que se activen muchos eventos en falso si no se mueve
			if(!event.getTo().getBlock().getLocation().equals(event.getFrom().getBlock().getLocation())){
				// The block under the feet is the centre of the 3x3 patch on that level.
				Block newBlock = event.getTo().getBlock().getRelative(BlockFace.DOWN);
				//Actualizamos listas características
				if(!ultimosBloquesCongelados.isEmpty()){
					// Shifts the latest patch into the penultimate list; if the last step froze
					// nothing, the older penultimate list is kept as it was.
					penultimosBloquesCongelados.clear();
					penultimosBloquesCongelados.addAll(ultimosBloquesCongelados);
					ultimosBloquesCongelados.clear();
				}
				Block[] newBlocks = getNewBlocks(newBlock);
				for(Block b: newBlocks){
					if(b.getType().equals(Material.WATER) || b.getType().equals(Material.STATIONARY_WATER)){
						b.setType(Material.ICE);
						ultimosBloquesCongelados.add(b);
					} else {
						// Ice from the previous patch stays frozen: moving one block north, six of
						// the nine blocks overlap and are kept, three new water blocks freeze, and
						// the south row is thawed in the loop below.
						if(penultimosBloquesCongelados.contains(b))
							ultimosBloquesCongelados.add(b);
					}
				}
				// Blocks from the previous patch that are not in the new one go back to water.
				for(Block b: penultimosBloquesCongelados){
					if(!ultimosBloquesCongelados.contains(b))
						b.setType(Material.STATIONARY_WATER);
				}
			}
		}
	}

	@EventHandler
	public void playerDCListener(PlayerQuitEvent event){
		if(event.getPlayer().equals(caster)){
			// When the caster quits, the latest patch is thawed and its list cleared.
			for(Block b: ultimosBloquesCongelados){
				b.setType(Material.STATIONARY_WATER);
			}
			ultimosBloquesCongelados.clear();
		}
	}

	/**
	 * Returns the centre block and its eight horizontal neighbours on the same level, the patch
	 * checked for water.
	 */
	private Block[] getNewBlocks(Block b){
		Block[] result = new Block[9];
		result[0] = b;

		result[1] = b.getRelative(BlockFace.NORTH);
		result[2] = b.getRelative(BlockFace.NORTH_EAST);
		result[3] = b.getRelative(BlockFace.NORTH_WEST);

		result[4] = b.getRelative(BlockFace.SOUTH);
		result[5] = b.getRelative(BlockFace.SOUTH_EAST);
		result[6] = b.getRelative(BlockFace.SOUTH_WEST);

		result[7] = b.getRelative(BlockFace.EAST);
		result[8] = b.getRelative(BlockFace.WEST);
		return result;
	}

	/*
	 * Esto genera la información usada en la skill activa
	 */
	@Override
	public String[] getInfo() {
		String[] info = new String[6];

		info [0] = ChatColor.DARK_PURPLE + name;
		info [1] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(30) +": "+ ChatColor.WHITE +level;
		info [2] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(150) +": "+ ChatColor.WHITE + cost;
		info [3] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(151) +": "+ ChatColor.WHITE + coolDown;
		info [4] = ChatColor.WHITE + ExtremeClasses.getMensaje(217);
		info [5] = ChatColor.WHITE + ExtremeClasses.sustituirVariables(new String[]{duration+""}, 218);
		return info;
	}
}
