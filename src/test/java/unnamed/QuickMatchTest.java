package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.javaground.android.AndroidBridgeActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A quick match as a user plays it: main menu, teams, 5 overs, the toss, the controls demonstration (skipped), balls
 * of both innings (each innings is moved on to its last over), the innings change, the result, the scorecards, man
 * of the match and back to the main menu. Taps on the left soft key answer each page; the user stops the gauges when
 * bowling. Then the rules of the bowler change and the result text, on the screen the program built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class QuickMatchTest {

	static boolean until(BooleanSupplier done, long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; !done.getAsBoolean();) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			StartTest.run(50);
		}
		return true;
	}

	static void key(Activity activity, int code) throws InterruptedException {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		StartTest.run(60);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		StartTest.run(60);
	}

	static Activity toMainMenu(ActivityController<AndroidBridgeActivity> controller) throws InterruptedException {
		Activity activity = controller.get();
		StartTest.runUntil(() -> IntroScreen.state == 3);
		StartTest.tap(activity, 440, 302);
		StartTest.runUntil(() -> IntroScreen.state == 4);
		StartTest.tap(activity, 240, 160);
		assertTrue(until(() -> GameView.getInstance().sceneManager.getCurrentScene() == 1 && MenuScreen.screenId == 0, 10000));
		return activity;
	}

	/** Plays on as the user would until done holds: answers pages, skips the demonstration, stops gauges when bowling. */
	static void playUntil(Activity activity, BooleanSupplier done, long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; !done.getAsBoolean();) {
			assertTrue("stuck in state " + GameScreen.state + " scene " + GameScreen.currentScene, System.currentTimeMillis() < end);
			int scene = GameScreen.currentScene;
			if (scene == 10) {
				StartTest.run(100);
			} else if (scene != -1 || GameScreen.state == 8) {
				StartTest.run(600);
				if (GameScreen.currentScene == scene) {
					StartTest.tap(activity, 40, 302);
				}
			} else if (GameScreen.state == 10) {
				key(activity, KeyEvent.KEYCODE_SOFT_RIGHT);
			} else if ((GameScreen.state == 1 || GameScreen.state == 3 || GameScreen.state == 4) && GameScreen.game.getState() == 1) {
				StartTest.run(400);
				key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
			} else {
				StartTest.run(100);
			}
		}
	}

	/** Once the next ball is being bowled, makes it the last ball of the innings. */
	static void lastOver(Activity activity) throws InterruptedException {
		playUntil(activity, () -> GameScreen.currentScene == -1 && GameScreen.state == 5, 60000);
		Match match = GameScreen.game.match;
		match.overs = match.oversPerInnings - 1;
		match.balls = 5;
		match.score += 30;
	}

	/** Plays the user's hit as state 6 does, a frame of 30 ms at a time; the run is called by a tap on the field view. */
	static void hit(GameScreen screen, int height, int side, float quality, boolean call) {
		GameWorld game = GameScreen.game;
		game.reset();
		screen.enterState(6);
		game.onBattingKey(height);
		game.onBattingKey(side);
		GameScreen2.random.setSeed(1);
		game.shoot(quality, 0.0F);
		for (int i = 0; i < 400 && !game.ball.isStopped(); i++) {
			screen.update();
			if (call && !screen.hasExtras && game.ran == 0 && !GameWorld.runner.active) {
				int slot = screen.findTouchArea(240, 160);
				if (slot >= 0) {
					screen.keyPressed(screen.touchAreas[slot][4], slot);
				}
			}
		}
	}

	/** From the main menu, a match of 5 overs set up for the test, which plays the frames itself. */
	static GameScreen pausedMatch(ActivityController<AndroidBridgeActivity> controller) throws InterruptedException {
		toMainMenu(controller);
		GameView.getInstance().onStateChange(1);
		StartTest.run(200);
		GameScreen screen = GameScreen.getInstance();
		GameScreen2.userTeam = 3;
		GameScreen.game.match.newMatch(3, 3, 5, 5);
		screen.loadTextures();
		screen.reset();
		return screen;
	}

	@Test
	public void aWeakHitIsFieldedAndRunOnACallALoftedOneToAFielderIsCaught() throws Exception {
		ActivityController<AndroidBridgeActivity> controller = Robolectric.buildActivity(AndroidBridgeActivity.class).setup();
		GameScreen screen = pausedMatch(controller);
		Match match = GameScreen.game.match;
		FrameTimer clock = GameScreen2.frameTimer;
		GameScreen2.frameTimer = new FrameTimer() {
			long time = 1;

			long now() {
				return this.time += 30;
			}
		};
		boolean autoRun = GameScreen.autoBatting;
		GameScreen.autoBatting = false;
		// a weak ground shot stops in the field: a fielder returns it while the batsmen run the one they called
		hit(screen, 6, 5, 0.25F, true);
		assertTrue(GameScreen.game.ball.isStopped());
		assertTrue(GameScreen.game.holder != null);
		assertEquals(1, match.runs);
		assertFalse(match.hasFlag(256 | 512) || GameScreen.game.ball.isOut);
		// a lofted one to the other side goes straight to a fielder: caught
		hit(screen, 1, 2, 0.55F, false);
		assertTrue(match.hasFlag(4));
		assertTrue(GameScreen.game.ball.isOut);
		GameScreen2.frameTimer = clock;
		GameScreen.autoBatting = autoRun;
		controller.pause().stop().destroy();
	}

	/** The controls demonstration's stages, played by the test a frame at a time. */
	@Test
	public void demonstrationStagesKeepTheTextClipAndTheirTime() throws Exception {
		ActivityController<AndroidBridgeActivity> controller = Robolectric.buildActivity(AndroidBridgeActivity.class).setup();
		GameScreen screen = pausedMatch(controller);
		// a bowling stage that labels a key gives the text the whole screen back, for the next frame's title
		screen.demoStage = 1;
		screen.enterState(10);
		for (int i = 0; i < 200 && screen.actionSequence[screen.actionIndex] == 0; i++) {
			screen.drawDemonstration(0.03F, 30);
		}
		assertNotEquals(0, screen.actionSequence[screen.actionIndex]);
		assertEquals(GameScreen2.screenWidth, GameScreen2.paintContext.bounds.width);
		// stage 6 of the batting controls counts its time from the end of stage 5
		screen.demoStage = 5;
		screen.enterState(10);
		screen.phaseTime = 4990;
		screen.drawDemonstration(0.02F, 20);
		screen.drawDemonstration(0.02F, 20);
		assertEquals(6, screen.demoStage);
		controller.pause().stop().destroy();
	}

	@Test
	public void quickMatchRunsFromTheTossToTheResultAndBackToTheMainMenu() throws Exception {
		ActivityController<AndroidBridgeActivity> controller = Robolectric.buildActivity(AndroidBridgeActivity.class).setup();
		Activity activity = toMainMenu(controller);
		StartTest.tap(activity, 200, 122);
		StartTest.run(1000);
		StartTest.tap(activity, 40, 302);
		StartTest.run(1000);
		assertEquals(5, GameScreen2.oversPerInnings);
		StartTest.tap(activity, 40, 302);
		assertTrue(until(() -> GameScreen.currentScene == 15, 20000));
		// the toss's two calls stand side by side, a pad of an eighth of the screen apart
		MenuOption[] calls = GameScreen.menu.options;
		assertEquals(calls[0].x + calls[0].width + GameScreen2.screenWidth / 8, calls[1].x);
		StartTest.tap(activity, 240, 242);
		assertTrue(until(() -> GameScreen.currentScene == 16, 5000));
		StartTest.tap(activity, 240, 242);
		StartTest.run(500);
		if (GameScreen.currentScene == 16) {
			StartTest.tap(activity, 40, 302);
		}
		assertTrue(until(() -> GameScreen.currentScene == 17, 5000));
		Match match = GameScreen.game.match;
		int first = match.battingTeam;
		int second = match.bowlingTeam;
		assertTrue(first == GameScreen2.userTeam || second == GameScreen2.userTeam);
		StartTest.tap(activity, 40, 302);
		assertTrue(until(() -> GameScreen.state == 10, 5000));
		// the demonstration shows the controls of the user's side: batting (stages 4 to 7) or bowling (0 to 3)
		assertEquals(first == GameScreen2.userTeam, GameScreen.getInstance().demoStage >= 4);
		// it plays on (the bowler runs in on his frames) until the right soft key skips it
		StartTest.run(1500);
		assertEquals(10, GameScreen.state);
		key(activity, KeyEvent.KEYCODE_SOFT_RIGHT);
		assertTrue(until(() -> GameScreen.state != 10, 2000));

		lastOver(activity);
		playUntil(activity, () -> match.hasFlag(2048) && GameScreen.state == 8, 60000);
		int total = match.score;
		// at the innings break the sides are not swapped yet: the demonstration is of the side the user's team plays next
		playUntil(activity, () -> GameScreen.state == 10, 60000);
		assertEquals(second == GameScreen2.userTeam, GameScreen.getInstance().demoStage >= 4);
		// state 2 follows once the first ball of the chase is set up
		playUntil(activity, () -> match.chasing && GameScreen.state == 2, 60000);
		assertEquals(second, match.battingTeam);
		assertEquals(total, match.target);
		assertEquals(second == GameScreen2.userTeam ? 0 : 1, GameScreen.game.getState());

		lastOver(activity);
		playUntil(activity, () -> match.hasFlag(4096), 60000);
		assertNotEquals(0, match.result);
		playUntil(activity, () -> GameScreen.currentScene == 2, 30000);
		// the match saved at its over breaks is over: Continue no longer offers it
		assertFalse(GameScreen2.saveManager.hasSave(0));
		playUntil(activity, () -> GameScreen.currentScene == 12, 30000);
		playUntil(activity, () -> GameView.getInstance().sceneManager.getCurrentScene() == 1, 30000);
		StartTest.runUntil(() -> MenuScreen.screenId == 0);
		assertFalse(activity.isFinishing());
		controller.pause().stop().destroy();
	}

	@Test
	public void bowlerChangeAndResultText() throws Exception {
		ActivityController<AndroidBridgeActivity> controller = Robolectric.buildActivity(AndroidBridgeActivity.class).setup();
		toMainMenu(controller);
		GameScreen screen = GameScreen.getInstance();
		Match match = GameScreen.game.match;
		GameScreen2.userTeam = 3;
		GameScreen2.opponentTeam = 5;
		GameScreen2.oversPerInnings = 10;
		match.newMatch(3, 3, 5, 10);
		GameScreen.game.reset();
		GameScreen.board.setTeams(5, 3);
		// 10 overs: two overs a bowler; in the first quarter (2 overs) the openers 0 and 1 take turns
		match.overs = 1;
		GameScreen.board.setLineup(0, 1, 0);
		screen.chooseNextBowler();
		assertEquals(1, match.bowler);
		match.overs = 4;
		GameScreen.board.scoreboard.records[3].ballsBowled = 12;
		for (int i = 0; i < 50; i++) {
			int last = match.bowler;
			screen.chooseNextBowler();
			assertNotEquals(last, match.bowler);
			assertNotEquals(3, match.bowler);
		}

		// user's team 3 chased 120 and reached 121 for 4: won by 6 wickets
		match.target = 120;
		match.chasing = true;
		match.score = 121;
		match.wickets = 4;
		match.result = 2;
		match.outcomeFlags = 2048 | 4096;
		String text = new String(screen.buildResultText());
		assertTrue(text, text.contains(GameScreen2.buttonLabels[3 + 168] + "\f\0= Won by \f\0=6 Wickets"));
		// the opponent defended 120 and the user made 111: the opponent won by 9 runs
		match.score = 111;
		match.result = 4;
		text = new String(screen.buildResultText());
		assertTrue(text, text.contains(GameScreen2.buttonLabels[5 + 168] + "\f\0= Won by \f\0=9 Runs"));
		match.result = 1;
		assertTrue(new String(screen.buildResultText()).contains(GameScreen2.buttonLabels[124]));

		// a first innings of no runs that ends with its last over still gives way to the chase
		match.newMatch(3, 3, 5, 5);
		match.overs = 5;
		match.outcomeFlags = 1024 | 2048;
		GameScreen2.rosterSet.selectTeam(0, 3);
		GameScreen2.rosterSet.selectTeam(1, 5);
		GameScreen.board.scoreboard.total = 36;
		GameScreen.board.scoreboard.extras = 3;
		screen.enterState(1);
		assertTrue(match.chasing);
		assertEquals(5, match.battingTeam);
		// the chase has a card of its own
		assertEquals(0, GameScreen.board.scoreboard.total);
		assertEquals(0, GameScreen.board.scoreboard.extras);
		controller.pause().stop().destroy();
	}
}
