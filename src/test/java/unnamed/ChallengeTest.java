package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.javaground.android.AndroidBridgeActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Challenges: the first level chosen from the list is played and won, which unlocks the next and is saved; then the
 * objective rules and the end of a lost and of the last challenge, on the screen the program built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class ChallengeTest {
	ActivityController<AndroidBridgeActivity> controller;
	Activity activity;

	@Before
	public void startToMainMenu() throws Exception {
		Storage.dir = null;
		LevelProgress.unlockedLevel = 0;
		Settings2.currentLevel = 0;
		Settings2.allLevelsCompleted = false;
		controller = Robolectric.buildActivity(AndroidBridgeActivity.class).setup();
		activity = QuickMatchTest.toMainMenu(controller);
	}

	@After
	public void destroy() {
		controller.pause().stop().destroy();
	}

	/** Challenges on the main menu, the first row: the list's focus moves to it, then it loads. */
	void openFirstChallenge() throws InterruptedException {
		StartTest.tap(activity, 200, 178);
		StartTest.run(500);
		StartTest.tap(activity, 200, 109);
		StartTest.run(300);
		StartTest.tap(activity, 200, 109);
		assertTrue(QuickMatchTest.until(() -> GameScreen.currentScene == 17, 20000));
	}

	@Test
	public void aWonChallengeUnlocksTheNextLevelAndIsSaved() throws Exception {
		openFirstChallenge();
		Match match = GameScreen.game.match;
		// level 1: one over, the user's team bats first
		assertEquals(1, match.oversPerInnings);
		assertEquals(GameScreen2.userTeam, match.battingTeam);
		// its objective fires on the first ball and shows its status while it is bowled, and completes at the innings change
		byte[] status = (GameScreen2.buttonLabels[127] + " 1").getBytes();
		QuickMatchTest.playUntil(activity, () -> Arrays.equals(status, GameScreen.getInstance().messageCache), 60000);
		assertTrue(GameScreen.game.firstObjective.triggered);
		QuickMatchTest.lastOver(activity);
		// the innings change demonstrates the bowling controls (stages 0 to 3): the user's team bowls next
		QuickMatchTest.playUntil(activity, () -> match.chasing && GameScreen.state == 10, 60000);
		assertTrue(GameScreen.getInstance().demoStage < 4);
		QuickMatchTest.playUntil(activity, () -> match.chasing && GameScreen.currentScene == -1 && GameScreen.state == 5, 60000);
		assertTrue(GameScreen.game.firstObjective.completed);
		match.balls = 5;
		QuickMatchTest.playUntil(activity, () -> GameScreen.currentScene == 32, 60000);
		assertEquals(2, match.result);
		assertEquals(1, LevelProgress.unlockedLevel);
		assertEquals(1, Settings2.currentLevel);
		LevelProgress.unlockedLevel = 0;
		GameScreen2.saveManager.load();
		assertEquals(1, LevelProgress.unlockedLevel);
	}

	@Test
	public void objectivesFireOnTheirScoreAndCompleteAfterTheirSteps() throws Exception {
		GameScreen screen = GameScreen.getInstance();
		GameWorld game = GameScreen.game;
		GameScreen2.gameMode = 2;
		Settings2.currentLevel = 8;
		game.prepareMatch();
		// level 9: objectives at 0, 6 and 12 runs, one step each; no status before one fires
		assertNull(screen.statusBytes());
		game.match.score = 0;
		screen.checkObjectives();
		assertEquals(1, GameScreen2.lastObjective);
		assertEquals(GameScreen2.buttonLabels[127] + " 1", new String(screen.statusBytes()));
		screen.advanceObjective();
		assertTrue(game.firstObjective.completed);
		game.match.score = 12;
		screen.checkObjectives();
		assertEquals(3, GameScreen2.lastObjective);
		screen.advanceObjective();
		assertTrue(game.thirdObjective.completed);
		// past the third objective's score by its steps: all done, no status
		game.match.score = 13;
		screen.checkObjectives();
		assertNull(screen.statusBytes());
		// a new try starts the objectives afresh
		game.prepareMatch();
		assertFalse(game.firstObjective.triggered);
	}

	void endMatch(int result) throws InterruptedException {
		Match match = GameScreen.game.match;
		match.result = result;
		match.outcomeFlags = 2048 | 4096;
		GameScreen.state = 8;
		QuickMatchTest.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
	}

	@Test
	public void aLostChallengeOffersAReplayAndTheLastWonEndsThem() throws Exception {
		openFirstChallenge();
		StartTest.tap(activity, 40, 302);
		assertTrue(QuickMatchTest.until(() -> GameScreen.currentScene == -1, 5000));
		endMatch(4);
		assertEquals(30, GameScreen.currentScene);
		assertEquals(0, LevelProgress.unlockedLevel);
		StartTest.tap(activity, 40, 302);
		assertTrue(QuickMatchTest.until(() -> GameScreen.currentScene == 17, 5000));
		assertEquals(0, Settings2.currentLevel);
		StartTest.tap(activity, 40, 302);
		assertTrue(QuickMatchTest.until(() -> GameScreen.currentScene == -1, 5000));
		Settings2.currentLevel = 19;
		endMatch(2);
		assertEquals(33, GameScreen.currentScene);
		assertTrue(Settings2.allLevelsCompleted);
	}
}
