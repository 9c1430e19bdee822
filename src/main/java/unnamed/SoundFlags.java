package unnamed;

/**
 * The save manager (GameScreen2.audioManager). Two records: "settings" holds the menu toggles
 * and challenge progress, "game" the saved-match flags and gameRecord, the StateBlock whose child
 * 0 is the quick match and child 1 the tournament.
 */
public class SoundFlags extends DataSource {
    private static SoundFlags instance = null;
    public StateBlock config;

    private SoundFlags() {
        this.config = new StateBlock(this);
    }

    public static SoundFlags getInstance() {
        if (SoundFlags.instance == null) {
            SoundFlags.instance = new SoundFlags();
        }

        return SoundFlags.instance;
    }

    /**
     * A missing record changes nothing. A damaged settings record changes nothing either; a
     * damaged game record leaves no match saved.
     */
    public synchronized void load() {
        if (Storage.open("settings")) {
            try {
                int[] values = new int[6];

                for (int i = 0; i < values.length; i++) {
                    values[i] = Storage.readInt();
                }

                boolean completed = Storage.readBoolean();
                GameScreen2.btnX = values[0];
                GameScreen2.btnY = values[1];
                GameScreen2.btnWidth = values[2];
                GameScreen2.btnHeight = values[3];
                Settings2.currentLevel = values[4];
                LevelProgress.unlockedLevel = values[5];
                Settings2.allLevelsCompleted = completed;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        if (Storage.open("game")) {
            try {
                DataSource.quickMatchSaved = Storage.readBoolean();
                DataSource.tournamentSaved = Storage.readBoolean();
                this.config.load();
            } catch (RuntimeException e) {
                e.printStackTrace();
                DataSource.quickMatchSaved = false;
                DataSource.tournamentSaved = false;
                this.config = new StateBlock(this);
            }
        }
    }

    /**
     * Puts the loaded toggles into effect: btnX 19 means sound on, btnHeight 48 auto-run on. An
     * unset toggle (0 or -1) changes nothing.
     */
    public void apply() {
        if (GameScreen2.btnX > 0) {
            SoundManager.soundLocked = GameScreen2.btnX == 19;
        }

        if (GameScreen2.btnHeight > 0) {
            GameScreen.autoRestart = GameScreen2.btnHeight == 48;
        }
    }

    /**
     * Writes both records.
     */
    public synchronized void save() {
        this.saveSettings();
        Storage.create();
        Storage.writeBoolean(DataSource.quickMatchSaved);
        Storage.writeBoolean(DataSource.tournamentSaved);
        this.config.save();
        Storage.commit("game");
    }

    public synchronized void saveSettings() {
        Storage.create();
        Storage.writeInt(GameScreen2.btnX);
        Storage.writeInt(GameScreen2.btnY);
        Storage.writeInt(GameScreen2.btnWidth);
        Storage.writeInt(GameScreen2.btnHeight);
        Storage.writeInt(Settings2.currentLevel);
        Storage.writeInt(LevelProgress.unlockedLevel);
        Storage.writeBoolean(Settings2.allLevelsCompleted);
        Storage.commit("settings");
    }

    /**
     * Mode 0 is the quick match, 1 the tournament; other modes have no save.
     */
    public boolean hasSave(int mode) {
        return mode == 0 ? DataSource.quickMatchSaved : mode == 1 && DataSource.tournamentSaved;
    }

    /**
     * Copies a quick match into child 0.
     */
    public void capture(Snapshot board, Settings matchState) {
        SoundFlags.pack(matchState);
        this.config.children[0].captureFrom(board, matchState);
    }

    /**
     * Copies a tournament match into child 1 and the tournament into the header.
     */
    public void capture(Snapshot board, Settings matchState, Header tournament) {
        SoundFlags.pack(matchState);
        this.config.children[1].captureFrom(board, matchState);
        this.config.header.copyFrom(tournament);
    }

    public void restore(Snapshot board, Settings matchState) {
        this.config.children[0].applyTo(board, matchState);
        SoundFlags.unpack(matchState);
    }

    public void restore(Snapshot board, Settings matchState, Header tournament) {
        this.config.children[1].applyTo(board, matchState);
        SoundFlags.unpack(matchState);
        tournament.copyFrom(this.config.header);
    }

    /**
     * A Match keeps its score in its own fields (the runs in score itself); these go to the
     * Settings fields GameState saves, each to the saved field of its name (outcomeFlags to
     * savedFlags, extraCount to savedExtras).
     */
    static void pack(Settings settings) {
        if (settings instanceof Match) {
            Match m = (Match) settings;
            m.ticks = m.outcomeFlags;
            m.speed = m.battingTeam;
            m.volume = m.bowlingTeam;
            m.maxHp = m.userTeam;
            m.lives = m.wickets;
            m.bonus = m.extraCount;
            m.frameCount = m.overs;
            m.gravity = m.balls;
            m.xp = m.target;
            m.keys = m.result;
            m.cursorX = m.striker;
            m.cursorY = m.nonStriker;
            m.hp = m.nextBatter;
            m.mana = m.bowler;
            m.gold = m.previousBowler;
            m.fullscreen = m.chasing;
            m.hintsOn = m.freeHit;
            m.autoSave = m.inProgress;
            m.invert = m.bowlerChanged;
        }
    }

    static void unpack(Settings settings) {
        if (settings instanceof Match) {
            Match m = (Match) settings;
            m.outcomeFlags = m.ticks;
            m.battingTeam = m.speed;
            m.bowlingTeam = m.volume;
            m.userTeam = m.maxHp;
            m.wickets = m.lives;
            m.extraCount = m.bonus;
            m.overs = m.frameCount;
            m.balls = m.gravity;
            m.target = m.xp;
            m.result = m.keys;
            m.striker = m.cursorX;
            m.nonStriker = m.cursorY;
            m.nextBatter = m.hp;
            m.bowler = m.mana;
            m.previousBowler = m.gold;
            m.chasing = m.fullscreen;
            m.freeHit = m.hintsOn;
            m.inProgress = m.autoSave;
            m.bowlerChanged = m.invert;
        }
    }
}
