package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.javaground.android.AndroidBridgeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * In a quick match pausing the app or the left soft key opens the pause menu; its simulate item leads to the
 * simulation menu, and simulating to the end of the over plays the rest of the over and shows the end of the over;
 * the pause menu opens again in the next over. Then, bowling (after the first innings is simulated to the break
 * prompt when the user bats first), the pause menu's keys lead to the field setting, options, help and quit pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class InMatchScenesTest {

	static List<Integer> items() {
		List<Integer> labels = new ArrayList<>();
		for (int i = 0; i < GameScreen.menu.getVisibleCount(); i++) {
			labels.add(GameScreen.menu.options[i].labelId);
		}
		return labels;
	}

	/** A tap on the item, then the program runs until it has acted on it: the scene or its items change. */
	static void tapItem(Activity activity, int label) throws InterruptedException {
		String before = GameScreen.currentScene + " " + items();
		int row = items().indexOf(label);
		assertTrue(label + " in " + items(), row >= 0);
		StartTest.tap(activity, 240, GameScreen.menu.optionPoints[row].y + Menu.rowBackground.height / 2);
		StartTest.runUntil(() -> !before.equals(GameScreen.currentScene + " " + items()));
	}

	/** A key press, then the program runs until it has acted on it: two quick presses can fall in one frame. */
	static void press(Activity activity, int code, BooleanSupplier done) throws InterruptedException {
		QuickMatchTest.key(activity, code);
		StartTest.runUntil(done);
	}

	/** From the main menu to the first ball of a quick match, the controls demonstration skipped. */
	static Activity toFirstBall(ActivityController<AndroidBridgeActivity> controller) throws InterruptedException {
		Activity activity = QuickMatchTest.toMainMenu(controller);
		StartTest.tap(activity, 200, 122);
		StartTest.run(1000);
		StartTest.tap(activity, 40, 302);
		StartTest.run(1000);
		StartTest.tap(activity, 40, 302);
		StartTest.runUntil(() -> GameScreen.currentScene == 15);
		StartTest.tap(activity, 240, 242);
		StartTest.runUntil(() -> GameScreen.currentScene == 16);
		StartTest.tap(activity, 240, 242);
		StartTest.run(500);
		if (GameScreen.currentScene == 16) {
			StartTest.tap(activity, 40, 302);
		}
		StartTest.runUntil(() -> GameScreen.currentScene == 17);
		StartTest.tap(activity, 40, 302);
		StartTest.runUntil(() -> GameScreen.state == 10);
		QuickMatchTest.key(activity, KeyEvent.KEYCODE_SOFT_RIGHT);
		QuickMatchTest.playUntil(activity, () -> GameScreen.currentScene == -1 && GameScreen.state == 2, 60000);
		return activity;
	}

	@Test
	public void pauseMenuLeadsToTheSimulationOfTheOver() throws Exception {
		Storage.dir = null;
		DataSource.quickMatchSaved = false;
		ActivityController<AndroidBridgeActivity> controller = Robolectric.buildActivity(AndroidBridgeActivity.class).setup();
		Activity activity = toFirstBall(controller);
		// pausing and resuming the activity keeps the match and opens the pause menu
		controller.pause();
		StartTest.run(300);
		controller.resume();
		StartTest.runUntil(() -> GameScreen.currentScene == 0);
		assertEquals(0, GameScreen.game.match.overs * 6 + GameScreen.game.match.balls);
		List<Integer> labels = items();
		// resume, simulate, scorecards, options, help, quit; switch sides and field setting only when bowling
		assertTrue(labels.toString(), labels.containsAll(List.of(23, 17, 26, 15, 16, 30)));
		assertEquals(labels.toString(), GameScreen.game.getState() == 1, labels.contains(24));

		tapItem(activity, 17);
		StartTest.runUntil(() -> GameScreen.currentScene == 26);
		assertEquals(List.of(138, 139, 140), items());
		Match match = GameScreen.game.match;
		int over = match.overs;
		tapItem(activity, 138);
		StartTest.runUntil(() -> GameScreen.currentScene == -1 && GameScreen.state == 8);
		assertTrue(match.hasFlag(1024) || match.hasFlag(2048));
		assertEquals(over + 1, match.overs);
		assertEquals(0, match.balls);

		// after the end-of-over message the pause menu opens again in the next over
		QuickMatchTest.playUntil(activity, () -> GameScreen.currentScene == 1 || GameScreen.currentScene == -1 && GameScreen.state == 2, 60000);
		if (GameScreen.currentScene == 1) {
			QuickMatchTest.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
			QuickMatchTest.playUntil(activity, () -> GameScreen.currentScene == -1 && GameScreen.state == 2, 60000);
		}
		QuickMatchTest.key(activity, KeyEvent.KEYCODE_SOFT_LEFT);
		StartTest.runUntil(() -> GameScreen.currentScene == 0);

		// a total passing 50 shows the first milestone, then play goes on
		QuickMatchTest.key(activity, KeyEvent.KEYCODE_BACK);
		StartTest.runUntil(() -> GameScreen.currentScene == -1);
		GameScreen screen = GameScreen.getInstance();
		GameScreen.board.previousTotal = 45;
		GameScreen.board.scoreboard.total = 51;
		GameScreen.board.highlightedBatsman = -1;
		screen.enterState(11);
		assertEquals(1, screen.currentPage);
		assertTrue(screen.buttonGroupC.frameCount(1) > 0);
		StartTest.runUntil(() -> GameScreen.state != 11);

		// a hit for four shows its banner
		GameScreen.game.match.outcomeFlags = 256;
		screen.hasExtras = false;
		screen.enterState(7);
		assertTrue(QuickMatchTest.until(() -> screen.listMenu.isVisible(0), 2000));
		controller.pause().stop().destroy();
	}

	/** From play, the pause menu's simulate item simulates the innings to its end. */
	static void simulateInnings(Activity activity, int flag) throws InterruptedException {
		QuickMatchTest.key(activity, KeyEvent.KEYCODE_SOFT_LEFT);
		StartTest.runUntil(() -> GameScreen.currentScene == 0);
		tapItem(activity, 17);
		StartTest.runUntil(() -> GameScreen.currentScene == 26);
		tapItem(activity, 140);
		StartTest.runUntil(() -> GameScreen.state == 8 && GameScreen.game.match.hasFlag(flag));
	}

	@Test
	public void simulatedInningsAreEachRecordedOnceForTheAward() throws Exception {
		Storage.dir = null;
		DataSource.quickMatchSaved = false;
		ActivityController<AndroidBridgeActivity> controller = Robolectric.buildActivity(AndroidBridgeActivity.class).setup();
		Activity activity = toFirstBall(controller);
		simulateInnings(activity, 2048);
		BoardState board = GameScreen.board;
		int team = board.firstTeam, player = board.firstPlayer;
		assertTrue(team != -1);
		// the first innings' pick stands through the break
		press(activity, KeyEvent.KEYCODE_DPAD_CENTER, () -> GameScreen.currentScene == 20);
		assertEquals(team, board.firstTeam);
		assertEquals(player, board.firstPlayer);
		QuickMatchTest.playUntil(activity, () -> GameScreen.currentScene == -1 && GameScreen.state == 2 && GameScreen.game.match.chasing, 60000);
		simulateInnings(activity, 4096);
		// the award goes to the winner: its pick from the first innings when that side won
		assertEquals(GameScreen.game.match.hasResult((short) 1) || GameScreen.game.match.hasResult((short) 2) ? GameScreen2.userTeam : GameScreen2.opponentTeam, board.awardTeam);
		if (board.awardTeam == team) {
			assertEquals(player, board.awardPlayer);
		}
		press(activity, KeyEvent.KEYCODE_DPAD_CENTER, () -> GameScreen.state != 8 || GameScreen.currentScene != -1);
		assertEquals(-1, board.firstTeam);
		controller.pause().stop().destroy();
	}

	/** A simulated innings, run by the test from a known seed: its no-balls, its last bowler and its scorecard names. */
	@Test
	public void simulationDrawsNoBallsAndKeepsTheLastOversBowler() throws Exception {
		Storage.dir = null;
		DataSource.quickMatchSaved = false;
		ActivityController<AndroidBridgeActivity> controller = Robolectric.buildActivity(AndroidBridgeActivity.class).setup();
		toFirstBall(controller);
		// the frame loop is paused, so the simulation takes its outcomes from the seed alone
		GameView.getInstance().onStateChange(1);
		StartTest.run(200);
		GameScreen screen = GameScreen.getInstance();
		GameScreen2.random.setSeed(3);
		screen.switchScene(26, true);
		screen.switchScene(29, true);
		Match match = GameScreen.game.match;
		assertTrue(match.hasFlag(2048));
		// a drawn outcome may be a no-ball, up to the extras that the innings allows
		int noBalls = 0;
		for (FrameState record : GameScreen.board.scoreboard.records) {
			noBalls += record.noBalls;
		}
		assertTrue(noBalls + " no-balls", noBalls > 0 && noBalls <= GameScreen2.oversPerInnings >> 1);
		// an innings that ends with its over keeps that over's bowler
		if (match.hasFlag(1024)) {
			assertTrue(GameScreen.board.scoreboard.records[match.bowler].ballsBowled > 0);
		}
		// the scorecard keeps a name that fits whole
		assertEquals("AB", screen.fitText("AB", 1000, false));
		controller.pause().stop().destroy();
	}

	@Test
	public void fieldSettingOptionsHelpAndQuit() throws Exception {
		Storage.dir = null;
		DataSource.quickMatchSaved = false;
		ActivityController<AndroidBridgeActivity> controller = Robolectric.buildActivity(AndroidBridgeActivity.class).setup();
		Activity activity = toFirstBall(controller);
		if (GameScreen.game.getState() == 0) {
			simulateInnings(activity, 2048);
			// the computer changes its bowler at the end of each simulated over: no one bowls two overs running
			Snapshot card = GameScreen.board.scoreboard;
			assertTrue(card.overs > 1);
			for (FrameState record : card.records) {
				assertTrue(record.oversBowled + " of " + card.overs + " overs", record.oversBowled * 2 <= card.overs + 1);
			}
			QuickMatchTest.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
			StartTest.runUntil(() -> GameScreen.currentScene == 20);
			QuickMatchTest.playUntil(activity, () -> GameScreen.currentScene == -1 && GameScreen.state == 2 && GameScreen.game.match.chasing, 60000);
		}
		QuickMatchTest.key(activity, KeyEvent.KEYCODE_SOFT_LEFT);
		StartTest.runUntil(() -> GameScreen.currentScene == 0);
		assertEquals(List.of(23, 24, 25, 17, 26, 15, 16, 30), items());

		// a preview of a field set is dropped on back and stored on confirm
		press(activity, KeyEvent.KEYCODE_DPAD_DOWN, () -> GameScreen.menu.pages[0].cursor == 1);
		press(activity, KeyEvent.KEYCODE_DPAD_DOWN, () -> GameScreen.menu.pages[0].cursor == 2);
		press(activity, KeyEvent.KEYCODE_DPAD_CENTER, () -> GameScreen.currentScene == 5);
		int stored = GameWorld.fieldSet;
		// a quick match offers the last three sets: the second is set 4
		press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, () -> GameScreen.game.fielders.set == 4);
		assertEquals(stored, GameWorld.fieldSet);
		press(activity, KeyEvent.KEYCODE_SOFT_RIGHT, () -> GameScreen.currentScene == 0);
		assertEquals(stored, GameScreen.game.fielders.set);
		tapItem(activity, 25);
		press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, () -> GameScreen.game.fielders.set == 4);
		press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, () -> GameScreen.game.fielders.set == 5);
		press(activity, KeyEvent.KEYCODE_DPAD_CENTER, () -> GameScreen.currentScene == 0);
		assertEquals(5, GameWorld.fieldSet);

		// options flip their captions; help and quit go back to the pause menu, and quit asks first
		tapItem(activity, 15);
		int messages = GameScreen2.hintsCaption;
		tapItem(activity, messages);
		assertEquals(43 - messages, GameScreen2.hintsCaption);
		assertTrue(items().contains(43 - messages));
		press(activity, KeyEvent.KEYCODE_SOFT_RIGHT, () -> GameScreen.currentScene == 0);
		tapItem(activity, 16);
		assertEquals(11, GameScreen.currentScene);
		press(activity, KeyEvent.KEYCODE_SOFT_RIGHT, () -> GameScreen.currentScene == 0);
		tapItem(activity, 30);
		assertEquals(7, GameScreen.currentScene);
		press(activity, KeyEvent.KEYCODE_SOFT_RIGHT, () -> GameScreen.currentScene == 0);
		// switch sides puts the batsman on the other side for the next ball
		int stance = GameScreen.game.batsman.position.x;
		tapItem(activity, 24);
		QuickMatchTest.playUntil(activity, () -> GameScreen.currentScene == -1 && GameScreen.state == 2, 60000);
		assertEquals(1, GameScreen.game.side);
		assertEquals(stance + 32, GameScreen.game.batsman.position.x);
		QuickMatchTest.key(activity, KeyEvent.KEYCODE_SOFT_LEFT);
		StartTest.runUntil(() -> GameScreen.currentScene == 0);
		tapItem(activity, 30);
		press(activity, KeyEvent.KEYCODE_SOFT_LEFT, () -> GameView.getInstance().sceneManager.getCurrentScene() == 1 && MenuScreen.screenId == 0);
		controller.pause().stop().destroy();
	}
}
