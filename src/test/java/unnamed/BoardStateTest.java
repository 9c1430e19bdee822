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
      this.ball(0, 32);
      assertEquals(113, this.board.scoreboard.entries[2].dismissal);
      assertEquals(1, this.board.scoreboard.records[0].wicketsTaken);
      assertEquals(2, this.board.scoreboard.wickets);
   }

   @Test
   public void oversComeFromLegalBalls() {
      for (int i = 0; i < 5; i++) {
         this.ball(0, 0);
      }
      this.ball(0, 64);
      assertEquals(0, this.board.scoreboard.overs);
      assertEquals(-1, this.board.previousBowler);
      this.ball(0, 0);
      FrameState bowler = this.board.scoreboard.records[0];
      assertEquals(6, bowler.ballsBowled);
      assertEquals(1, bowler.oversBowled);
      assertEquals(1, this.board.scoreboard.overs);
      assertEquals(0, this.board.scoreboard.balls);
      assertEquals(0, this.board.previousBowler);
      this.match.setBowler(1);
      this.ball(0, 0);
      assertEquals(1, this.board.scoreboard.balls);
      assertEquals(1, this.board.scoreboard.records[1].ballsBowled);
      assertEquals(1, this.board.bowlerIndex);
   }

   @Test
   public void thePitchMapMarksWhereTheShotPitchedAndCountsWhereBallsStop() {
      this.board.update(new int[] { 85, 130, -5, 9999 }, 300, 200, 0);
      assertEquals(3, this.board.firstRow);
      assertEquals(2, this.board.firstCol);
      assertEquals(15, this.board.secondRow);
      assertEquals(0, this.board.secondCol);
      assertEquals(5, this.board.thirdRow);
      assertEquals(7, this.board.thirdCol);
      assertEquals(-1, this.board.fourthRow);
      this.board.mark(85, 130, 0);
      this.board.mark(90, 150, 0);
      assertEquals(2, this.board.grid.grid[3][2]);
   }
}
