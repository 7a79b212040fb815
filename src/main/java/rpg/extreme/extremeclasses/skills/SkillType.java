package rpg.extreme.extremeclasses.skills;

/**
 * ACTIVA skills act once when cast; ACTIVACION skills stay on for their duration.
 */
public enum SkillType {
	/**
	 * Only ACTIVACION skills make use of duration.
	 */
	ACTIVA, ACTIVACION
}
