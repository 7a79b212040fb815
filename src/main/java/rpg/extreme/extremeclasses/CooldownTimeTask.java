/*
 * Keeps a list of skills waiting out their cooldown and, once per second on the server thread,
 * drops each whose cooldown has ended and messages its caster. Creating an instance schedules the
 * repeating task, so every instance runs its own task. Skills enter only through
 * addSkillOnCooldown.
 */
package rpg.extreme.extremeclasses;

import java.util.ArrayList;
import java.util.Iterator;

import rpg.extreme.extremeclasses.skills.Skill;

public class CooldownTimeTask {

    private final ExtremeClasses plugin;
    /**
     * Duplicates are kept: a skill added twice sits in the list twice, and both entries are
     * removed in the same pass, so its caster gets two messages.
     */
    private final ArrayList<Skill> skillsOnCooldown = new ArrayList<Skill>();

    public CooldownTimeTask(ExtremeClasses plugin) {
        this.plugin = plugin;
        discountCooldownTimeTask();
    }

    public void addSkillOnCooldown(Skill s) {
        skillsOnCooldown.add(s);
    }

    public void discountCooldownTimeTask() {
        // A delay of 0 and a period of 20 ticks. The returned task id is not kept, so this class
        // cannot cancel the task.
        plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            @Override
            public void run() {
                // Every 20 ticks a skill whose cooldown is over leaves the list and its caster is
                // told that it is ready again.
                Iterator<Skill> itr = skillsOnCooldown.iterator();
                while (itr.hasNext()) {
                    Skill s = itr.next();
                    // haveCoolDown is only polled every 20 ticks, so the ready message can come up
                    // to a second after the cooldown ends.
                    if (!s.haveCoolDown()) {
                        s.getCaster().sendMessage(ExtremeClasses.sustituirVariables(new String[]{s.getName()}, 153));
                        itr.remove();
                    }
                }
            }
        }, 0, 20);
    }

}
