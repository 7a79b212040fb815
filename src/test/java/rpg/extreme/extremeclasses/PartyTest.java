/*
 * Tests the /party command through typed lines. It covers invitations confirmed or cancelled,
 * listing, party chat, help, leaving, removal, leader-only actions, the size limit, handing over
 * on the leader's exit and shared experience. A party is named after its leader in lower case, and
 * a joining member's name is also shown in lower case.
 */
package rpg.extreme.extremeclasses;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class PartyTest extends PluginTest {
	/**
	 * Passes when every given line is somewhere in the output, in any order, and puts the full
	 * output in the failure text.
	 */
	private void has(List<String> out, String... lines) {
		assertTrue(out.containsAll(Arrays.asList(lines)), Arrays.toString(lines) + " in " + out);
	}

	@Test
	void inviteConfirmCancelListMsgLetAndSharedExp() {
		Player a = join("Alice"), b = join("Bob"), c = join("Carl");
		has(run("Alice /party addmember Bob"), "[Alice] " + msg(75, "Bob"), "[Bob] " + msg(76, "Alice"), "[Bob] " + msg(77));
		has(run("Bob /party confirm"), "[Bob] " + msg(121, "alice"), "[Alice] " + msg(122, "bob"));
		assertEquals("alice", data(a).getNombreGrupo());
		assertEquals("alice", data(b).getNombreGrupo());
		run("Alice /party addmember Carl");
		has(run("Carl /party cancel"), "[Carl] " + msg(81, "alice"), "[Alice] " + msg(82, "Carl"));
		// A confirm after the cancel gets message 79 instead of joining.
		has(run("Carl /party confirm"), "[Carl] " + msg(79));
		run("Alice /party addmember Carl");
		has(run("Carl /party confirm"), "[Alice] " + msg(123, "carl"), "[Bob] " + msg(123, "carl"), "[Carl] " + msg(123, "carl"));
		assertEquals(Arrays.asList("[Bob] alice", "[Bob] bob", "[Bob] carl"), run("Bob /party list"));
		has(run("Carl /party msg hi all"), "[Alice] Carl -> hi all ", "[Bob] Carl -> hi all ", "[Carl] Carl -> hi all ");
		has(run("Bob /party help"), "[Bob] " + msg(93), "[Bob] " + msg(94), "[Bob] " + msg(95), "[Bob] " + msg(96), "[Bob] " + msg(97));
		// 90 exp shared by the three members gives each 30.
		plugin.getGroupsHandler().repartirExp(a, 90, 0);
		for (Player p : new Player[]{a, b, c})
			assertEquals(30, data(p).getExp(), 1e-6);
		has(run("Carl /party let"), "[Carl] " + msg(127), "[Alice] " + msg(128, "carl"), "[Bob] " + msg(128, "carl"));
		// Once only two remain and one leaves, the party ends and all three are left without one.
		has(run("Bob /party let"), "[Bob] " + msg(127), "[Alice] " + msg(126));
		for (Player p : new Player[]{a, b, c})
			assertNull(data(p).getNombreGrupo());
		has(run("Alice /party let"), "[Alice] " + msg(85));
	}

	@Test
	void fullPartyLiveInviteLeaderOnlyAndHandOver() {
		Player[] p = new Player[7];
		for (int i = 0; i < 7; i++)
			p[i] = join("P" + i);
		// The leader invites five players in turn; the fifth is refused with message 124 and the
		// count 5, and stays outside the party.
		for (int i = 1; i < 6; i++) {
			run("P0 /party addmember P" + i);
			run("P" + i + " /party confirm");
		}
		assertTrue(host.output().containsAll(Arrays.asList("[P0] " + msg(124, "p5", "5"), "[P5] " + msg(125, "p0"))), host.output().toString());
		assertNull(data(p[5]).getNombreGrupo());
		run("P0 /party addmember P6");
		// P6 already holds P0's invitation, so a second one gets message 78.
		has(run("P5 /party addmember P6"), "[P5] " + msg(78, "P6"));
		// A member who is not the leader gets message 80 for both inviting and removing.
		has(run("P1 /party addmember P5"), "[P1] " + msg(80));
		has(run("P1 /party removeMember P2"), "[P1] " + msg(80));
		has(run("P0 /party removeMember P5"), "[P0] " + msg(131, "P5"));
		// When the leader leaves, p1 takes over and the party is renamed, so P4 now belongs to p1.
		List<String> out = run("P0 /party let");
		has(out, "[P0] " + msg(127));
		for (int i = 1; i < 5; i++)
			has(out, "[P" + i + "] " + msg(129, "p0", "p1"));
		assertNull(data(p[0]).getNombreGrupo());
		assertEquals("p1", data(p[4]).getNombreGrupo());
		has(run("P1 /party removeMember P2"), "[P2] " + msg(127), "[P1] " + msg(128, "p2"), "[P3] " + msg(128, "p2"));
		assertNull(data(p[2]).getNombreGrupo());
		// After P1 quits, P3 lists only p3 and p4.
		host.line("quit P1");
		assertEquals(Arrays.asList("[P3] p3", "[P3] p4"), run("P3 /party list"));
	}
}
