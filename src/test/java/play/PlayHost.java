/*
 * Scripts the launcher activity and reports what it shows and plays. play sets width and height
 * before building the activity, since the Holder's bitmap takes its size when a Surface shadow is
 * made. Each step dispatches Android events and then calls run, which advances the main looper and
 * polls the media players. Posted frames reach lastFrame under the PlayHost.class lock that shot
 * also takes.
 */
package play;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemVibrator;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host behind ./play: starts the launcher activity that src/main/AndroidManifest.xml declares under Robolectric,
 * runs the main looper in real time, feeds it the steps given in the system property play.steps as Android events
 * and saves what the program presents. It calls no game class.
 * Stand-ins for what Robolectric's host lacks: a surface that keeps its pixels (Surface), media info for the player
 * taken from the WAV header of the file it is given (Media), and a vibrator that reports each request (Vibration).
 * Not a test: surefire's name patterns leave it out; ./play runs it through JUnitCore.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayHost.Surface.class, PlayHost.Media.class, PlayHost.Vibration.class})
public class PlayHost {
	// Null until the first post; read and written only under the PlayHost.class lock.
	static Bitmap lastFrame;
	// In pixels; both must be set before any Holder is made, as its bitmap is sized from them.
	static int width, height;
	// Parallel with seen, index for index, and touched only under the players lock.
	static final List<ShadowMediaPlayer> players = new ArrayList<>();
	static final List<ShadowMediaPlayer.State> seen = new ArrayList<>();

	/** Stand-in surface: the holder locks a Canvas on a Bitmap and keeps the last posted frame. */
	@Implements(SurfaceView.class)
	public static class Surface extends ShadowSurfaceView {
		final Holder holder = new Holder();

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}

		/**
		 * Tells each callback that the surface exists, created and then changed at the full size,
		 * so a render loop can start. Iterating a copy stops a callback that changes the list from
		 * breaking the loop.
		 */
		@Implementation
		protected void onAttachedToWindow() {
			for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
				callback.surfaceCreated(holder);
				callback.surfaceChanged(holder, 0, width, height);
			}
		}
	}

	static class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
		/**
		 * Every lockCanvas draws on this one bitmap, so any pixels a frame does not repaint keep
		 * what the previous frame left there.
		 */
		final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		@Override
		public Canvas lockCanvas() {
			return new Canvas(bitmap);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		/**
		 * Copies the pixels, so later drawing cannot alter a frame that shot may be compressing
		 * under the same lock.
		 */
		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			synchronized (PlayHost.class) {
				lastFrame = bitmap.copy(Bitmap.Config.ARGB_8888, false);
			}
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, width, height);
		}
	}

	/** Stand-in media info: a file's duration is read from its WAV header. */
	@Implements(MediaPlayer.class)
	public static class Media extends ShadowMediaPlayer {
		String path;

		/**
		 * The 4-byte field at offset 28 is a canonical WAV header's byte rate, little-endian,
		 * hence reverseBytes. Everything past byte 44 counts as audio: 44144 bytes at 22050 per
		 * second give 44100 * 1000 / 22050 = 2000 ms. A non-positive rate or a failed read leaves
		 * 500.
		 */
		@Implementation
		protected void setDataSource(String path) throws java.io.IOException {
			this.path = path;
			int duration = 500;
			try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
				file.seek(28);
				int rate = Integer.reverseBytes(file.readInt());
				if (rate > 0) duration = (int) ((file.length() - 44) * 1000 / rate);
			} catch (Exception e) {
				// not a WAV file: the default length stands
			}
			addMediaInfo(DataSource.toDataSource(path), new MediaInfo(duration, 0));
			super.setDataSource(path);
		}
	}

	/** Reports each vibration the program asks for. */
	@Implements(className = "android.os.SystemVibrator")
	public static class Vibration extends ShadowSystemVibrator {
		/**
		 * Only the API 33 signature is shadowed.
		 */
		@Override
		@Implementation(minSdk = 33)
		protected void vibrate(int uid, String opPkg, Object effect, String reason, Object attributes) {
			System.out.println("vibrate: " + ((VibrationEffect) effect).getDuration() + " ms");
			super.vibrate(uid, opPkg, effect, reason, attributes);
		}
	}

	@Test
	public void play() throws Exception {
		// play.size is WIDTHxHEIGHT. With mdpi one dp is one pixel, so 480x320 yields
		// w480dp-h320dp and a screen the size of the Holder's bitmap.
		String[] size = System.getProperty("play.size", "480x320").split("x");
		width = Integer.parseInt(size[0]);
		height = Integer.parseInt(size[1]);
		RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-land-mdpi");
		// Adds a null seen entry with each player, so the two lists stay the same length.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			synchronized (players) {
				players.add(shadow);
				seen.add(null);
			}
		});
		String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")));
		// Takes the first activity whose body holds LAUNCHER before its own closing tag; the
		// (?!</activity>). part keeps a match from running on into a later activity. Class.forName
		// needs group 1 to be a full class name.
		Matcher m = Pattern.compile("<activity\\s[^>]*android:name=\"([^\"]+)\"[^>]*>(?:(?!</activity>).)*LAUNCHER",
				Pattern.DOTALL).matcher(manifest);
		if (!m.find()) throw new IllegalStateException("no launcher activity in the manifest");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(m.group(1));
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher).setup();
		System.out.println("started " + launcher.getName() + " at " + width + "x" + height);
		String steps = System.getProperty("play.steps", "").trim();
		// Steps are whitespace-separated name:arg tokens split at the first colon, for example
		// wait:1000, tap:240,160 (down, 50 ms, up) or key:BACK for KEYCODE_BACK; an empty property
		// runs none.
		for (String step : steps.isEmpty() ? new String[0] : steps.split("\\s+")) {
			String[] parts = step.split(":", 2);
			String arg = parts.length > 1 ? parts[1] : "";
			// Read on each step, so events reach the new activity after a restart.
			Activity activity = controller.get();
			switch (parts[0]) {
				case "wait":
					run(Long.parseLong(arg));
					break;
				case "tap":
					touch(activity, MotionEvent.ACTION_DOWN, arg);
					run(50);
					touch(activity, MotionEvent.ACTION_UP, arg);
					break;
				case "down":
					touch(activity, MotionEvent.ACTION_DOWN, arg);
					break;
				case "move":
					touch(activity, MotionEvent.ACTION_MOVE, arg);
					break;
				case "up":
					touch(activity, MotionEvent.ACTION_UP, arg);
					break;
				case "key":
					int code = KeyEvent.keyCodeFromString("KEYCODE_" + arg);
					activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
					run(50);
					activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
					break;
				case "shot":
					shot(arg);
					break;
				case "restart":
					controller.pause().stop().destroy();
					run(100);
					controller = Robolectric.buildActivity(launcher).setup();
					break;
				default:
					throw new IllegalArgumentException("unknown step " + step);
			}
			// Each step ends with 20 ms of running, so its events are handled before the next step
			// starts.
			System.out.println("step " + step);
			run(20);
		}
		System.out.println("activity finishing: " + controller.get().isFinishing());
	}

	/** Lets the program run for ms milliseconds of real time, with the main looper's clock kept in step. */
	static void run(long ms) throws InterruptedException {
		// idleFor moves the looper clock by the real time each sleep took, so posted delays fire
		// on schedule; the do-while runs one slice even for 0 ms.
		long end = System.currentTimeMillis() + ms;
		long last = System.currentTimeMillis();
		do {
			Thread.sleep(5);
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
			reportSounds();
		} while (last < end);
	}

	// A sound prints when a player is seen STARTED after any other state, the initial null
	// included; a stop and restart between two polls goes unreported.
	static void reportSounds() {
		synchronized (players) {
			for (int i = 0; i < players.size(); i++) {
				ShadowMediaPlayer.State state = players.get(i).getState();
				if (state == ShadowMediaPlayer.State.STARTED && seen.get(i) != state)
					System.out.println("sound: " + new File(String.valueOf(((Media) players.get(i)).path)).getName());
				seen.set(i, state);
			}
		}
	}

	// at is "x,y"; the event uses one time as both its down time and its event time, and it is
	// recycled after dispatch.
	static void touch(Activity activity, int action, String at) {
		String[] xy = at.split(",");
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	// The directory is made even when nothing has been presented yet.
	static void shot(String name) throws Exception {
		File file = new File("target/play/" + name + ".png");
		file.getParentFile().mkdirs();
		synchronized (PlayHost.class) {
			if (lastFrame == null) {
				System.out.println("shot " + name + ": nothing presented yet");
				return;
			}
			try (FileOutputStream out = new FileOutputStream(file)) {
				lastFrame.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		System.out.println("shot " + file.getPath());
	}
}
