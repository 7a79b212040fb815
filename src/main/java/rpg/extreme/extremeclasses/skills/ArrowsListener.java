/*
 * Applies the plugin's combat rules to projectiles. When a player fires a bow, the arrow is tagged
 * with an "ataque" value. When that arrow hits a monster, slime, animal or player, the tag
 * replaces vanilla damage, with an agility-based chance to double it, and player victims lose a
 * share of it to armor. Monster shots at players use custom mob damage and the same armor rule.
 * Arrows tagged "tipoFlecha" add fire, slowness or a teleport, and a MONITOR handler finally
 * pushes the settled damage into displayed mob health and player life.
 */
package rpg.extreme.extremeclasses.skills;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Slime;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.items.ItemData;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.utils.MobDataUtils;

public class ArrowsListener implements Listener{

	ExtremeClasses plugin;
	/**
	 * Read once from the "timeoncombat" config value and written to each combatant's combat
	 * counter on every hit.
	 */
	int totalTimeOnCombat;
	
	public ArrowsListener(ExtremeClasses plugin){
		this.plugin=plugin;
		totalTimeOnCombat=plugin.getConfig().getInt("timeoncombat");
	}
	
	@EventHandler
	public void agregarDañoFlechaListener(EntityShootBowEvent event){
		if(event.getEntity() instanceof Player){
			Player p=(Player) event.getEntity();
			PlayerData pData=plugin.getPlayersDataHandler().getPlayerData(p);
			
			Projectile flecha=(Projectile) event.getProjectile();
			// Strength 10 with strength-damage-increase 0.5 gives floor(5.0) = 5, plus the held
			// item's damage; the sum is a double, which the damage handler later casts back to
			// Double.
			MetadataValue fAtaque=new FixedMetadataValue(plugin,Math.floor(pData.getStrength()*plugin.getConfig().getDouble("strength-damage-increase"))+ItemData.getItemDamage(p.getItemInHand()));
			flecha.setMetadata("ataque", fAtaque);
		}
	}

	@EventHandler
	public void onFireballHit(EntityDamageByEntityEvent event){
		// Any damage dealt to a fireball entity is cancelled.
		if(event.getEntity() instanceof Fireball){
			event.setCancelled(true);
		}
	}
	@EventHandler
	public void onFireballExplode(EntityExplodeEvent event){
		if(event.getEntity() instanceof Fireball){
			if(((Fireball)event.getEntity()).getShooter() instanceof Player){
				// Player-shot fireballs still explode but break no blocks.
				event.blockList().clear();
			}
		}
	}
	@EventHandler
	public void onArrowHitExp(EntityDamageByEntityEvent event){
		if(event.getDamager() instanceof Projectile){
			Projectile proj=(Projectile) event.getDamager();
			
			boolean cancelado=false;
			
			//Projectile shot by a monster
			if(proj.getShooter() instanceof Monster){
				Monster mon=(Monster) proj.getShooter();
				// Custom mobs deal damage computed from their level instead of the vanilla amount.
				if(MobDataUtils.isCustom(mon)){
					int mobLevel=plugin.getMobDataUtils().getMobLevel(mon);
					event.setDamage(plugin.getMobDataUtils().getMobDealDamage(mon, mobLevel));
				}
				if(event.getEntity() instanceof Player){
					Player p1=(Player) event.getEntity();
					PlayerData pData=plugin.getPlayersDataHandler().getPlayerData(p1);
					pData.setContadorTiempoCombate(totalTimeOnCombat);
					// Armor 20 with armor-percent-defense 0.01 against 10 damage ignores 2,
					// leaving 8; if the ignored share exceeds the damage, the hit becomes zero.
					double damageIgnored=plugin.getConfig().getDouble("armor-percent-defense")*pData.getArmor()*event.getDamage();
					if(event.getDamage()<damageIgnored)
						event.setDamage(0);
					else
						event.setDamage(event.getDamage()-damageIgnored);
					
					// Damage is truncated to an int here, so 7.8 damage removes 7 from the tracked
					// life.
					pData.updatePlayerLife(p1,p1.getHealth()-(int)event.getDamage());
				}
				
			}
			
			if(proj.getShooter() instanceof Player){
				//Mob damaged
				if((event.getEntity() instanceof Monster||event.getEntity() instanceof Slime) && proj instanceof Arrow){
					Player p=(Player) proj.getShooter();
					
					LivingEntity mon=(LivingEntity)event.getEntity();
					PlayerData pData=plugin.getPlayersDataHandler().getPlayerData(p);
					pData.setContadorTiempoCombate(totalTimeOnCombat);
					double damage=(Double) proj.getMetadata("ataque").get(0).value();
					// Critical chance is agility times agility-critic-prob-increase: agility 20 at
					// 0.01 gives a 20% chance to double the damage.
					if(Math.random()<pData.getAgility()*plugin.getConfig().getDouble("agility-critic-prob-increase")){
						damage*=2;
						playCriticalEffect(event.getEntity());
					}
					event.setDamage(damage);
					
					if(MobDataUtils.isCustom(mon)){
						// Both terms are floored; the MONITOR handler later sets the displayed
						// health again from the final damage.
						double newHealth=Math.floor(mon.getHealth())-Math.floor(event.getDamage());
						plugin.getMobDataUtils().changeDisplayedMobHealth(mon, newHealth);
					}
				}
				//Animal damaged
				if((event.getEntity() instanceof Animals) && proj instanceof Arrow){
					Player p=(Player) proj.getShooter();
					PlayerData pData=plugin.getPlayersDataHandler().getPlayerData(p);
					double damage=(Double) proj.getMetadata("ataque").get(0).value();
					if(Math.random()<pData.getAgility()*plugin.getConfig().getDouble("agility-critic-prob-increase")){
						damage*=2;
						playCriticalEffect(event.getEntity());
					}
					event.setDamage(damage);
				}
				
				//Player damaged
				if(event.getEntity() instanceof Player){
					// Any NullPointerException inside is swallowed, and the event keeps whatever
					// was already changed.
					try{
						Player p1=(Player) event.getEntity();
						Player p2=(Player) proj.getShooter();
						
						int levelP1=plugin.getPlayersDataHandler().getPlayerData(p1).getLevel();
						int levelP2=plugin.getPlayersDataHandler().getPlayerData(p2).getLevel();
						
						int maxDiffLevel=plugin.getConfig().getInt("attackdifflevel");
						// Levels 10 and 16 with attackdifflevel 5 differ by 6, so the hit is
						// cancelled and both players are told.
						if(Math.abs(levelP1-levelP2)>maxDiffLevel){
							p1.sendMessage(ExtremeClasses.getMensaje(134));
							p2.sendMessage(ExtremeClasses.getMensaje(134));
							cancelado=true;
							event.setCancelled(true);
						}
						else{
							PlayerData pData1=plugin.getPlayersDataHandler().getPlayerData(p1);
							PlayerData pData2=plugin.getPlayersDataHandler().getPlayerData(p2);
							// Members of the same group (names compared ignoring case) cannot hurt
							// each other, and only the shooter gets the message.
							if( pData1.getNombreGrupo()!=null &&
									pData2.getNombreGrupo()!=null &&
									pData1.getNombreGrupo().equalsIgnoreCase(pData2.getNombreGrupo())){
								p2.sendMessage(ExtremeClasses.getMensaje(135));
								cancelado=true;
								event.setCancelled(true);
							}
						}
						if(!cancelado){
							// Between players, only arrows use the tagged attack; other
							// projectiles fall through to the vanilla amount.
							if(event.getDamager() instanceof Arrow){
								PlayerData pData=plugin.getPlayersDataHandler().getPlayerData(p2);
								pData.setContadorTiempoCombate(totalTimeOnCombat);
								double damage=(Double) proj.getMetadata("ataque").get(0).value();
								if(Math.random()<pData.getAgility()*plugin.getConfig().getDouble("agility-critic-prob-increase")){
									damage*=2;
									playCriticalEffect(event.getEntity());
								}
								event.setDamage(damage);
								// A shooter whose class uses fury, under either spelling, gains
								// fury-per-hit, and setValue caps the total at the maximum.
								if(plugin.getClassesDataHandler().getClassData(pData.getEntityClass()).getPowerSource().equalsIgnoreCase("fury")
										||plugin.getClassesDataHandler().getClassData(pData.getEntityClass()).getPowerSource().equalsIgnoreCase("furia")){
									pData.getPowerSource().setValue(pData.getPowerSource().getValue()+plugin.getConfig().getInt("fury.fury-per-hit"));
								}
								// pData now switches to the victim, so the combat timer and armor
								// below are the target's.
								pData=plugin.getPlayersDataHandler().getPlayerData(p1);
								pData.setContadorTiempoCombate(totalTimeOnCombat);
								double damageIgnored=plugin.getConfig().getDouble("armor-percent-defense")*pData.getArmor()*event.getDamage();
								if(event.getDamage()<damageIgnored)
									event.setDamage(0);
								else
									event.setDamage(event.getDamage()-damageIgnored);
								
								pData.updatePlayerLife(p1,p1.getHealth()-(int)event.getDamage());
							}
						}
					}catch(NullPointerException e){}
				}
				if(proj.hasMetadata("tipoFlecha")){
					ArrowType tipo=(ArrowType) proj.getMetadata("tipoFlecha").get(0).value();
					if(tipo.equals(ArrowType.FUEGO)){
						// The arrow's own burning is cleared and the target burns instead: 3.0
						// seconds becomes 3.0*20+19 = 79 ticks.
						proj.setFireTicks(0);
						Double duracion=(Double) proj.getMetadata("duracion").get(0).value();
						event.getEntity().setFireTicks((int)(duracion*20+19));
					}
					else if(tipo.equals(ArrowType.HIELO)){
						double duracion=(Double) proj.getMetadata("duracion").get(0).value();
						double daño=(Double) proj.getMetadata("daño").get(0).value();
						LivingEntity e=(LivingEntity) event.getEntity();
						// The cast binds before the multiply, so 2.7 seconds gives 2*20 = 40
						// ticks; the "daño" value becomes the slowness amplifier.
						e.addPotionEffect(new PotionEffect(PotionEffectType.SLOW,(int)duracion*20,(int)daño));
					}
				}
				
				if(event.getDamager() instanceof Fireball){
					Fireball bolaFuego=(Fireball) event.getDamager();
					if(bolaFuego.hasMetadata("daño")){
						// Fireballs tagged with "daño" deal exactly that amount.
						event.setDamage((Double) bolaFuego.getMetadata("daño").get(0).value());
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onArrowHitExp(ProjectileHitEvent event){
		if(event.getEntity() instanceof Arrow){
			Arrow flecha=(Arrow) event.getEntity();
			if(flecha.hasMetadata("tipoFlecha")){
				ArrowType tipo=(ArrowType) flecha.getMetadata("tipoFlecha").get(0).value();
				if(tipo.equals(ArrowType.TELETRANSPORTADORA)){
					if(flecha.getShooter() instanceof Player){
						Player caster=(Player) flecha.getShooter();
						Location posCaster=caster.getLocation();
						Location posFlecha=flecha.getLocation();
						// The caster teleports only if the arrow landed closer than its
						// "distanciaMaxima". Otherwise they get a message and the arrow loses its
						// type tag.
						if(posCaster.distance(posFlecha)<((Integer)flecha.getMetadata("distanciaMaxima").get(0).value())){
							caster.getWorld().playSound(caster.getLocation(), Sound.ENDERMAN_TELEPORT, 1.0f, 1.0f);
				            caster.getWorld().playEffect(flecha.getLocation(), Effect.SMOKE, 0);
				            caster.teleport(flecha);
				            flecha.getWorld().playEffect(flecha.getLocation(), Effect.SMOKE, 0);
						}
						else{
							caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{ExtremeClasses.getMensaje(178)}, 181));
							flecha.removeMetadata("tipoFlecha", plugin);
						}
					}
				}
			}
		}
	}
	
	private void playCriticalEffect(Entity e){
		// Plays the nether wart block-break particle and sound at the entity as a critical-hit
		// cue.
		e.getWorld().playEffect(e.getLocation(), Effect.STEP_SOUND,Material.NETHER_WARTS);
	}
	
	/**
	 * MONITOR runs after every other priority, so it sees the final damage and cancellation state
	 * left by the handlers above.
	 */
	@EventHandler(priority=EventPriority.MONITOR)
	private void updateDamageBar(EntityDamageByEntityEvent e){
		if(e.getEntity() instanceof LivingEntity){
			if(!e.isCancelled()){
				LivingEntity lE=(LivingEntity)e.getEntity();
				if(lE instanceof Monster||lE instanceof Slime){
					if(MobDataUtils.isCustom(lE)){
						plugin.getMobDataUtils().changeDisplayedMobHealth(lE,lE.getHealth()-e.getDamage());
					}
				}
				if(lE instanceof Player){
					Player p=(Player) lE;
					// Unlike the projectile handlers, damage is not truncated here.
					plugin.getPlayersDataHandler().getPlayerData(p).updatePlayerLife(p,p.getHealth()-e.getDamage());
				}
			}
		}
	}
}
