package unnamed;

/**
 * The state of one limited-overs match: teams, the batting side's score, the flags of the last
 * ball and the result. One innings per side of oversPerInnings overs and ten wickets; the side
 * batting second chases target + 1. It is the Settings the save slot captures.
 * Flags: 1 no event, 2/4/8/16/32 dismissals (bowled, caught, lbw, stumped, run out), 64 wide,
 * 128 no-ball, 256 four, 512 six, 1024 end of over, 2048 end of innings, 4096 end of match.
 * sprite is the toss figure (scene 15 places the coin above it); turnState is 1 once the screen
 * has ended the user's turn (set up in cheat mode).
 */
public class Match extends Settings {
   public int userTeam;
   public int battingTeam;
   public int bowlingTeam;
   public int ballsPerOver = 6;
   public int wickets;
   public int overs;
   public int balls;
   public int extraCount;
   public int target;
   public boolean chasing;
   public int result;
   public int runs;
   public int outcomeFlags;
   public boolean wideBall;
   public boolean noBall;
   public boolean freeHit;
   public boolean shotPlayed;
   public boolean ballHit;
   public boolean autoPlay;
   public boolean simulated;
   public boolean highBall;
   public boolean highBallShown;
   public boolean resumed;
   public boolean inProgress;
   public boolean replayPending;
   public boolean runsToggleEnabled;
   public boolean bowlerChanged;
   public int striker;
   public int nonStriker;
   public int nextBatter;
   public int bowler;
   public int previousBowler;
   public int phase;
   public int outBatter = -1;
   public int turnState;
   public AimGauge sprite = new AimGauge(null);
   public Lineup[] lineup = { new Lineup(), new Lineup() };
   public int computerSide;

   /**
    * A side of this ball (lineup[0] batting, [1] bowling): skillLevel is its strength 0..3 from the
    * team ratings. computerSide is the computer's side. GameWorld sets both for each ball.
    */
   public static class Lineup {
      public int skillLevel;
   }

   /**
    * Clears everything for a new match; battingTeam bats first.
    */
   public void newMatch(int userTeam, int battingTeam, int bowlingTeam, int oversPerInnings) {
      this.userTeam = userTeam;
      this.battingTeam = battingTeam;
      this.bowlingTeam = bowlingTeam;
      this.oversPerInnings = oversPerInnings;
      this.target = 0;
      this.chasing = false;
      this.result = 0;
      this.freeHit = false;
      this.outcomeFlags = 0;
      this.inProgress = true;
      this.clearInnings();
      this.reset();
   }

   /**
    * The innings change: the first total becomes the target and the sides swap. The flags of the
    * last ball (2048) stay until the next reset.
    */
   public void nextInnings() {
      this.target = this.score;
      this.chasing = true;
      int team = this.battingTeam;
      this.battingTeam = this.bowlingTeam;
      this.bowlingTeam = team;
      this.freeHit = false;
      this.clearInnings();
   }

   void clearInnings() {
      this.score = 0;
      this.wickets = 0;
      this.overs = 0;
      this.balls = 0;
      this.extraCount = 0;
      this.striker = 0;
      this.nonStriker = 1;
      this.nextBatter = 2;
      this.bowler = 0;
      this.previousBowler = -1;
      this.bowlerChanged = false;
   }

   /**
    * Clears the last ball before the next one is bowled.
    */
   public void reset() {
      this.runs = 0;
      this.outcomeFlags = 0;
      this.wideBall = false;
      this.noBall = false;
      this.shotPlayed = false;
      this.ballHit = false;
      this.autoPlay = false;
      this.simulated = false;
      this.highBall = false;
      this.outBatter = -1;
   }

   public void setBattingTeam(int team) {
      this.battingTeam = team;
   }

   public void setBowlingTeam(int team) {
      this.bowlingTeam = team;
   }

   public void setBowler(int index) {
      this.previousBowler = this.bowler;
      this.bowler = index;
      this.bowlerChanged = true;
   }

   public void setPhase(int phase) {
      this.phase = phase;
   }

   /**
    * The batter out on the last ball, else the striker.
    */
   public int currentBatter() {
      return this.outBatter != -1 ? this.outBatter : this.striker;
   }

   public boolean hasFlag(int flag) {
      return (this.outcomeFlags & flag) != 0;
   }

   public boolean hasResult(int result) {
      return this.result == result;
   }

   /**
    * The word for a wide (64) or no-ball (128) when the last ball was one, else null.
    */
   public byte[] getFlagText(int flag) {
      int label = flag == 64 ? 118 : flag == 128 ? 121 : -1;
      return label < 0 || !this.hasFlag(flag) ? null : GameScreen2.buttonLabels[label].getBytes();
   }

   public int score() { return this.score; }

   public int wickets() { return this.wickets; }

   public int overs() { return this.overs; }

   public int balls() { return this.balls; }

   /**
    * A wicket fell on the last ball (the screen then shows the dismissed batter's card).
    */
   public boolean wicketFell() {
      return this.hasFlag(62);
   }

   /**
    * Applies the ball described by runs and the flags: a wide or no-ball gives one extra run and
    * is bowled again; a dismissal on a free hit counts only as a run out. It then sets the end of
    * over, innings and match flags and the result.
    */
   public void advance(long time) {
      if (this.wideBall) {
         this.outcomeFlags |= 64;
      }
      if (this.noBall) {
         this.outcomeFlags |= 128;
      }
      this.wideBall = this.hasFlag(64);
      this.noBall = this.hasFlag(128);
      boolean legal = !this.wideBall && !this.noBall;
      if (this.runs == 4 && !this.wideBall) {
         this.outcomeFlags |= 256;
      } else if (this.runs == 6 && !this.wideBall) {
         this.outcomeFlags |= 512;
      }
      if (this.hasFlag(62) && ((this.freeHit || !legal) && !this.hasFlag(32))) {
         this.outcomeFlags &= ~62;
      }
      if (!legal) {
         this.extraCount += this.wideBall ? this.runs + 1 : 1;
      }
      this.score += legal ? this.runs : this.runs + 1;
      if (this.hasFlag(62)) {
         this.wickets++;
      }
      this.freeHit = this.noBall;
      if (legal && ++this.balls == this.ballsPerOver) {
         this.balls = 0;
         this.overs++;
         this.outcomeFlags |= 1024;
      }
      if (this.wickets >= 10 || this.overs >= this.oversPerInnings || (this.chasing && this.score > this.target)) {
         this.outcomeFlags |= 2048;
         if (this.chasing) {
            this.outcomeFlags |= 4096;
            this.inProgress = false;
            int winner = this.score > this.target ? this.battingTeam : this.bowlingTeam;
            this.result = this.score == this.target ? 1 : (winner == this.userTeam ? 2 : 4);
         }
      }
   }

   /**
    * Moves the batsmen after the ball has been scored: a dismissed striker is replaced by the next
    * batter, an odd number of runs and the end of an over swap the strike.
    */
   public void updateScore() {
      if (this.hasFlag(2048)) {
         return;
      }
      if (this.hasFlag(62)) {
         this.outBatter = this.striker;
         this.striker = this.nextBatter++;
      }
      if ((this.runs & 1) != (this.hasFlag(1024) ? 0 : 1)) {
         return;
      }
      int batter = this.striker;
      this.striker = this.nonStriker;
      this.nonStriker = batter;
   }
}
