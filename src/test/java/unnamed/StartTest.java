/*
 * Starts the real activity under Robolectric and walks it from loading through the sound question
 * to the main menu. The static helpers run, runUntil and tap are shared with QuickMatchTest. They
 * advance the main looper in 10 ms steps while real time passes, so work driven by the looper and
 * work timed by the wall clock move together.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.javaground.android.AndroidBridgeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The start as a user sees it: the activity loads the game, asks about sound, and two taps lead to the main menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class StartTest {

	static void run(long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			// The sleep lets real time pass along with the idled looper, so the loop ends after
			// about ms of wall-clock time.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** Runs the program until the condition holds, failing after 60 s (the loop runs in real time). */
	static void runUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// The deadline is in real time because run sleeps; after the condition holds, another 300
		// ms lets the screen settle.
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			run(50);
		}
		run(300);
	}

	static void tap(Activity activity, int x, int y) throws InterruptedException {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			long now = SystemClock.uptimeMillis();
			// Down and up each use the current uptime as both down and event time, with no meta
			// state; 100 ms runs after each.
			MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			activity.dispatchTouchEvent(event);
			event.recycle();
			run(100);
		}
	}

	@Test
	public void soundQuestionThenTapLeadsToMainMenu() throws Exception {
		ActivityController<AndroidBridgeActivity> controller = Robolectric.buildActivity(AndroidBridgeActivity.class).setup();
		Activity activity = controller.get();
		runUntil(() -> IntroScreen.state == 3);
		assertEquals(0, GameView.getInstance().sceneManager.getCurrentScene());
		// A tap at the lower left (40, 302) answers the sound question, and the next assertion
		// expects sound on.
		tap(activity, 40, 302);
		runUntil(() -> IntroScreen.state == 4);
		assertTrue(SoundManager.soundOn);
		tap(activity, 240, 160);
		// Waits until scene 1 is current and the menu has a screen id, because the scene switch
		// alone can happen before the menu is set.
		runUntil(() -> GameView.getInstance().sceneManager.getCurrentScene() == 1 && MenuScreen.screenId != -1);
		assertEquals(0, MenuScreen.screenId);
		assertFalse(activity.isFinishing());
		controller.pause().stop().destroy();
	}
}
