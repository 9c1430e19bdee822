/*
 * Round-trips saved state through the SoundFlags singleton and files under Storage.dir. Each test
 * writes with capture plus save or saveSettings, then simulates a restart: a new StateBlock is
 * loaded from disk and read back with restore or apply. The saved-flags in DataSource are cleared
 * before the restart, so hasSave can only be answered by what was written to disk.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;

/**
 * What a restart keeps: a match saved at an over break, the toggles, and challenge progress.
 */
public class SaveMatchTest {
    /**
     * The store is a shared singleton, so each test has to reset its record and directory itself.
     */
    private final SoundFlags store = SoundFlags.getInstance();

    @Before
    public void freshStore() throws Exception {
        // A fresh temporary directory per test, so no earlier test's files can be read back.
        Storage.dir = Files.createTempDirectory("save").toFile();
        this.store.gameRecord = new StateBlock(this.store);
        DataSource.quickMatchSaved = false;
    }

    /** Restarting the app: a new store reads the records back. */
    private void restart() {
        // Replacing the in-memory record before load forces every value to come from the files.
        this.store.gameRecord = new StateBlock(this.store);
        this.store.load();
    }

    /**
     * Plays one delivery in the order the scoring needs. The outcome fields are set after reset,
     * then advance moves the count, and board.update credits the batsmen and bowler before
     * updateScore totals it.
     */
    private static void ball(Match match, BoardState board, int runs, int flags, boolean wide) {
        match.reset();
        match.runs = runs;
        match.outcomeFlags = flags;
        match.wideBall = wide;
        match.advance(0L);
        board.update(runs, match.striker, match.nonStriker, match.bowler);
        match.updateScore();
    }

    @Test
    public void continueResumesScoreOversPlayersAndFigures() {
        Match match = GameWorld.match;
        match.newMatch(3, 3, 5, 5);
        BoardState board = new BoardState(null);
        // These seven deliveries score 14 off the bat. The expected total of 15 at 1 over 0 balls
        // counts the wide at index 3 as an extra run and not a legal ball. Flag 2 on the third
        // delivery gives the one wicket.
        int[] runs = {4, 1, 0, 0, 6, 1, 2};
        for (int i = 0; i < runs.length; i++) {
            ball(match, board, runs[i], i == 2 ? 2 : 0, i == 3);
        }
        GameScreen2.oversPerInnings = 5;
        // Set only around capture and save; cleared again before the restart so it cannot answer
        // hasSave(0).
        DataSource.quickMatchSaved = true;
        this.store.capture(board.scoreboard, match);
        this.store.save();

        DataSource.quickMatchSaved = false;
        this.restart();
        assertTrue(this.store.hasSave(0));
        Match resumed = new Match();
        BoardState card = new BoardState(null);
        this.store.restore(card.scoreboard, resumed);

        // The resumed match carries flag 1024, which the original never set.
        assertTrue(resumed.hasFlag(1024));
        assertEquals(15, resumed.score);
        assertEquals(1, resumed.wickets);
        assertEquals(1, resumed.overs);
        assertEquals(0, resumed.balls);
        assertEquals(5, resumed.oversPerInnings);
        assertEquals(3, resumed.battingTeam);
        assertEquals(5, resumed.bowlingTeam);
        assertEquals(match.striker, resumed.striker);
        assertEquals(match.nonStriker, resumed.nonStriker);
        assertEquals(3, resumed.nextBatter);
        // Figures come back per batsman and per bowler, not only as the team total.
        assertEquals(7, card.scoreboard.entries[0].runsScored);
        assertEquals(109, card.scoreboard.entries[1].dismissal);
        assertEquals(1, card.scoreboard.entries[0].fours);
        assertEquals(1, card.scoreboard.records[0].wicketsTaken);
        assertEquals(1, card.scoreboard.records[0].wides);
        assertEquals(15, card.scoreboard.total);
    }

    @Test
    public void togglesAndChallengeProgressSurviveARestart() {
        GameScreen2.soundCaption = 20;
        GameScreen2.hintsCaption = 22;
        GameScreen2.vibrationCaption = 51;
        GameScreen2.autoRunCaption = 49;
        LevelProgress.unlockedLevel = 7;
        Settings2.currentLevel = 6;
        // After the save every value is changed, including autoBatting and soundOn set to true.
        // The asserts that follow can then only pass if apply takes these values from the saved
        // settings.
        this.store.saveSettings();

        GameScreen2.hintsCaption = -1;
        GameScreen2.vibrationCaption = 52;
        GameScreen2.autoRunCaption = 48;
        LevelProgress.unlockedLevel = 0;
        Settings2.currentLevel = 0;
        GameScreen.autoBatting = true;
        SoundManager.soundOn = true;
        this.restart();
        this.store.apply();

        assertEquals(22, GameScreen2.hintsCaption);
        assertEquals(51, GameScreen2.vibrationCaption);
        assertFalse(GameScreen.autoBatting);
        assertFalse(SoundManager.soundOn);
        assertEquals(7, LevelProgress.unlockedLevel);
        assertEquals(6, Settings2.currentLevel);
    }

    @Test
    public void tournamentTableAndFixturesSurviveARestart() {
        GameScreen2.userTeam = 3;
        TournamentStore cup = new TournamentStore();
        // Moves the tournament on one opponent and one recorded result, so its round, opponent and
        // standings differ from a new TournamentStore.
        cup.nextOpponent();
        cup.setRound(1);
        cup.recordResult(3, cup.getOpponent(), 2);
        int opponent = cup.getOpponent();
        DataSource.tournamentSaved = true;
        // The tournament is saved under slot 1, which hasSave(1) checks after the restart.
        this.store.capture(new Snapshot(), new Match(), cup);
        this.store.save();

        DataSource.tournamentSaved = false;
        this.restart();
        assertTrue(this.store.hasSave(1));
        TournamentStore resumed = new TournamentStore();
        this.store.restore(new Snapshot(), new Match(), resumed);

        assertEquals(1, resumed.getRound());
        assertEquals(opponent, resumed.getOpponent());
        assertEquals(cup.getStandings()[0].teamId, resumed.getStandings()[0].teamId);
        assertEquals(cup.getStandings()[0].points, resumed.getStandings()[0].points);
    }

    @Test
    public void aDamagedMatchRecordLoadsAsNoSave() throws Exception {
        // A short file under the match record's name that cannot be read as a match; loading it
        // must leave slot 0 without a save rather than fail.
        try (FileOutputStream out = new FileOutputStream(new File(Storage.dir, "game"))) {
            out.write(new byte[] {1, 0, 0, 0, 0, 9});
        }

        this.restart();
        assertFalse(this.store.hasSave(0));
    }
}
