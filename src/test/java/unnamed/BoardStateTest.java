/*
 * Checks that BoardState credits each ball to the batter who faced it and to the bowler, using a
 * helper that plays one ball on a shared Match. setUp puts that Match in GameWorld.match before
 * building the board.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class BoardStateTest {
   private Match match;
   private BoardState board;

   @Before
   public void setUp() {
      this.match = new Match();
      this.match.newMatch(1, 1, 2, 5);
      GameWorld.match = this.match;
      this.board = new BoardState(null);
      this.board.setTeams(2, 1);
   }

   /**
    * The board is updated after advance but before updateScore, so it sees the ball's runs and
    * players before the score changes. After balls of 1, 4 and 6, previousTotal is 5, the total
    * before the last ball.
    */
   private void ball(int runs, int flags) {
      this.match.reset();
      this.match.runs = runs;
      this.match.outcomeFlags = flags;
      this.match.advance(0L);
      this.board.update(this.match.runs, this.match.striker, this.match.nonStriker, this.match.bowler);
      this.match.updateScore();
   }

   @Test
   public void runsGoToTheBatterWhoFacedAndTheBowler() {
      // The single changes the strike, so the second batter faces the 4 and the 6: 10 runs off 2
      // balls for the batter, and 11 runs off 3 balls for the bowler.
      this.ball(1, 0);
      this.ball(4, 0);
      this.ball(6, 0);
      Snapshot.Entry first = this.board.scoreboard.entries[0];
      Snapshot.Entry second = this.board.scoreboard.entries[1];
      assertEquals(1, first.runsScored);
      assertEquals(1, first.ballsFaced);
      assertEquals(10, second.runsScored);
      assertEquals(2, second.ballsFaced);
      assertEquals(1, second.fours);
      assertEquals(1, second.sixes);
      assertEquals(0, first.fours + first.sixes);
      assertEquals(11, this.board.scoreboard.records[0].runsConceded);
      assertEquals(3, this.board.scoreboard.records[0].ballsBowled);
      assertEquals(11, this.board.scoreboard.total);
      assertEquals(5, this.board.previousTotal);
      assertEquals(4, this.board.previousRuns[1]);
   }

   @Test
   public void extrasAreNotBallsFacedAndGoToTheBowler() {
      // The assertions read 64 as a wide and 128 as a no-ball; neither counts as a ball bowled or
      // faced, and only the no-ball's 4 goes to the batter.
      this.ball(2, 64);
      this.ball(4, 128);
      Snapshot.Entry batter = this.board.scoreboard.entries[0];
      FrameState bowler = this.board.scoreboard.records[0];
      assertEquals("a wide's runs are all extras", 4, batter.runsScored);
      assertEquals(0, batter.ballsFaced);
      assertEquals(1, batter.fours);
      assertEquals(1, bowler.wides);
      assertEquals(1, bowler.noBalls);
      assertEquals(8, bowler.runsConceded);
      assertEquals(0, bowler.ballsBowled);
      assertEquals(4, this.board.scoreboard.extras);
      assertEquals(this.match.score, this.board.scoreboard.total);
   }

   @Test
   public void dismissalsMarkTheBatterAndCreditTheBowlerExceptRunOuts() {
      this.ball(0, 4);
      assertEquals(110, this.board.scoreboard.entries[0].dismissal);
      assertEquals(108, this.board.scoreboard.entries[1].dismissal);
      assertEquals(1, this.board.scoreboard.records[0].wicketsTaken);
      // Flag 32 dismisses the third batter without crediting the bowler, yet the board's wicket
      // total still rises to 2.
      this.ball(0, 32);
      assertEquals(113, this.board.scoreboard.entries[2].dismissal);
      assertEquals(1, this.board.scoreboard.records[0].wicketsTaken);
      assertEquals(2, this.board.scoreboard.wickets);
   }
}
