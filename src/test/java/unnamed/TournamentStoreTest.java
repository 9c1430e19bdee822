/*
 * Tests TournamentStore's eight-team tournament, which reads the user's team and knockout flag
 * from GameScreen2's static fields. slotTeams holds the drawn teams, four slots per group. Round 1
 * is three group match days, round 2 the semi-finals and round 3 the final, and setRound moves on
 * once isRoundOver holds. recordResult takes the user's team, the opponent and a result: 0 loses,
 * 1 ties, 2 wins.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class TournamentStoreTest {
    /**
     * Slots 0 to 3 form group 0 and slots 4 to 7 form group 1, so a team's group is its slot
     * divided by four.
     */
    static int group(TournamentStore t, int team) {
        for (int i = 0; i < t.tableSize; i++) {
            if (t.slotTeams[i] == team) {
                return i / 4;
            }
        }
        throw new AssertionError("team " + team + " not drawn");
    }

    static TournamentStore playGroups(int result) {
        // These fields are static and shared between tests, so they are set again before each
        // tournament is built.
        GameScreen2.userTeam = 3;
        GameScreen2.knockedOut = false;
        TournamentStore t = new TournamentStore();
        // nextOpponent performs the draw, and setRound(1) then starts the group stage.
        t.nextOpponent();
        t.setRound(1);
        for (int day = 0; day < 3; day++) {
            assertFalse(t.isRoundOver());
            // Each call records the user's match of the day; the 24-point total in the next test
            // shows that the day's other three matches are settled with it.
            t.recordResult(3, t.getOpponent(), result);
        }
        return t;
    }

    @Test
    public void groupsAreARoundRobinOfFourWithYourTeam() {
        GameScreen2.userTeam = 3;
        TournamentStore t = new TournamentStore();
        assertEquals(0, t.getRound());
        assertFalse(t.isRoundOver());
        int opponent = t.nextOpponent();
        // drawn: round 0 until the draw is shown, then the same first match day
        assertEquals(0, t.getRound());
        // After the draw the round is still 0 but counts as over, and nextOpponent returns the
        // same team again.
        assertTrue(t.isRoundOver());
        assertEquals(opponent, t.nextOpponent());
        t.setRound(1);
        assertEquals(1, t.getRound());
        assertEquals(opponent, t.getOpponent());
        assertEquals(1, t.getMode());
        Set<Integer> teams = new HashSet<Integer>();
        for (int i = 0; i < 8; i++) {
            teams.add(t.slotTeams[i]);
            // the menu's groups: teams 0-4 and 5-9
            assertEquals(i / 4, t.slotTeams[i] / 5);
        }
        // Eight distinct ids, so no team is drawn twice.
        assertEquals(8, teams.size());
        assertTrue(teams.contains(3));
        assertEquals(group(t, 3), group(t, opponent));
        Set<String> met = new HashSet<String>();
        for (int day = 0; day < 3; day++) {
            // Four pairs a day, two per group. Over three days this gives 12 distinct pairings,
            // every pair within both groups of four (6 each).
            assertEquals(4, t.getPairCount());
            for (Position p : t.getPairs()) {
                assertEquals(group(t, p.x), group(t, p.y));
                met.add(Math.min(p.x, p.y) + "-" + Math.max(p.x, p.y));
            }
            t.recordResult(3, t.getOpponent(), 2);
        }
        assertEquals(12, met.size());
        assertTrue(t.isRoundOver());
        // With the last match day played, no opponent remains.
        assertEquals(-1, t.getOpponent());
    }

    @Test
    public void pointsAreTwoForAWinOneForATie() {
        TournamentStore t = playGroups(1);
        int total = 0;
        for (Standing s : t.entries) {
            total += s.points;
            if (s.teamId == 3) {
                assertEquals(3, s.points);
            }
        }
        // 12 group matches hand out 2 points each whatever the result, so the points sum to 24.
        // Three ties give the user 3.
        assertEquals(24, total);
        Standing[] table = t.getStandings();
        for (int i = 1; i < 8; i++) {
            // Standings are sorted within each group, and index 4 starts the second group, so it
            // is not compared with index 3.
            if (i != 4) {
                assertTrue(table[i - 1].points >= table[i].points);
            }
        }
    }

    @Test
    public void semiFinalsTakeTheBestTwoOfEachGroupThenTheWinnersMeetInTheFinal() {
        TournamentStore t = playGroups(2);
        Standing[] table = t.getStandings();
        t.setRound(2);
        assertEquals(2, t.getMode());
        Position[] semis = t.getPairs();
        assertEquals(2, semis.length);
        // Semi-finals cross the groups: group 0's first plays group 1's second, and group 1's
        // first plays group 0's second.
        assertEquals(table[0].teamId, semis[0].x);
        assertEquals(table[5].teamId, semis[0].y);
        assertEquals(table[4].teamId, semis[1].x);
        assertEquals(table[1].teamId, semis[1].y);
        int opponent = t.getOpponent();
        assertTrue(opponent != -1);
        // a tie in a knockout goes to the team with more group points: yours, with 6
        t.recordResult(3, opponent, 1);
        assertTrue(t.isRoundOver());
        t.setRound(3);
        assertEquals(3, t.getMode());
        // The final is a single pair, and it includes the user's team after its semi-final.
        assertEquals(1, t.getPairCount());
        Position last = t.getFixture();
        assertTrue(last.x == 3 || last.y == 3);
        t.recordResult(3, t.getOpponent(), 0);
        assertTrue(t.isRoundOver());
    }

    @Test
    public void yourTeamOutOfTheRoundGetsNoOpponentAndTheSaveKeepsTheTable() {
        TournamentStore t = playGroups(0);
        t.setRound(2);
        // Having lost all three group games, the user's team is out, so round 2 gives it no
        // opponent, while getFixture still returns the first pair.
        assertEquals(-1, t.getOpponent());
        Position pair = t.getFixture();
        assertEquals(t.getPairs()[0].x, pair.x);
        TournamentStore copy = new TournamentStore();
        // The copy keeps the round, the points and the fixtures.
        copy.copyFrom(t);
        assertEquals(2, copy.getRound());
        assertEquals(t.entries[0].points, copy.entries[0].points);
        assertEquals(pair.y, copy.getFixture().y);
        // Clearing slot 0 takes the copy back to round 0 and marks its first entry empty with team
        // id -1.
        copy.clearSlot(0);
        assertEquals(0, copy.getRound());
        assertEquals(-1, copy.entries[0].teamId);
    }

    @Test
    public void knockoutsWithoutYourTeamAreDecidedAtOnceByGroupPoints() {
        TournamentStore t = playGroups(0);
        Standing[] table = t.getStandings();
        // The champion should be the group winner with more points, with a tie going to group 0's
        // winner.
        Standing leader = table[0].points >= table[4].points ? table[0] : table[4];
        t.setRound(2);
        // Without the user's team, both semi-finals are decided as soon as the round is set.
        assertTrue(t.isRoundOver());
        GameScreen2.knockedOut = true;
        // Makes a semi-final team the user's team, flagged as knocked out, so the final is also
        // decided at once.
        GameScreen2.userTeam = t.getPairs()[0].x;
        t.setRound(3);
        Position last = t.getFixture();
        assertTrue(last.x == leader.teamId || last.y == leader.teamId);
        // The final's winner is recorded as reaching round 4.
        assertEquals(4, t.records[t.slotOf(leader.teamId)].roundReached);
        assertTrue(t.isRoundOver());
        // Resets the shared static flag so later tests start without it.
        GameScreen2.knockedOut = false;
    }
}
