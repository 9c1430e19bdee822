package unnamed;

/**
 * Holds a saved game. load and save must read and write fields in exactly the same order and with
 * the same widths, or every later field shifts.
 */
public class GameState {
   public int frameCount;
   public int lives;
   public int score;
   public int bonus;
   public int stageIndex;
   public int worldIndex;
   public int speed;
   public int gravity;
   public int cursorX;
   public int cursorY;
   public int volume;
   public int difficulty;
   public int level;
   public boolean musicOn;
   public boolean soundOn;
   public boolean vibrateOn;
   public int slotA;
   public int slotB;
   public int slotC;
   public int slotD;
   public int ticks;
   public int hp;
   public int maxHp;
   public int mana;
   public int xp;
   public int gold;
   public int keys;
   public byte mode;
   public boolean fullscreen;
   public boolean hintsOn;
   public boolean tutorialDone;
   public boolean autoSave;
   public boolean invert;
   public boolean pauseOnFocus;
   final DataSource owner;
   int byteCount;
   public int[] slots;
   public Snapshot data;

   /**
    * slots and data must exist before reset, which writes into both.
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
    * byteCount tallies 4 per int and 1 per byte or boolean. Example: 2 flags, 2 entries and 1
    * record give 12+2+48+36+190=288.
    */
   void load() {
      this.byteCount = 0;
      this.data.clear();
      this.data.reset();
      this.data.entryCount = GameView.readInt();
      this.byteCount += 4;
      this.data.recordCount = GameView.readInt();
      this.byteCount += 4;

      int index;
      for(index = 0; index < DataSource.flags.length; ++index) {
         DataSource.flags[index] = GameView.readBoolean();
         ++this.byteCount;
      }

      // A lastWicketIndex of 0 or 1 picks the flag that sets autoRestart. Any other value forces
      // autoRestart to true.
      if(GameScreen2.lastWicketIndex == 0) {
         GameScreen.autoRestart = DataSource.flags[0];
      } else if(GameScreen2.lastWicketIndex == 1) {
         GameScreen.autoRestart = DataSource.flags[1];
      } else {
         GameScreen.autoRestart = true;
      }

      GameScreen.mode = GameView.readInt();
      this.byteCount += 4;
      // Arrays are sized from the two counts read above, so the counts must precede the entry
      // data.
      this.data.allocate(this.data.entryCount, this.data.recordCount);

      int entry;
      for(index = this.data.entryCount - 1; index >= 0; --index) {
         // index counts down while entry counts up, so entry 0 is the first one read.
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

      for(index = this.data.recordCount - 1; index >= 0; --index) {
         entry = this.data.recordCount - 1 - index;
         this.data.recordTotals[entry] = GameView.readInt();
         this.byteCount += 4;
      }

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

      // The 14 slots are read from index 13 down to 0, the same order save writes them.
      for(index = 13; index >= 0; --index) {
         this.slots[index] = GameView.readInt();
         this.byteCount += 4;
      }

      this.slotA = GameView.readInt();
      this.byteCount += 4;
      this.slotB = GameView.readInt();
      this.byteCount += 4;
      this.slotC = GameView.readInt();
      this.byteCount += 4;
      this.slotD = GameView.readInt();
      this.byteCount += 4;
      this.level = GameView.readInt();
      // The loaded level also becomes the global maxWickets at once.
      GameScreen2.maxWickets = this.level;
      this.byteCount += 4;
      this.stageIndex = GameView.readInt();
      this.byteCount += 4;
      this.worldIndex = GameView.readInt();
      this.byteCount += 4;
      this.ticks = GameView.readInt();
      this.byteCount += 4;
      this.speed = GameView.readInt();
      this.byteCount += 4;
      this.volume = GameView.readInt();
      this.byteCount += 4;
      this.difficulty = GameView.readInt();
      this.byteCount += 4;
      this.frameCount = GameView.readInt();
      this.byteCount += 4;
      this.gravity = GameView.readInt();
      this.byteCount += 4;
      this.cursorX = GameView.readInt();
      this.byteCount += 4;
      this.cursorY = GameView.readInt();
      this.byteCount += 4;
      this.hp = GameView.readInt();
      this.byteCount += 4;
      this.maxHp = GameView.readInt();
      this.byteCount += 4;
      this.mana = GameView.readInt();
      this.byteCount += 4;
      this.lives = GameView.readInt();
      this.byteCount += 4;
      this.score = GameView.readInt();
      this.byteCount += 4;
      this.bonus = GameView.readInt();
      this.byteCount += 4;
      this.xp = GameView.readInt();
      this.byteCount += 4;
      this.gold = GameView.readInt();
      this.byteCount += 4;
      this.keys = GameView.readInt();
      this.byteCount += 4;
      this.mode = GameView.readByte();
      ++this.byteCount;
      this.fullscreen = GameView.readBoolean();
      ++this.byteCount;
      this.hintsOn = GameView.readBoolean();
      ++this.byteCount;
      this.tutorialDone = GameView.readBoolean();
      ++this.byteCount;
      this.autoSave = GameView.readBoolean();
      ++this.byteCount;
      this.invert = GameView.readBoolean();
      ++this.byteCount;
      this.pauseOnFocus = GameView.readBoolean();
      ++this.byteCount;
      this.musicOn = GameView.readBoolean();
      ++this.byteCount;
      this.soundOn = GameView.readBoolean();
      ++this.byteCount;
      this.vibrateOn = GameView.readBoolean();
      ++this.byteCount;
   }

   /**
    * Copies the live game into this object. oversPerInnings is taken from
    * GameScreen2.oversPerInnings, not from settings.oversPerInnings.
    */
   public void captureFrom(Snapshot snapshot, Settings settings) {
      this.byteCount = 0;
      this.data.copyFrom(snapshot);
      // Starts the tally from the snapshot's own byte count.
      this.byteCount += this.data.byteCount;

      for(int i = 13; i >= 0; --i) {
         this.slots[i] = GameScreen2.tableCounts[i];
         this.byteCount += 4;
      }

      this.slotA = GameScreen2.maxOvers;
      this.byteCount += 4;
      this.slotB = GameScreen2.innings;
      this.byteCount += 4;
      this.slotC = GameScreen2.currentOver;
      this.byteCount += 4;
      this.slotD = GameScreen2.currentBall;
      this.byteCount += 4;
      this.level = GameScreen2.maxWickets;
      this.byteCount += 4;
      this.stageIndex = GameScreen2.selectedIndex;
      this.byteCount += 4;
      this.worldIndex = GameScreen2.hoverIndex;
      this.byteCount += 4;
      this.ticks = settings.ticks;
      this.byteCount += 4;
      this.speed = settings.speed;
      this.byteCount += 4;
      this.volume = settings.volume;
      this.byteCount += 4;
      this.difficulty = GameScreen2.totalOvers;
      this.byteCount += 4;
      this.frameCount = settings.frameCount;
      this.byteCount += 4;
      this.gravity = settings.gravity;
      this.byteCount += 4;
      this.cursorX = settings.cursorX;
      this.byteCount += 4;
      this.cursorY = settings.cursorY;
      this.byteCount += 4;
      this.hp = settings.hp;
      this.byteCount += 4;
      this.maxHp = settings.maxHp;
      this.byteCount += 4;
      this.mana = settings.mana;
      this.byteCount += 4;
      this.lives = settings.lives;
      this.byteCount += 4;
      this.score = settings.score;
      this.byteCount += 4;
      this.bonus = settings.bonus;
      this.byteCount += 4;
      this.xp = settings.xp;
      this.byteCount += 4;
      this.gold = settings.gold;
      this.byteCount += 4;
      this.keys = settings.keys;
      this.byteCount += 4;
      this.mode = settings.mode;
      ++this.byteCount;
      this.fullscreen = settings.fullscreen;
      ++this.byteCount;
      this.hintsOn = settings.hintsOn;
      ++this.byteCount;
      this.tutorialDone = settings.tutorialDone;
      ++this.byteCount;
      this.autoSave = settings.autoSave;
      ++this.byteCount;
      this.invert = settings.invert;
      ++this.byteCount;
      this.pauseOnFocus = settings.pauseOnFocus;
      ++this.byteCount;
      this.musicOn = settings.musicOn;
      ++this.byteCount;
      this.soundOn = settings.soundOn;
      ++this.byteCount;
      this.vibrateOn = settings.vibrateOn;
      ++this.byteCount;
   }

   /**
    * Overwrites the global GameScreen2 values as well as settings. oversPerInnings goes to both
    * GameScreen2.oversPerInnings and settings.oversPerInnings.
    */
   public void applyTo(Snapshot snapshot, Settings settings) {
      this.data.copyTo(snapshot);

      for(int i = 13; i >= 0; --i) {
         GameScreen2.tableCounts[i] = this.slots[i];
      }

      GameScreen2.maxOvers = this.slotA;
      GameScreen2.innings = this.slotB;
      GameScreen2.currentOver = this.slotC;
      GameScreen2.currentBall = this.slotD;
      GameScreen2.maxWickets = this.level;
      GameScreen2.selectedIndex = this.stageIndex;
      GameScreen2.hoverIndex = this.worldIndex;
      GameScreen2.totalOvers = this.difficulty;
      settings.ticks = this.ticks;
      settings.speed = this.speed;
      settings.volume = this.volume;
      settings.difficulty = this.difficulty;
      settings.frameCount = this.frameCount;
      settings.gravity = this.gravity;
      settings.cursorX = this.cursorX;
      settings.cursorY = this.cursorY;
      settings.hp = this.hp;
      settings.maxHp = this.maxHp;
      settings.mana = this.mana;
      settings.lives = this.lives;
      settings.score = this.score;
      settings.bonus = this.bonus;
      settings.xp = this.xp;
      settings.gold = this.gold;
      settings.keys = this.keys;
      settings.mode = this.mode;
      settings.fullscreen = this.fullscreen;
      settings.hintsOn = this.hintsOn;
      settings.tutorialDone = this.tutorialDone;
      settings.autoSave = this.autoSave;
      settings.invert = this.invert;
      settings.pauseOnFocus = this.pauseOnFocus;
      settings.musicOn = this.musicOn;
      settings.soundOn = this.soundOn;
      settings.vibrateOn = this.vibrateOn;
   }

   /**
    * userTeam to firstBowlingTeam, firstPickTeam, firstPickPlayer, savedStriker and
    * savedNonStriker start at -1. Everything else starts at 0 or false.
    */
   void reset() {
      this.byteCount = 0;
      this.data.reset();
      this.byteCount += this.data.byteCount;

      for(int i = 13; i >= 0; --i) {
         // Slots start as the identity order, with slot i holding i.
         this.slots[i] = i;
         this.byteCount += 4;
      }

      this.slotA = -1;
      this.byteCount += 4;
      this.slotB = -1;
      this.byteCount += 4;
      this.slotC = -1;
      this.byteCount += 4;
      this.slotD = -1;
      this.byteCount += 4;
      this.level = 0;
      this.byteCount += 4;
      this.stageIndex = -1;
      this.byteCount += 4;
      this.worldIndex = -1;
      this.byteCount += 4;
      this.ticks = 0;
      this.byteCount += 4;
      this.speed = 0;
      this.byteCount += 4;
      this.volume = 0;
      this.byteCount += 4;
      this.difficulty = 0;
      this.byteCount += 4;
      this.frameCount = 0;
      this.byteCount += 4;
      this.gravity = 0;
      this.byteCount += 4;
      this.cursorX = -1;
      this.byteCount += 4;
      this.cursorY = -1;
      this.byteCount += 4;
      this.hp = 0;
      this.byteCount += 4;
      this.maxHp = 0;
      this.byteCount += 4;
      this.mana = 0;
      this.byteCount += 4;
      this.lives = 0;
      this.byteCount += 4;
      this.score = 0;
      this.byteCount += 4;
      this.bonus = 0;
      this.byteCount += 4;
      this.xp = 0;
      this.byteCount += 4;
      this.gold = 0;
      this.byteCount += 4;
      this.keys = 0;
      this.byteCount += 4;
      this.mode = 0;
      ++this.byteCount;
      this.fullscreen = false;
      ++this.byteCount;
      this.hintsOn = false;
      ++this.byteCount;
      this.tutorialDone = false;
      ++this.byteCount;
      this.autoSave = false;
      ++this.byteCount;
      this.invert = false;
      ++this.byteCount;
      this.pauseOnFocus = false;
      ++this.byteCount;
      this.musicOn = false;
      ++this.byteCount;
      this.soundOn = false;
      ++this.byteCount;
      this.vibrateOn = false;
      ++this.byteCount;
   }

   /**
    * Writes the same field sequence that load reads back.
    */
   void save() {
      int size = 0;
      GameView.writeInt(this.data.entryCount);
      GameView.writeInt(this.data.recordCount);
      size = 0 + 4 + 4;
      // Stores autoRestart in the flag chosen by lastWicketIndex. For other values no flag changes
      // before the flags are written.
      if(GameScreen2.lastWicketIndex == 0) {
         DataSource.flags[0] = GameScreen.autoRestart;
      } else if(GameScreen2.lastWicketIndex == 1) {
         DataSource.flags[1] = GameScreen.autoRestart;
      }

      int index;
      for(index = 0; index < DataSource.flags.length; ++index) {
         GameView.writeBoolean(DataSource.flags[index]);
         ++size;
      }

      GameView.writeInt(GameScreen.mode);
      size += 4;
      int entry;
      if(this.data.entries != null) {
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

      for(index = 13; index >= 0; --index) {
         GameView.writeInt(this.slots[index]);
         size += 4;
      }

      GameView.writeInt(this.slotA);
      GameView.writeInt(this.slotB);
      GameView.writeInt(this.slotC);
      GameView.writeInt(this.slotD);
      GameView.writeInt(this.level);
      GameView.writeInt(this.stageIndex);
      GameView.writeInt(this.worldIndex);
      GameView.writeInt(this.ticks);
      GameView.writeInt(this.speed);
      GameView.writeInt(this.volume);
      GameView.writeInt(this.difficulty);
      GameView.writeInt(this.frameCount);
      GameView.writeInt(this.gravity);
      GameView.writeInt(this.cursorX);
      GameView.writeInt(this.cursorY);
      GameView.writeInt(this.hp);
      GameView.writeInt(this.maxHp);
      GameView.writeInt(this.mana);
      GameView.writeInt(this.lives);
      GameView.writeInt(this.score);
      GameView.writeInt(this.bonus);
      GameView.writeInt(this.xp);
      GameView.writeInt(this.gold);
      GameView.writeInt(this.keys);
      GameView.writeByte(this.mode);
      GameView.writeBoolean(this.fullscreen);
      GameView.writeBoolean(this.hintsOn);
      GameView.writeBoolean(this.tutorialDone);
      GameView.writeBoolean(this.autoSave);
      GameView.writeBoolean(this.invert);
      GameView.writeBoolean(this.pauseOnFocus);
      GameView.writeBoolean(this.musicOn);
      GameView.writeBoolean(this.soundOn);
      GameView.writeBoolean(this.vibrateOn);
      // The scalar tail is 24 ints and 10 single bytes, 106 bytes in all.
      size = size + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1;
   }
}
