/*
 * An active skill that adds its value to the caster's power source when that source is of type
 * FURY, then starts its cooldown through the plugin. Each caster gets its own instance, made by
 * getCopiaSkill from a template through the copy constructor, so level, cooldown and value come
 * from the template while caster and last-use time stay per copy. Casters with another power type
 * get a refusal message, and a skill still cooling down reports the seconds left. getInfo builds
 * four colored lines for display.
 */
package rpg.extreme.extremeclasses.skills;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.powersource.PowerType;

public class WarScream extends Skill implements Listener {

    public WarScream() {
        super();
        this.name = ExtremeClasses.getMensaje(201);
        this.type = SkillType.ACTIVA;
        this.color = 2149408;
    }

    /**
     * Copies every setting but caster and caster data, which getCopiaSkill sets afterwards.
     */
    public WarScream(WarScream s) {
        super();
        this.name = s.getName();
        this.type = s.getType();
        this.color = 2149408;
        this.level = s.getLevel();
        this.coolDown = s.getCoolDown();
        this.value = s.getValue();
        this.plugin = s.getPlugin();
    }

    @Override
    public Skill getCopiaSkill(Player p, PlayerData pData) {
        WarScream s = new WarScream(this);
        s.setCaster(p);
        s.setCasterData(pData);
        return s;
    }

    @Override
    public void useSkill() {
        if (!haveCoolDown()) {
            if (this.casterData.getPowerSource().getType().compareTo(PowerType.FURY) == 0) {
                caster.sendMessage(ExtremeClasses.getMensaje(202));
                // Nothing here caps the total; the value is simply added on top of the current
                // amount.
                this.casterData.getPowerSource().setValue(this.casterData.getPowerSource().getValue() + this.value);
                this.lastUse = System.currentTimeMillis();
                this.plugin.addSkillOnCooldown(this);
            } else {
                caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{this.name}, 203));
            }
        } else {
            // Seconds left is coolDown minus whole seconds since lastUse, e.g. coolDown 30 used 12
            // 500 ms ago gives 30 - 12 = 18.
            caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{this.name
                        , ((this.coolDown - ((System.currentTimeMillis() - this.lastUse) / 1000)) + "")}, 146));
        }
    }

    @Override
    public String[] getInfo() {
        String[] info = new String[4];
        info[0] = ChatColor.DARK_PURPLE + this.name;
        info[1] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(30) + ": " + ChatColor.WHITE + this.level;
        info[2] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(151) + ": " + ChatColor.WHITE + this.coolDown;
        info[3] = ChatColor.WHITE + ExtremeClasses.sustituirVariables(new String[]{this.value + ""}, 204);
        return info;
    }

}
