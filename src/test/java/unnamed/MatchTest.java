/*
 * Plays single balls into a Match and checks what its score, strike, over, innings and result
 * fields become. Each ball goes through the helper, which clears the previous ball with reset,
 * sets runs and outcome flags, then applies them with advance and updateScore.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class MatchTest {
   private static Match match(int overs) {
      Match m = new Match();
      m.newMatch(1, 1, 2, overs);
      return m;
   }

   private static void ball(Match m, int runs, int flags) {
      m.reset();
      m.runs = runs;
      m.outcomeFlags = flags;
      m.advance(0L);
      m.updateScore();
   }

   @Test
   public void scoresRunsFoursAndSixesAndRotatesStrike() {
      Match m = match(5);
      // One run moves strike to batter 1; the even four and six keep it there, for 1 + 4 + 6 = 11
      // in three legal balls.
      ball(m, 1, 0);
      assertEquals(1, m.striker);
      ball(m, 4, 0);
      assertTrue(m.hasFlag(256));
      ball(m, 6, 0);
      assertTrue(m.hasFlag(512));
      assertFalse(m.hasFlag(256));
      assertEquals(11, m.score);
      assertEquals(1, m.striker);
      assertEquals(3, m.balls);
   }

   @Test
   public void extrasAddARunAndAreBowledAgain() {
      Match m = match(5);
      // Flags 64 and 128 each add a run and count no ball: (0 + 1) + (2 + 1) = 4, with balls still
      // 0. A wicket flag on the free hit that follows 128 takes no wicket; the next one does, and
      // batter 2 comes in on strike.
      ball(m, 0, 64);
      ball(m, 2, 128);
      assertEquals(4, m.score);
      assertEquals(2, m.extraCount);
      assertEquals(0, m.balls);
      assertTrue(m.freeHit);
      ball(m, 0, 2);
      assertEquals("no wicket on a free hit", 0, m.wickets);
      ball(m, 0, 2);
      assertEquals(1, m.wickets);
      assertEquals(2, m.striker);
   }

   @Test
   public void overEndsAfterBallsPerOverLegalBallsAndSwapsStrike() {
      Match m = match(5);
      for (int i = 0; i < 5; i++) {
         ball(m, 0, 0);
         assertFalse(m.hasFlag(1024));
      }
      // The extra between the fifth and sixth legal balls does not end the over.
      ball(m, 0, 64);
      assertFalse(m.hasFlag(1024));
      ball(m, 0, 0);
      assertTrue(m.hasFlag(1024));
      assertEquals(1, m.overs);
      assertEquals(0, m.balls);
      assertEquals(1, m.striker);
   }

   @Test
   public void inningsEndsAtOversOrAllOutAndSetsTarget() {
      Match m = match(1);
      for (int i = 0; i < 6; i++) {
         ball(m, 2, 0);
      }
      assertTrue(m.hasFlag(2048));
      assertFalse(m.hasFlag(4096));
      m.nextInnings();
      // The target equals the first total of 6 x 2 = 12, and the second side bats from zero.
      assertEquals(12, m.target);
      assertEquals(2, m.battingTeam);
      assertEquals(0, m.score);
      Match all = match(50);
      for (int i = 0; i < 10; i++) {
         assertFalse(all.hasFlag(2048));
         ball(all, 0, 4);
      }
      assertTrue(all.hasFlag(2048));
   }

   @Test
   public void resultAndMargin() {
      Match m = match(1);
      ball(m, 6, 0);
      for (int i = 0; i < 5; i++) {
         ball(m, 0, 0);
      }
      m.nextInnings();
      ball(m, 6, 0);
      assertFalse("level with the first total is not a win", m.hasFlag(4096));
      ball(m, 1, 0);
      assertTrue(m.hasFlag(4096));
      assertEquals(4, m.result);
      assertEquals(10, 10 - m.wickets);

      m = match(1);
      ball(m, 3, 0);
      m.nextInnings();
      ball(m, 1, 8);
      for (int i = 0; i < 5; i++) {
         ball(m, 0, 0);
      }
      // Chasing 3, the side makes 1 in six balls, the flag-8 ball among them, so result 2 with a
      // margin of 3 - 1 = 2 runs.
      assertEquals(2, m.result);
      assertEquals(2, m.target - m.score);

      m = match(1);
      ball(m, 2, 0);
      m.nextInnings();
      for (int i = 0; i < 6; i++) {
         ball(m, i == 0 ? 2 : 0, 0);
      }
      assertTrue(m.hasResult(1));
   }

   @Test
   public void cardShowsTheBatterOutOnTheLastBallElseTheStriker() {
      Match m = match(5);
      ball(m, 1, 0);
      assertEquals(1, m.currentBatter());
      ball(m, 0, 4);
      assertEquals("the batter just out", 1, m.currentBatter());
      assertEquals(2, m.striker);
      ball(m, 0, 0);
      assertEquals(2, m.currentBatter());
   }
}
