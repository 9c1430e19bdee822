/*
 * Holds one saved match: a Snapshot of per-entry and per-record statistics, fourteen slot values,
 * and a fixed set of team, innings and flag fields. captureFrom fills it from the snapshot,
 * Settings and GameScreen2 statics, and applyTo pushes it back to the same places. save writes it
 * through GameView's static writers and load reads it back through the matching readers. The flags
 * block, autoBatting and matchType are never stored in this object: save writes them straight from
 * the statics, and load restores them straight into them. byteCount records the size of what the
 * last load, captureFrom or reset set.
 */
package unnamed;

public class GameState {
   public int savedOvers;
   public int savedWickets;
   public int score;
   public int savedExtras;
   public int firstPickTeam;
   public int firstPickPlayer;
   public int savedBattingTeam;
   public int savedBalls;
   public int savedStriker;
   public int savedNonStriker;
   public int savedBowlingTeam;
   public int oversPerInnings;
   /**
    * Copied to and from GameScreen2.maxWickets by load, captureFrom and applyTo.
    */
   public int level;
   public boolean spareFlag3;
   public boolean spareFlag4;
   public boolean spareFlag5;
   public int userTeam;
   public int opponentTeam;
   public int firstBattingTeam;
   public int firstBowlingTeam;
   public int savedFlags;
   public int savedNextBatter;
   public int savedUserTeam;
   public int savedBowler;
   public int savedTarget;
   public int savedPreviousBowler;
   public int savedResult;
   public byte spareByte;
   public boolean savedChasing;
   public boolean savedFreeHit;
   public boolean spareFlag1;
   public boolean savedInProgress;
   public boolean savedBowlerChanged;
   public boolean spareFlag2;
   final DataSource owner;
   /**
    * Byte total of the fields set by the last load, captureFrom or reset; save leaves it
    * unchanged.
    */
   int byteCount;
   /**
    * Fourteen ints exchanged with GameScreen2.tableCounts. Every loop over it runs from index 13
    * down to 0, and that is also the order save writes them and load reads them.
    */
   public int[] slots;
   public Snapshot data;

   /**
    * reset comes last because it needs slots and data to exist already.
    */
   public GameState(DataSource dataSource) {
      this.owner = dataSource;
      this.byteCount = 0;
      this.slots = new int[14];
      this.data = new Snapshot();
      this.reset();
   }

   public int getByteCount() {
      return this.byteCount;
   }

   /**
    * Reads a save in exactly the order save writes it, so any field added, removed or resized must
    * change both methods alike. Besides filling this object, it overwrites DataSource.flags,
    * GameScreen.autoBatting, GameScreen.matchType and GameScreen2.maxWickets at once, without
    * waiting for applyTo.
    */
   void load() {
      // Example: with entryCount 11, recordCount 5 and F flags, byteCount ends as 8 + F + 4 + 264
      // + 160 + 20 + 28 + 162 = 646 + F.
      this.byteCount = 0;
      this.data.clear();
      this.data.reset();
      this.data.entryCount = GameView.readInt();
      this.byteCount += 4;
      this.data.recordCount = GameView.readInt();
      this.byteCount += 4;

      int index;
      // One byte per flag, counted by DataSource.flags.length. A save therefore reads back
      // correctly only while that array keeps the length it had when the save was written;
      // otherwise every later field shifts.
      for(index = 0; index < DataSource.flags.length; ++index) {
         DataSource.flags[index] = GameView.readBoolean();
         ++this.byteCount;
      }

      // A gameMode of 0 or 1 picks the flag that sets autoBatting. Any other value forces
      // autoBatting to true.
      if(GameScreen2.gameMode == 0) {
         GameScreen.autoBatting = DataSource.flags[0];
      } else if(GameScreen2.gameMode == 1) {
         GameScreen.autoBatting = DataSource.flags[1];
      } else {
         GameScreen.autoBatting = true;
      }

      GameScreen.matchType = GameView.readInt();
      this.byteCount += 4;
      // allocate is sized from the two counts read at the very start of the stream.
      this.data.allocate(this.data.entryCount, this.data.recordCount);

      int entry;
      // Although index counts down, entry runs 0, 1, 2 and so on, so entries are read in ascending
      // order, six ints (24 bytes) each; save uses the same mapping.
      for(index = this.data.entryCount - 1; index >= 0; --index) {
         entry = this.data.entryCount - 1 - index;
         this.data.entries[entry].id = GameView.readInt();
         this.byteCount += 4;
         this.data.entries[entry].runsScored = GameView.readInt();
         this.byteCount += 4;
         this.data.entries[entry].ballsFaced = GameView.readInt();
         this.byteCount += 4;
         this.data.entries[entry].fours = GameView.readInt();
         this.byteCount += 4;
         this.data.entries[entry].sixes = GameView.readInt();
         this.byteCount += 4;
         this.data.entries[entry].dismissal = GameView.readInt();
         this.byteCount += 4;
      }

      // Eight ints (32 bytes) per record, again in ascending record order.
      for(index = this.data.recordCount - 1; index >= 0; --index) {
         entry = this.data.recordCount - 1 - index;
         this.data.records[entry].id = GameView.readInt();
         this.byteCount += 4;
         this.data.records[entry].oversBowled = GameView.readInt();
         this.byteCount += 4;
         this.data.records[entry].ballsBowled = GameView.readInt();
         this.byteCount += 4;
         this.data.records[entry].maidens = GameView.readInt();
         this.byteCount += 4;
         this.data.records[entry].runsConceded = GameView.readInt();
         this.byteCount += 4;
         this.data.records[entry].wicketsTaken = GameView.readInt();
         this.byteCount += 4;
         this.data.records[entry].wides = GameView.readInt();
         this.byteCount += 4;
         this.data.records[entry].noBalls = GameView.readInt();
         this.byteCount += 4;
      }

      // One total per record follows all the records, four bytes each.
      for(index = this.data.recordCount - 1; index >= 0; --index) {
         entry = this.data.recordCount - 1 - index;
         this.data.recordTotals[entry] = GameView.readInt();
         this.byteCount += 4;
      }

      // Seven fixed ints, 28 bytes, close the snapshot part.
      this.data.total = GameView.readInt();
      this.byteCount += 4;
      this.data.wickets = GameView.readInt();
      this.byteCount += 4;
      this.data.overs = GameView.readInt();
      this.byteCount += 4;
      this.data.balls = GameView.readInt();
      this.byteCount += 4;
      this.data.extras = GameView.readInt();
      this.byteCount += 4;
      this.data.target = GameView.readInt();
      this.byteCount += 4;
      this.data.bestScore = GameView.readInt();
      this.byteCount += 4;

      for(index = 13; index >= 0; --index) {
         this.slots[index] = GameView.readInt();
         this.byteCount += 4;
      }

      // The remaining 24 ints, one byte and nine booleans make 106 bytes. Added to the 56 slot
      // bytes, that is the 162 that reset and captureFrom add on top of data.byteCount.
      this.userTeam = GameView.readInt();
      this.byteCount += 4;
      this.opponentTeam = GameView.readInt();
      this.byteCount += 4;
      this.firstBattingTeam = GameView.readInt();
      this.byteCount += 4;
      this.firstBowlingTeam = GameView.readInt();
      this.byteCount += 4;
      this.level = GameView.readInt();
      // The level is pushed to GameScreen2.maxWickets here as soon as it is read, as applyTo does
      // for a captured state.
      GameScreen2.maxWickets = this.level;
      this.byteCount += 4;
      this.firstPickTeam = GameView.readInt();
      this.byteCount += 4;
      this.firstPickPlayer = GameView.readInt();
      this.byteCount += 4;
      this.savedFlags = GameView.readInt();
      this.byteCount += 4;
      this.savedBattingTeam = GameView.readInt();
      this.byteCount += 4;
      this.savedBowlingTeam = GameView.readInt();
      this.byteCount += 4;
      this.oversPerInnings = GameView.readInt();
      this.byteCount += 4;
      this.savedOvers = GameView.readInt();
      this.byteCount += 4;
      this.savedBalls = GameView.readInt();
      this.byteCount += 4;
      this.savedStriker = GameView.readInt();
      this.byteCount += 4;
      this.savedNonStriker = GameView.readInt();
      this.byteCount += 4;
      this.savedNextBatter = GameView.readInt();
      this.byteCount += 4;
      this.savedUserTeam = GameView.readInt();
      this.byteCount += 4;
      this.savedBowler = GameView.readInt();
      this.byteCount += 4;
      this.savedWickets = GameView.readInt();
      this.byteCount += 4;
      this.score = GameView.readInt();
      this.byteCount += 4;
      this.savedExtras = GameView.readInt();
      this.byteCount += 4;
      this.savedTarget = GameView.readInt();
      this.byteCount += 4;
      this.savedPreviousBowler = GameView.readInt();
      this.byteCount += 4;
      this.savedResult = GameView.readInt();
      this.byteCount += 4;
      // spareByte is the only single-byte number in the tail; each of the nine booleans after it
      // also counts as one byte.
      this.spareByte = GameView.readByte();
      ++this.byteCount;
      this.savedChasing = GameView.readBoolean();
      ++this.byteCount;
      this.savedFreeHit = GameView.readBoolean();
      ++this.byteCount;
      this.spareFlag1 = GameView.readBoolean();
      ++this.byteCount;
      this.savedInProgress = GameView.readBoolean();
      ++this.byteCount;
      this.savedBowlerChanged = GameView.readBoolean();
      ++this.byteCount;
      this.spareFlag2 = GameView.readBoolean();
      ++this.byteCount;
      this.spareFlag3 = GameView.readBoolean();
      ++this.byteCount;
      this.spareFlag4 = GameView.readBoolean();
      ++this.byteCount;
      this.spareFlag5 = GameView.readBoolean();
      ++this.byteCount;
   }

   /**
    * Copies the live game into this object. oversPerInnings is taken from
    * GameScreen2.oversPerInnings, not from settings.oversPerInnings.
    */
   public void captureFrom(Snapshot snapshot, Settings settings) {
      // byteCount starts from whatever data.byteCount holds once copyFrom has run, then adds 4 per
      // int and 1 per byte or boolean, 162 in all. DataSource.flags, autoBatting and matchType are
      // not captured here; save reads them from the statics when it runs.
      this.byteCount = 0;
      this.data.copyFrom(snapshot);
      this.byteCount += this.data.byteCount;

      // GameScreen2.tableCounts must have at least 14 entries; indexes 13 down to 0 are copied.
      for(int i = 13; i >= 0; --i) {
         this.slots[i] = GameScreen2.tableCounts[i];
         this.byteCount += 4;
      }

      // userTeam through firstPickPlayer, plus oversPerInnings, are read from GameScreen2 statics;
      // every other field below comes from settings.
      this.userTeam = GameScreen2.userTeam;
      this.byteCount += 4;
      this.opponentTeam = GameScreen2.opponentTeam;
      this.byteCount += 4;
      this.firstBattingTeam = GameScreen2.firstBattingTeam;
      this.byteCount += 4;
      this.firstBowlingTeam = GameScreen2.firstBowlingTeam;
      this.byteCount += 4;
      this.level = GameScreen2.maxWickets;
      this.byteCount += 4;
      this.firstPickTeam = GameScreen2.firstPickTeam;
      this.byteCount += 4;
      this.firstPickPlayer = GameScreen2.firstPickPlayer;
      this.byteCount += 4;
      this.savedFlags = settings.savedFlags;
      this.byteCount += 4;
      this.savedBattingTeam = settings.savedBattingTeam;
      this.byteCount += 4;
      this.savedBowlingTeam = settings.savedBowlingTeam;
      this.byteCount += 4;
      this.oversPerInnings = GameScreen2.oversPerInnings;
      this.byteCount += 4;
      this.savedOvers = settings.savedOvers;
      this.byteCount += 4;
      this.savedBalls = settings.savedBalls;
      this.byteCount += 4;
      this.savedStriker = settings.savedStriker;
      this.byteCount += 4;
      this.savedNonStriker = settings.savedNonStriker;
      this.byteCount += 4;
      this.savedNextBatter = settings.savedNextBatter;
      this.byteCount += 4;
      this.savedUserTeam = settings.savedUserTeam;
      this.byteCount += 4;
      this.savedBowler = settings.savedBowler;
      this.byteCount += 4;
      this.savedWickets = settings.savedWickets;
      this.byteCount += 4;
      this.score = settings.score;
      this.byteCount += 4;
      this.savedExtras = settings.savedExtras;
      this.byteCount += 4;
      this.savedTarget = settings.savedTarget;
      this.byteCount += 4;
      this.savedPreviousBowler = settings.savedPreviousBowler;
      this.byteCount += 4;
      this.savedResult = settings.savedResult;
      this.byteCount += 4;
      this.spareByte = settings.spareByte;
      ++this.byteCount;
      this.savedChasing = settings.savedChasing;
      ++this.byteCount;
      this.savedFreeHit = settings.savedFreeHit;
      ++this.byteCount;
      this.spareFlag1 = settings.spareFlag1;
      ++this.byteCount;
      this.savedInProgress = settings.savedInProgress;
      ++this.byteCount;
      this.savedBowlerChanged = settings.savedBowlerChanged;
      ++this.byteCount;
      this.spareFlag2 = settings.spareFlag2;
      ++this.byteCount;
      this.spareFlag3 = settings.spareFlag3;
      ++this.byteCount;
      this.spareFlag4 = settings.spareFlag4;
      ++this.byteCount;
      this.spareFlag5 = settings.spareFlag5;
      ++this.byteCount;
   }

   /**
    * Overwrites the global GameScreen2 values as well as settings. oversPerInnings goes to both
    * GameScreen2.oversPerInnings and settings.oversPerInnings.
    */
   public void applyTo(Snapshot snapshot, Settings settings) {
      // Each value goes back to the static or settings field that captureFrom read it from.
      // byteCount is left as it is, and the flags, autoBatting and matchType are not touched.
      this.data.copyTo(snapshot);

      // GameScreen2.tableCounts needs room for 14 entries.
      for(int i = 13; i >= 0; --i) {
         GameScreen2.tableCounts[i] = this.slots[i];
      }

      GameScreen2.userTeam = this.userTeam;
      GameScreen2.opponentTeam = this.opponentTeam;
      GameScreen2.firstBattingTeam = this.firstBattingTeam;
      GameScreen2.firstBowlingTeam = this.firstBowlingTeam;
      GameScreen2.maxWickets = this.level;
      GameScreen2.firstPickTeam = this.firstPickTeam;
      GameScreen2.firstPickPlayer = this.firstPickPlayer;
      GameScreen2.oversPerInnings = this.oversPerInnings;
      settings.savedFlags = this.savedFlags;
      settings.savedBattingTeam = this.savedBattingTeam;
      settings.savedBowlingTeam = this.savedBowlingTeam;
      settings.oversPerInnings = this.oversPerInnings;
      settings.savedOvers = this.savedOvers;
      settings.savedBalls = this.savedBalls;
      settings.savedStriker = this.savedStriker;
      settings.savedNonStriker = this.savedNonStriker;
      settings.savedNextBatter = this.savedNextBatter;
      settings.savedUserTeam = this.savedUserTeam;
      settings.savedBowler = this.savedBowler;
      settings.savedWickets = this.savedWickets;
      settings.score = this.score;
      settings.savedExtras = this.savedExtras;
      settings.savedTarget = this.savedTarget;
      settings.savedPreviousBowler = this.savedPreviousBowler;
      settings.savedResult = this.savedResult;
      settings.spareByte = this.spareByte;
      settings.savedChasing = this.savedChasing;
      settings.savedFreeHit = this.savedFreeHit;
      settings.spareFlag1 = this.spareFlag1;
      settings.savedInProgress = this.savedInProgress;
      settings.savedBowlerChanged = this.savedBowlerChanged;
      settings.spareFlag2 = this.spareFlag2;
      settings.spareFlag3 = this.spareFlag3;
      settings.spareFlag4 = this.spareFlag4;
      settings.spareFlag5 = this.spareFlag5;
   }

   /**
    * userTeam to firstBowlingTeam, firstPickTeam, firstPickPlayer, savedStriker and
    * savedNonStriker start at -1. Everything else starts at 0 or false.
    */
   void reset() {
      // byteCount ends as data.byteCount after data.reset plus 162. Only this object and its
      // snapshot are reset; DataSource.flags and the GameScreen statics keep their values.
      this.byteCount = 0;
      this.data.reset();
      this.byteCount += this.data.byteCount;

      for(int i = 13; i >= 0; --i) {
         // slots start in identity order, slots[i] = i, so slot 5 holds 5.
         this.slots[i] = i;
         this.byteCount += 4;
      }

      this.userTeam = -1;
      this.byteCount += 4;
      this.opponentTeam = -1;
      this.byteCount += 4;
      this.firstBattingTeam = -1;
      this.byteCount += 4;
      this.firstBowlingTeam = -1;
      this.byteCount += 4;
      this.level = 0;
      this.byteCount += 4;
      this.firstPickTeam = -1;
      this.byteCount += 4;
      this.firstPickPlayer = -1;
      this.byteCount += 4;
      this.savedFlags = 0;
      this.byteCount += 4;
      this.savedBattingTeam = 0;
      this.byteCount += 4;
      this.savedBowlingTeam = 0;
      this.byteCount += 4;
      this.oversPerInnings = 0;
      this.byteCount += 4;
      this.savedOvers = 0;
      this.byteCount += 4;
      this.savedBalls = 0;
      this.byteCount += 4;
      this.savedStriker = -1;
      this.byteCount += 4;
      this.savedNonStriker = -1;
      this.byteCount += 4;
      this.savedNextBatter = 0;
      this.byteCount += 4;
      this.savedUserTeam = 0;
      this.byteCount += 4;
      this.savedBowler = 0;
      this.byteCount += 4;
      this.savedWickets = 0;
      this.byteCount += 4;
      this.score = 0;
      this.byteCount += 4;
      this.savedExtras = 0;
      this.byteCount += 4;
      this.savedTarget = 0;
      this.byteCount += 4;
      this.savedPreviousBowler = 0;
      this.byteCount += 4;
      this.savedResult = 0;
      this.byteCount += 4;
      this.spareByte = 0;
      ++this.byteCount;
      this.savedChasing = false;
      ++this.byteCount;
      this.savedFreeHit = false;
      ++this.byteCount;
      this.spareFlag1 = false;
      ++this.byteCount;
      this.savedInProgress = false;
      ++this.byteCount;
      this.savedBowlerChanged = false;
      ++this.byteCount;
      this.spareFlag2 = false;
      ++this.byteCount;
      this.spareFlag3 = false;
      ++this.byteCount;
      this.spareFlag4 = false;
      ++this.byteCount;
      this.spareFlag5 = false;
      ++this.byteCount;
   }

   /**
    * Writes the state in the order load reads it. The flags block and matchType come from
    * DataSource.flags and GameScreen.matchType at save time, after autoBatting has been stored
    * into the flag for the current gameMode.
    */
   void save() {
      int size = 0;
      GameView.writeInt(this.data.entryCount);
      GameView.writeInt(this.data.recordCount);
      size = 0 + 4 + 4;
      // Stores autoBatting in the flag chosen by gameMode. For other values no flag changes
      // before the flags are written.
      if(GameScreen2.gameMode == 0) {
         DataSource.flags[0] = GameScreen.autoBatting;
      } else if(GameScreen2.gameMode == 1) {
         DataSource.flags[1] = GameScreen.autoBatting;
      }

      int index;
      for(index = 0; index < DataSource.flags.length; ++index) {
         GameView.writeBoolean(DataSource.flags[index]);
         ++size;
      }

      GameView.writeInt(GameScreen.matchType);
      size += 4;
      int entry;
      if(this.data.entries != null) {
         // Entries go out in ascending order, id first, then the five stat ints: 24 bytes each.
         for(index = this.data.entryCount - 1; index >= 0; --index) {
            entry = this.data.entryCount - 1 - index;
            GameView.writeInt(this.data.entries[entry].id);
            size += 4;
            GameView.writeInt(this.data.entries[entry].runsScored);
            GameView.writeInt(this.data.entries[entry].ballsFaced);
            GameView.writeInt(this.data.entries[entry].fours);
            GameView.writeInt(this.data.entries[entry].sixes);
            GameView.writeInt(this.data.entries[entry].dismissal);
            size = size + 4 + 4 + 4 + 4 + 4;
         }
      }

      if(this.data.records != null) {
         // Records likewise go out in ascending order, eight ints each, and one total per record
         // follows after all of them.
         for(index = this.data.recordCount - 1; index >= 0; --index) {
            entry = this.data.recordCount - 1 - index;
            GameView.writeInt(this.data.records[entry].id);
            size += 4;
            GameView.writeInt(this.data.records[entry].oversBowled);
            GameView.writeInt(this.data.records[entry].ballsBowled);
            GameView.writeInt(this.data.records[entry].maidens);
            GameView.writeInt(this.data.records[entry].runsConceded);
            GameView.writeInt(this.data.records[entry].wicketsTaken);
            GameView.writeInt(this.data.records[entry].wides);
            GameView.writeInt(this.data.records[entry].noBalls);
            size = size + 4 + 4 + 4 + 4 + 4 + 4 + 4;
         }
      }

      for(index = this.data.recordCount - 1; index >= 0; --index) {
         entry = this.data.recordCount - 1 - index;
         GameView.writeInt(this.data.recordTotals[entry]);
         size += 4;
      }

      GameView.writeInt(this.data.total);
      GameView.writeInt(this.data.wickets);
      GameView.writeInt(this.data.overs);
      GameView.writeInt(this.data.balls);
      GameView.writeInt(this.data.extras);
      GameView.writeInt(this.data.target);
      GameView.writeInt(this.data.bestScore);
      size = size + 4 + 4 + 4 + 4 + 4 + 4 + 4;

      // Written from index 13 down to 0, the order load reads them back.
      for(index = 13; index >= 0; --index) {
         GameView.writeInt(this.slots[index]);
         size += 4;
      }

      // This tail must match load field for field: 24 ints, then spareByte, then nine booleans.
      GameView.writeInt(this.userTeam);
      GameView.writeInt(this.opponentTeam);
      GameView.writeInt(this.firstBattingTeam);
      GameView.writeInt(this.firstBowlingTeam);
      GameView.writeInt(this.level);
      GameView.writeInt(this.firstPickTeam);
      GameView.writeInt(this.firstPickPlayer);
      GameView.writeInt(this.savedFlags);
      GameView.writeInt(this.savedBattingTeam);
      GameView.writeInt(this.savedBowlingTeam);
      GameView.writeInt(this.oversPerInnings);
      GameView.writeInt(this.savedOvers);
      GameView.writeInt(this.savedBalls);
      GameView.writeInt(this.savedStriker);
      GameView.writeInt(this.savedNonStriker);
      GameView.writeInt(this.savedNextBatter);
      GameView.writeInt(this.savedUserTeam);
      GameView.writeInt(this.savedBowler);
      GameView.writeInt(this.savedWickets);
      GameView.writeInt(this.score);
      GameView.writeInt(this.savedExtras);
      GameView.writeInt(this.savedTarget);
      GameView.writeInt(this.savedPreviousBowler);
      GameView.writeInt(this.savedResult);
      GameView.writeByte(this.spareByte);
      GameView.writeBoolean(this.savedChasing);
      GameView.writeBoolean(this.savedFreeHit);
      GameView.writeBoolean(this.spareFlag1);
      GameView.writeBoolean(this.savedInProgress);
      GameView.writeBoolean(this.savedBowlerChanged);
      GameView.writeBoolean(this.spareFlag2);
      GameView.writeBoolean(this.spareFlag3);
      GameView.writeBoolean(this.spareFlag4);
      GameView.writeBoolean(this.spareFlag5);
      size = size + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1;
   }
}
