package unnamed;

/**
 * The save manager (GameScreen2.saveManager). Two records: "settings" holds the menu toggles
 * and challenge progress, "game" the saved-match flags and gameRecord, the StateBlock whose child
 * 0 is the quick match and child 1 the tournament.
 */
public class SoundFlags extends DataSource {
    private static SoundFlags instance = null;
    public StateBlock gameRecord;

    private SoundFlags() {
        this.gameRecord = new StateBlock(this);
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
                GameScreen2.soundCaption = values[0];
                GameScreen2.hintsCaption = values[1];
                GameScreen2.vibrationCaption = values[2];
                GameScreen2.autoRunCaption = values[3];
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
                this.gameRecord.load();
            } catch (RuntimeException e) {
                e.printStackTrace();
                DataSource.quickMatchSaved = false;
                DataSource.tournamentSaved = false;
                this.gameRecord = new StateBlock(this);
            }
        }
    }

    /**
     * Puts the loaded toggles into effect: soundCaption 19 means sound on, autoRunCaption 48 auto-run on. An
     * unset toggle (0 or -1) changes nothing.
     */
    public void apply() {
        if (GameScreen2.soundCaption > 0) {
            SoundManager.soundOn = GameScreen2.soundCaption == 19;
        }

        if (GameScreen2.autoRunCaption > 0) {
            GameScreen.autoBatting = GameScreen2.autoRunCaption == 48;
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
        this.gameRecord.save();
        Storage.commit("game");
    }

    public synchronized void saveSettings() {
        Storage.create();
        Storage.writeInt(GameScreen2.soundCaption);
        Storage.writeInt(GameScreen2.hintsCaption);
        Storage.writeInt(GameScreen2.vibrationCaption);
        Storage.writeInt(GameScreen2.autoRunCaption);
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
        this.gameRecord.children[0].captureFrom(board, matchState);
    }

    /**
     * Copies a tournament match into child 1 and the tournament into the header.
     */
    public void capture(Snapshot board, Settings matchState, Header tournament) {
        SoundFlags.pack(matchState);
        this.gameRecord.children[1].captureFrom(board, matchState);
        this.gameRecord.header.copyFrom(tournament);
    }

    public void restore(Snapshot board, Settings matchState) {
        this.gameRecord.children[0].applyTo(board, matchState);
        SoundFlags.unpack(matchState);
    }

    public void restore(Snapshot board, Settings matchState, Header tournament) {
        this.gameRecord.children[1].applyTo(board, matchState);
        SoundFlags.unpack(matchState);
        tournament.copyFrom(this.gameRecord.header);
    }

    /**
     * A Match keeps its score in its own fields (the runs in score itself); these go to the
     * Settings fields GameState saves, each to the saved field of its name (outcomeFlags to
     * savedFlags, extraCount to savedExtras).
     */
    static void pack(Settings settings) {
        if (settings instanceof Match) {
            Match m = (Match) settings;
            m.savedFlags = m.outcomeFlags;
            m.savedBattingTeam = m.battingTeam;
            m.savedBowlingTeam = m.bowlingTeam;
            m.savedUserTeam = m.userTeam;
            m.savedWickets = m.wickets;
            m.savedExtras = m.extraCount;
            m.savedOvers = m.overs;
            m.savedBalls = m.balls;
            m.savedTarget = m.target;
            m.savedResult = m.result;
            m.savedStriker = m.striker;
            m.savedNonStriker = m.nonStriker;
            m.savedNextBatter = m.nextBatter;
            m.savedBowler = m.bowler;
            m.savedPreviousBowler = m.previousBowler;
            m.savedChasing = m.chasing;
            m.savedFreeHit = m.freeHit;
            m.savedInProgress = m.inProgress;
            m.savedBowlerChanged = m.bowlerChanged;
        }
    }

    static void unpack(Settings settings) {
        if (settings instanceof Match) {
            Match m = (Match) settings;
            m.outcomeFlags = m.savedFlags;
            m.battingTeam = m.savedBattingTeam;
            m.bowlingTeam = m.savedBowlingTeam;
            m.userTeam = m.savedUserTeam;
            m.wickets = m.savedWickets;
            m.extraCount = m.savedExtras;
            m.overs = m.savedOvers;
            m.balls = m.savedBalls;
            m.target = m.savedTarget;
            m.result = m.savedResult;
            m.striker = m.savedStriker;
            m.nonStriker = m.savedNonStriker;
            m.nextBatter = m.savedNextBatter;
            m.bowler = m.savedBowler;
            m.previousBowler = m.savedPreviousBowler;
            m.chasing = m.savedChasing;
            m.freeHit = m.savedFreeHit;
            m.inProgress = m.savedInProgress;
            m.bowlerChanged = m.savedBowlerChanged;
        }
    }
}
