package rpg.extreme.extremeclasses.skills;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;

/**
 * Parent of every skill. ClassesDataHandler makes one instance per rank of the class file; each
 * player then uses a copy from getCopiaSkill, which carries the caster.
 */
public abstract class Skill {
	
	protected String name;
	protected SkillType type;
	//RGB colour of the hotbar item
	protected int color;
	protected int level;
	protected double cost;
	//Seconds
	protected Double coolDown;
	protected double damage;
	protected double value;
	protected int range;
	//Seconds
	protected double duration;
	protected String attribute;
	protected double atrMulti;
	protected float area;
	//Milliseconds of the last use
	protected long lastUse;
	protected Player caster;
	protected PlayerData casterData;
	protected ExtremeClasses plugin;
	
	public abstract Skill getCopiaSkill(Player p, PlayerData pData);
	
	public abstract void useSkill();
	
	public abstract String[] getInfo();
	
	/**
	 * True while fewer than coolDown seconds have passed since lastUse, counted in whole seconds as
	 * PlayerData.getCoolDowns does.
	 */
	public boolean haveCoolDown(){
		// Integer division floors the elapsed time. With coolDown 3, 2.9 s elapsed counts as 2 and
		// the skill is still blocked; at 3.0 s it is free.
		return coolDown>(System.currentTimeMillis()-lastUse)/1000;
	}
	
	/**
	 * True when the caster's power source holds at least cost; otherwise the caster gets message
	 * 148.
	 */
	protected boolean hadPowerEnough(){
		// Only checks the cost; nothing is spent here.
		if(casterData.getPowerSource().getValue()>=cost){
			return true;
		}
		caster.sendMessage(ExtremeClasses.getMensaje(148));
		return false;
	}
	
	/**
	 * Nearest living entity in front of the caster, within range blocks and no more than one block
	 * off the line the caster looks along. Null when there is none.
	 */
	protected LivingEntity getTarget(){
		LivingEntity target=null;
		// The limit starts at range and shrinks with each hit, so the nearest accepted entity
		// wins.
		double distanciaMin=range;
		Vector ojo=caster.getEyeLocation().toVector();
		Vector mirada=caster.getEyeLocation().getDirection();
		// The box reaches range on each axis. Its corners lie further away, but the distance test
		// filters those out.
		for(Entity e:caster.getNearbyEntities(range, range, range)){
			if(e instanceof LivingEntity){
				LivingEntity lE=(LivingEntity) e;
				//Middle point between the feet and the eyes
				Vector centro=lE.getLocation().toVector().add(lE.getEyeLocation().toVector()).multiply(0.5);
				// subtract changes centro in place, so hacia and centro are the same vector.
				Vector hacia=centro.subtract(ojo);
				//Distance along the line of sight
				double distancia=hacia.dot(mirada);
				// getDirection is unit length, so distancia is in blocks, and distancia > 0 drops
				// entities behind. The clones are needed because Vector operations change the
				// vector in place. Example: looking along +x, a centre at (5, 0.5, 0) gives
				// distancia 5, 0.5 off the line, and is taken.
				if(distancia>0 && distancia<=distanciaMin && hacia.clone().subtract(mirada.clone().multiply(distancia)).length()<=1){
					distanciaMin=distancia;
					target=lE;
				}
			}
		}
		return target;
	}
	
	/**
	 * Display name of an attribute, messages 23 to 28. Any other name is given back unchanged.
	 */
	protected String getAttributeName(String atr){
		// Case-insensitive.
		if(atr.equalsIgnoreCase("strength"))
			return ExtremeClasses.getMensaje(23);
		else if(atr.equalsIgnoreCase("stamina"))
			return ExtremeClasses.getMensaje(24);
		else if(atr.equalsIgnoreCase("intellect"))
			return ExtremeClasses.getMensaje(25);
		else if(atr.equalsIgnoreCase("agility"))
			return ExtremeClasses.getMensaje(26);
		else if(atr.equalsIgnoreCase("discipline"))
			return ExtremeClasses.getMensaje(27);
		else if(atr.equalsIgnoreCase("armor"))
			return ExtremeClasses.getMensaje(28);
		return atr;
	}
	
	//GETTERS
	public String getName(){
		return name;
	}
	public SkillType getType(){
		return type;
	}
	public int getColor(){
		return color;
	}
	public int getLevel(){
		return level;
	}
	public double getCost(){
		return cost;
	}
	public Double getCoolDown(){
		return coolDown;
	}
	public double getDamage(){
		return damage;
	}
	public double getValue(){
		return value;
	}
	public int getRange(){
		return range;
	}
	public double getDuration(){
		return duration;
	}
	public String getAttribute(){
		return attribute;
	}
	public double getAtrMulti(){
		return atrMulti;
	}
	public float getArea(){
		return area;
	}
	public long getLastUse(){
		return lastUse;
	}
	public Player getCaster(){
		return caster;
	}
	public ExtremeClasses getPlugin(){
		return plugin;
	}
	
	//SETTERS
	public void setLevel(int level){
		this.level=level;
	}
	public void setCost(double cost){
		this.cost=cost;
	}
	public void setCoolDown(double coolDown){
		this.coolDown=coolDown;
	}
	public void setDamage(double damage){
		this.damage=damage;
	}
	public void setValue(double value){
		this.value=value;
	}
	public void setRange(int range){
		this.range=range;
	}
	public void setDuration(double duration){
		this.duration=duration;
	}
	public void setAttribute(String attribute){
		this.attribute=attribute;
	}
	public void setAtrMulti(double atrMulti){
		this.atrMulti=atrMulti;
	}
	public void setArea(float area){
		this.area=area;
	}
	public void setLastUse(long lastUse){
		this.lastUse=lastUse;
	}
	public void setCaster(Player caster){
		this.caster=caster;
	}
	public void setCasterData(PlayerData casterData){
		this.casterData=casterData;
	}
	public void setPlugin(ExtremeClasses plugin){
		this.plugin=plugin;
	}
}
