/*
 * Drives the app's menu pages as a user would, in Robolectric at a 480 x 320 landscape size.
 * Before each test the activity is built and taken through the intro to the main menu. Taps at
 * screen points and key events then act on the menu scene, with StartTest.run and runUntil letting
 * the program process each input. The assertions read the static page id and setting fields that
 * input updates.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.javaground.android.AndroidBridgeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The menu pages as a user reaches them from the main menu, by taps on their touch areas and by keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class MenuPagesTest {
	ActivityController<AndroidBridgeActivity> controller;
	Activity activity;

	@Before
	public void startToMainMenu() throws Exception {
		DataSource.quickMatchSaved = false;
		// Each test's own files dir: a match an earlier test saved would open New game / Continue instead of team selection.
		Storage.dir = null;
		controller = Robolectric.buildActivity(AndroidBridgeActivity.class).setup();
		activity = controller.get();
		// The intro is passed by a bottom-left tap once it reaches state 3, then a centre tap in
		// state 4; the wait ends on main menu page 0.
		StartTest.runUntil(() -> IntroScreen.state == 3);
		StartTest.tap(activity, 40, 302);
		StartTest.runUntil(() -> IntroScreen.state == 4);
		StartTest.tap(activity, 240, 160);
		StartTest.runUntil(() -> MenuScreen.screenId == 0);
	}

	@After
	public void destroy() {
		controller.pause().stop().destroy();
	}

	/**
	 * Runs the program between down and up, and again after up, so each press is seen and acted on
	 * before the next input.
	 */
	void key(int code) throws InterruptedException {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		StartTest.run(60);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		StartTest.run(200);
	}

	Menu menu() {
		// Scene slot 1 holds the menu scene; its Menu holds the cursor and row points the tests
		// read.
		return ((MenuScreen) GameView.getInstance().sceneManager.scenes[1]).menu;
	}

	/** Taps row i of the current page. */
	void row(int i) throws InterruptedException {
		StartTest.tap(activity, 240, menu().optionPoints[i].y + 8);
		StartTest.run(300);
	}

	@Test
	public void mainMenuKeysAndExitQuestion() throws Exception {
		// Two downs put the cursor on row 2; up then centre choose row 1, which sets game mode 1
		// and opens page 7.
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(2, menu().pages[0].cursor);
		key(KeyEvent.KEYCODE_DPAD_UP);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(1, GameScreen2.gameMode);
		assertEquals(7, MenuScreen.screenId);
		// Two backs reach page 4; its bottom-right corner returns to the main menu, and its
		// bottom-left ends the activity.
		key(KeyEvent.KEYCODE_BACK);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(4, MenuScreen.screenId);
		StartTest.tap(activity, 440, 302);
		assertEquals(0, MenuScreen.screenId);
		StartTest.tap(activity, 435, 130);
		assertEquals(4, MenuScreen.screenId);
		StartTest.tap(activity, 40, 302);
		StartTest.runUntil(activity::isFinishing);
	}

	@Test
	public void soundButtonHelpAndAbout() throws Exception {
		StartTest.tap(activity, 435, 198);
		assertFalse(SoundManager.soundOn);
		assertEquals(20, GameScreen2.soundCaption);
		StartTest.tap(activity, 435, 198);
		assertTrue(SoundManager.soundOn);
		StartTest.tap(activity, 435, 270);
		assertEquals(3, MenuScreen.screenId);
		key(KeyEvent.KEYCODE_BACK);
		StartTest.tap(activity, 200, 234);
		assertEquals(2, MenuScreen.screenId);
		// Waits until the help text can scroll; the right button and the down key each move it one
		// line, and the left button moves it back one.
		StartTest.runUntil(() -> GameScreen2.overlayLayer.canScrollDown);
		StartTest.tap(activity, menu().rightButtonX + 16, menu().rightButtonY + 16);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(2, GameScreen2.overlayLayer.layout.firstLine);
		StartTest.tap(activity, menu().leftButtonX + 16, menu().leftButtonY + 16);
		assertEquals(1, GameScreen2.overlayLayer.layout.firstLine);
		StartTest.tap(activity, 440, 302);
		assertEquals(0, MenuScreen.screenId);
	}

	@Test
	public void optionsFlipTheirCaptions() throws Exception {
		StartTest.tap(activity, 200, 206);
		assertEquals(5, MenuScreen.screenId);
		int messages = GameScreen2.hintsCaption;
		int vibration = GameScreen2.vibrationCaption;
		row(0);
		// Each caption flips between two ids summing to 43 or 103; vibration is on exactly when
		// its caption is 51, whether toggled by tap or by key.
		assertEquals(43 - messages, GameScreen2.hintsCaption);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(103 - vibration, GameScreen2.vibrationCaption);
		assertEquals(GameScreen2.vibrationCaption == 51, GameView.vibrateOn);
		row(1);
		assertEquals(vibration, GameScreen2.vibrationCaption);
		assertEquals(vibration == 51, GameView.vibrateOn);
	}

	@Test
	public void quickMatchTeamsSettingsAndLoading() throws Exception {
		StartTest.tap(activity, 200, 122);
		assertEquals(9, MenuScreen.screenId);
		MenuScreen scene = (MenuScreen) GameView.getInstance().sceneManager.scenes[1];
		StartTest.tap(activity, scene.teamRightArrowX + 4, scene.teamRightArrowY + 4);
		// The right arrow sets the user's team to 8 and the opponent's left arrow sets 9; the
		// right key then takes the user's team from 8 to 0.
		assertEquals(8, GameScreen2.userTeam);
		StartTest.tap(activity, scene.opponentLeftArrowX + 4, scene.opponentLeftArrowY + 4);
		assertEquals(9, GameScreen2.opponentTeam);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(0, GameScreen2.userTeam);
		StartTest.tap(activity, 40, 302);
		assertEquals(13, MenuScreen.screenId);
		// After taps on settings page 13's first two rows, the overs are 10 and automatic batting
		// is off.
		row(0);
		row(1);
		assertEquals(10, GameScreen2.oversPerInnings);
		assertFalse(GameScreen.autoBatting);
		StartTest.tap(activity, 40, 302);
		StartTest.runUntil(() -> GameView.getInstance().sceneManager.getCurrentScene() == 2);
		assertNotEquals(GameScreen2.userTeam, GameScreen2.opponentTeam);
	}

	@Test
	public void tournamentIntroTeamAndGroups() throws Exception {
		StartTest.tap(activity, 200, 150);
		assertEquals(7, MenuScreen.screenId);
		StartTest.tap(activity, 40, 302);
		assertEquals(9, MenuScreen.screenId);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(6, GameScreen2.userTeam);
		StartTest.tap(activity, 40, 302);
		assertEquals(8, MenuScreen.screenId);
		StartTest.tap(activity, 40, 302);
		assertEquals(13, MenuScreen.screenId);
		// Back from settings returns to tournament page 8, not to team selection on 9.
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(8, MenuScreen.screenId);
	}

	@Test
	public void challengesOnlyOpenRowsLoad() throws Exception {
		StartTest.tap(activity, 200, 178);
		assertEquals(10, MenuScreen.screenId);
		// A tap on row 2 leaves the page at 10; the first tap on row 0 leaves the header
		// unfocused, and the second loads level 0.
		row(2);
		assertEquals(10, MenuScreen.screenId);
		row(0);
		assertFalse(LevelProgress.headerFocused);
		row(0);
		StartTest.runUntil(() -> GameView.getInstance().sceneManager.getCurrentScene() == 2);
		assertEquals(0, Settings2.currentLevel);
	}
}
