package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;

public class SaveRoundTripTest {
    private final SoundFlags store = SoundFlags.getInstance();

    @Before
    public void freshStore() throws Exception {
        Storage.dir = Files.createTempDirectory("save").toFile();
        this.store.config = new StateBlock(this.store);
        DataSource.quickMatchSaved = false;
        DataSource.tournamentSaved = false;
    }

    @Test
    public void loadReadsWhatSaveWrote() {
        Snapshot board = new Snapshot();
        board.allocate(2, 1);
        board.entries[1].runsScored = 42;
        board.entries[1].dismissal = 3;
        board.records[0].wicketsTaken = 2;
        board.recordTotals[0] = 9;
        board.total = 120;
        board.target = 150;
        Settings match = new Settings();
        match.score = 120;
        match.mode = 3;
        match.vibrateOn = true;
        Header cup = new Header();
        cup.applyLayout(4);
        cup.pointCount = 1;
        cup.recordCount = 1;
        cup.points[2].y = 6;
        cup.records[3].eighth = 8;
        cup.primaryValues[1] = 11;
        this.store.capture(board, match);
        this.store.capture(new Snapshot(), new Settings(), cup);
        DataSource.tournamentSaved = true;
        GameScreen2.btnY = 22;
        Settings2.currentLevel = 4;
        this.store.save();

        this.store.config = new StateBlock(this.store);
        DataSource.tournamentSaved = false;
        GameScreen2.btnY = 21;
        Settings2.currentLevel = 0;
        this.store.load();

        assertFalse(this.store.hasSave(0));
        assertTrue(this.store.hasSave(1));
        assertEquals(22, GameScreen2.btnY);
        assertEquals(4, Settings2.currentLevel);
        Snapshot outBoard = new Snapshot();
        Settings outMatch = new Settings();
        this.store.restore(outBoard, outMatch);
        assertEquals(2, outBoard.entryCount);
        assertEquals(42, outBoard.entries[1].runsScored);
        assertEquals(3, outBoard.entries[1].dismissal);
        assertEquals(108, outBoard.entries[0].dismissal);
        assertEquals(2, outBoard.records[0].wicketsTaken);
        assertEquals(9, outBoard.recordTotals[0]);
        assertEquals(150, outBoard.target);
        assertEquals(120, outMatch.score);
        assertEquals(3, outMatch.mode);
        assertTrue(outMatch.vibrateOn);
        Header outCup = new Header();
        this.store.restore(new Snapshot(), new Settings(), outCup);
        assertEquals(4, outCup.layout);
        assertEquals(6, outCup.points[2].y);
        assertEquals(8, outCup.records[3].eighth);
        assertEquals(11, outCup.primaryValues[1]);
    }

    @Test
    public void damagedGameRecordStartsFresh() throws Exception {
        Snapshot board = new Snapshot();
        board.allocate(1, 0);
        board.entries[0].fours = 5;
        this.store.capture(board, new Settings());
        DataSource.quickMatchSaved = true;
        this.store.save();
        try (FileOutputStream out = new FileOutputStream(new java.io.File(Storage.dir, "game"))) {
            out.write(new byte[] {1, 0, 0, 0, 0, 9});
        }

        this.store.load();

        assertFalse(this.store.hasSave(0));
        Snapshot outBoard = new Snapshot();
        this.store.restore(outBoard, new Settings());
        assertEquals(0, outBoard.entryCount);
    }
}
