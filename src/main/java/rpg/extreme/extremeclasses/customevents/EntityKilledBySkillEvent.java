/*
 * A Bukkit event naming the entity a skill killed and the killing player. It does not implement
 * Cancellable, so listeners can only react to it. The static handler list serves both getHandlers
 * and getHandlerList, as Bukkit's event registration requires.
 */
package rpg.extreme.extremeclasses.customevents;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import rpg.extreme.extremeclasses.ExtremeClasses;

/**
 * Raised when a skill kills an entity.
 */
public class EntityKilledBySkillEvent extends Event {
	
	private static final HandlerList handlers=new HandlerList();
	private LivingEntity entity;
	private Player killer;
	/**
	 * Stored at construction but not exposed by any getter, so listeners only see the entity and
	 * the killer.
	 */
	private ExtremeClasses plugin;
	
	public EntityKilledBySkillEvent(LivingEntity entity, Player killer, ExtremeClasses plugin){
		this.entity=entity;
		this.killer=killer;
		this.plugin=plugin;
	}
	
	public LivingEntity getEntity(){
		return entity;
	}
	
	public Player getKiller(){
		return killer;
	}
	
	@Override
	public HandlerList getHandlers(){
		return handlers;
	}
	
	public static HandlerList getHandlerList(){
		return handlers;
	}
}
