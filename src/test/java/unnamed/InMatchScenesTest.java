package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.javaground.android.AndroidBridgeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * In a quick match the left soft key opens the pause menu; its simulate item leads to the simulation menu, and
 * simulating to the end of the over plays the rest of the over and shows the end of the over; the pause menu opens
 * again in the next over.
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

	static void tapItem(Activity activity, int label) throws InterruptedException {
		int row = items().indexOf(label);
		assertTrue(label + " in " + items(), row >= 0);
		StartTest.tap(activity, 240, GameScreen.menu.optionPoints[row].y + Menu.rowBackground.height / 2);
	}

	@Test
	public void pauseMenuLeadsToTheSimulationOfTheOver() throws Exception {
		ActivityController<AndroidBridgeActivity> controller = Robolectric.buildActivity(AndroidBridgeActivity.class).setup();
		Activity activity = QuickMatchTest.toMainMenu(controller);
		StartTest.tap(activity, 200, 122);
		StartTest.run(1000);
		StartTest.tap(activity, 40, 302);
		StartTest.run(1000);
		StartTest.tap(activity, 40, 302);
		StartTest.runUntil(() -> GameScreen.currentScene == 15);
		StartTest.tap(activity, 240, 162);
		StartTest.runUntil(() -> GameScreen.currentScene == 16);
		StartTest.tap(activity, 240, 162);
		StartTest.run(500);
		if (GameScreen.currentScene == 16) {
			StartTest.tap(activity, 40, 302);
		}
		StartTest.runUntil(() -> GameScreen.currentScene == 17);
		StartTest.tap(activity, 40, 302);
		StartTest.runUntil(() -> GameScreen.state == 10);
		QuickMatchTest.key(activity, KeyEvent.KEYCODE_SOFT_RIGHT);
		QuickMatchTest.playUntil(activity, () -> GameScreen.currentScene == -1 && GameScreen.state == 2, 60000);

		QuickMatchTest.key(activity, KeyEvent.KEYCODE_SOFT_LEFT);
		StartTest.runUntil(() -> GameScreen.currentScene == 0);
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
		controller.pause().stop().destroy();
	}
}
