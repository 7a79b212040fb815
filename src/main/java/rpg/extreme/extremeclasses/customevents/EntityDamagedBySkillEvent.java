/*
 * A Bukkit event carrying the entity a skill hurt, the player whose skill hit it and a damage
 * amount that listeners may change, or cancel. Bukkit needs the single static handler list,
 * returned by both getHandlers and getHandlerList, to register listeners for this event type.
 */
package rpg.extreme.extremeclasses.customevents;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Raised when a skill hurts an entity; listeners may change the damage or cancel it.
 */
public class EntityDamagedBySkillEvent extends Event implements Cancellable {
	
	private static final HandlerList handlers=new HandlerList();
	private LivingEntity entity;
	private Player damager;
	/**
	 * Starts as the constructor's amount. After dispatch it holds whatever the last listener set.
	 */
	private double damage;
	/**
	 * Defaults to false, so a new event is not cancelled unless a listener sets it.
	 */
	private boolean cancelled;
	
	public EntityDamagedBySkillEvent(LivingEntity entity, Player damager, double damage){
		this.entity=entity;
		this.damager=damager;
		this.damage=damage;
	}
	
	public LivingEntity getEntity(){
		return entity;
	}
	
	public Player getDamager(){
		return damager;
	}
	
	public double getDamage(){
		return damage;
	}
	
	public void setDamage(double damage){
		this.damage=damage;
	}
	
	@Override
	public boolean isCancelled(){
		return cancelled;
	}
	
	@Override
	public void setCancelled(boolean cancelled){
		this.cancelled=cancelled;
	}
	
	@Override
	public HandlerList getHandlers(){
		return handlers;
	}
	
	public static HandlerList getHandlerList(){
		return handlers;
	}
}
