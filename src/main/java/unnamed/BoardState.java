package unnamed;

/**
 * The scorecard of the current innings and what goes with it: the card itself (scoreboard, the
 * Snapshot that is saved), the lineup and the man-of-the-match and series picks. A card has a row
 * per batting-order position (entries, player i bats at row i) and a
 * row per player of the bowling side (records, row r is player 10 - r: the bowlers come from the
 * tail). Dismissal 108 is "not out"; an out batter gets 108 + log2 of the dismissal flag (2 bowled
 * 109 ... 32 run out 113).
 */
public class BoardState {
   public Snapshot scoreboard = new Snapshot();
   public int strikerIndex;
   public int nonStrikerIndex;
   public int bowlerIndex;
   public int previousBowler;
   public int previousTotal;
   public int[] previousRuns = new int[11];
   public int[] order = new int[11];
   public int highlightedBatsman;
   public boolean highlightPending;
   public boolean animating;
   public int firstTeam;
   public int firstPlayer;
   public int secondTeam;
   public int secondPlayer;
   public int awardTeam;
   public int awardPlayer;
   public int seriesAwardTeam;
   public int seriesAwardPlayer;
   public int savedPickTeam;
   public int savedPickPlayer;
   public int firstRow;
   public int firstCol;
   public int secondRow;
   public int secondCol;
   public int thirdRow;
   public int thirdCol;
   public int fourthRow;
   public int fourthCol;
   public IntGrid grid = new IntGrid();

   public BoardState(GameScreen screen) {
      this.reset();
   }

   /**
    * A fresh card, and no picks.
    */
   public void reset() {
      this.setTeams(-1, -1);
      this.firstTeam = this.firstPlayer = this.secondTeam = this.secondPlayer = -1;
      this.awardTeam = this.awardPlayer = this.seriesAwardTeam = this.seriesAwardPlayer = -1;
      this.savedPickTeam = this.savedPickPlayer = -1;
   }

   /**
    * Starts the card of a new innings: eleven not-out batters, eleven bowlers with no figures,
    * openers at rows 0 and 1, bowler row 0 (as Match starts an innings), bowling order by row,
    * totals at zero.
    */
   public void setTeams(int bowlingTeam, int battingTeam) {
      this.scoreboard.allocate(11, 11);
      this.scoreboard.reset();
      for (int i = 0; i < 11; i++) {
         this.scoreboard.entries[i].id = i;
         this.scoreboard.records[i].id = 10 - i;
         this.order[i] = i;
         this.previousRuns[i] = 0;
      }
      this.setLineup(0, 1, 0);
      this.previousBowler = -1;
      this.previousTotal = 0;
      this.highlightedBatsman = -1;
   }

   public void setLineup(int striker, int nonStriker, int bowler) {
      this.strikerIndex = striker;
      this.nonStrikerIndex = nonStriker;
      this.bowlerIndex = bowler;
   }

   public int orderSize() {
      return this.order.length;
   }

   /**
    * Puts one ball on the card: runs off it, the batter who faced it (striker) and the bowler,
    * with the ball's flags read from the match. Call it after the match has taken the ball and
    * before the strike changes.
    */
   public void update(int runs, int striker, int nonStriker, int bowler) {
      Match match = GameWorld.match;
      Snapshot card = this.scoreboard;
      Snapshot.Entry batter = card.entries[striker];
      FrameState bowling = card.records[bowler];
      this.previousTotal = card.total;
      this.previousRuns[striker] = batter.runsScored;
      this.highlightedBatsman = striker;
      if (match.hasFlag(64) || match.hasFlag(128)) {
         int extra = match.hasFlag(64) ? runs + 1 : 1;
         if (match.hasFlag(64)) {
            bowling.wides++;
         } else {
            bowling.noBalls++;
            batter.runsScored += runs;
         }
         card.extras += extra;
         card.total += runs + 1;
         bowling.runsConceded += runs + 1;
      } else {
         batter.runsScored += runs;
         batter.ballsFaced++;
         bowling.ballsBowled++;
         bowling.oversBowled = bowling.ballsBowled / match.ballsPerOver;
         bowling.runsConceded += runs;
         card.total += runs;
         if (++card.balls == match.ballsPerOver) {
            card.balls = 0;
            card.overs++;
            this.previousBowler = bowler;
         }
      }
      if (match.hasFlag(256)) {
         batter.fours++;
      } else if (match.hasFlag(512)) {
         batter.sixes++;
      }
      for (int kind = 1; kind <= 5; kind++) {
         if (match.hasFlag(1 << kind)) {
            batter.dismissal = 108 + kind;
            card.wickets++;
            if (kind != 5) {
               bowling.wicketsTaken++;
            }
            break;
         }
      }
      this.setLineup(striker, nonStriker, bowler);
   }

   /**
    * Told where a stopped ball pitched (trail) and stopped; no pitch map reads it, so nothing is
    * kept. The marker fields (firstRow ...) and grid are only cleared and passed on by the screen.
    */
   public void update(int[] trail, int x, int y, int z) {
   }

   /**
    * Told where a ball stopped; as with update, nothing is counted.
    */
   public void mark(int x, int y, int z) {
   }
}
