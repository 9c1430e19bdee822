package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.javaground.android.AndroidBridgeActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A quick match saved at an over break, as the user meets it after a restart: the mode's page offers
 * Continue, and Continue resumes the match with its score; one saved at its innings break resumes with the
 * demonstration of the controls the user's team needs next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class ContinueMatchTest {

	private static Activity toMainMenu(ActivityController<AndroidBridgeActivity> controller) throws Exception {
		Activity activity = controller.get();
		StartTest.runUntil(() -> IntroScreen.state == 3);
		StartTest.tap(activity, 440, 302);
		StartTest.runUntil(() -> IntroScreen.state == 4);
		StartTest.tap(activity, 240, 160);
		StartTest.run(1500);
		return activity;
	}

	private ActivityController<AndroidBridgeActivity> controller;

	/** Saves a quick match at its second over break (flags 1024) or innings break, restarts and opens Quick Match. */
	private Activity saveRestartAndOpenQuickMatch(int flags) throws Exception {
		Storage.dir = null;
		controller = Robolectric.buildActivity(AndroidBridgeActivity.class).setup();
		toMainMenu(controller);
		Match match = GameWorld.match;
		match.newMatch(0, 0, 1, 5);
		match.score = 23;
		match.wickets = 2;
		match.overs = 2;
		match.outcomeFlags = flags;
		GameScreen2.gameMode = 0;
		GameScreen2.userTeam = 0;
		GameScreen2.oversPerInnings = 5;
		DataSource.quickMatchSaved = true;
		GameScreen2.saveManager.capture(new BoardState(null).scoreboard, match);
		GameScreen2.saveManager.save();
		controller.pause().stop().destroy();

		match.newMatch(0, 0, 1, 10);
		DataSource.quickMatchSaved = false;
		GameScreen2.saveManager.gameRecord = new StateBlock(GameScreen2.saveManager);
		controller = Robolectric.buildActivity(AndroidBridgeActivity.class).setup();
		Activity activity = toMainMenu(controller);
		StartTest.tap(activity, 200, 122);
		StartTest.runUntil(() -> MenuScreen.screenId == 6);
		return activity;
	}

	/** Leaves no save behind for the next test class in this sandbox. */
	@After
	public void dropTheSave() {
		new File(Storage.dir, "game").delete();
		Storage.dir = null;
		DataSource.quickMatchSaved = false;
	}

	@Test
	public void continueResumesTheSavedMatch() throws Exception {
		Activity activity = saveRestartAndOpenQuickMatch(1024);
		StartTest.tap(activity, 240, 170);
		StartTest.runUntil(() -> GameWorld.match.score == 23);
		assertEquals(2, GameWorld.match.wickets);
		assertEquals(2, GameWorld.match.overs);
		assertEquals(5, GameWorld.match.oversPerInnings);
		assertFalse(activity.isFinishing());
		controller.pause().stop().destroy();
	}

	@Test
	public void newGameAsksThenClearsTheSave() throws Exception {
		Activity activity = saveRestartAndOpenQuickMatch(1024);
		StartTest.tap(activity, 240, 145);
		StartTest.runUntil(() -> MenuScreen.screenId == 15);
		assertTrue(GameScreen2.saveManager.hasSave(0));
		StartTest.tap(activity, 40, 302);
		StartTest.run(1000);
		GameScreen2.saveManager.load();
		assertFalse(GameScreen2.saveManager.hasSave(0));
		controller.pause().stop().destroy();
	}

	@Test
	public void continueAtTheInningsBreakDemonstratesTheControlsOfTheNextInnings() throws Exception {
		Activity activity = saveRestartAndOpenQuickMatch(1024 | 2048);
		StartTest.tap(activity, 240, 170);
		assertTrue(QuickMatchTest.until(() -> GameScreen.state == 10, 4000));
		// the user's team 0 batted first, so it bowls next: the bowling controls (stages 0 to 3)
		assertTrue(GameScreen.getInstance().demoStage < 4);
		controller.pause().stop().destroy();
	}
}
