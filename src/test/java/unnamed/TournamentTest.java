package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.javaground.android.AndroidBridgeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A tournament as a user meets it: the draw of the groups before the first toss, the match saved, the last group
 * match lost (the first two match days are recorded as losses to keep it short), the points table, the semi-finals
 * and final decided without the user's team, man of the match and of the series, the winner's celebration and back
 * to the main menu. Then a team out in its semi-final: the final's winner is celebrated, and the About page after it
 * draws its text in its own style.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class TournamentTest {

	@After
	public void dropTheSave() {
		Storage.dir = null;
		DataSource.tournamentSaved = false;
	}

	ActivityController<AndroidBridgeActivity> controller;

	/** A new tournament, from the main menu to the draw of its groups (scene 19). */
	Activity toTheDraw() throws InterruptedException {
		Storage.dir = null;
		DataSource.tournamentSaved = false;
		controller = Robolectric.buildActivity(AndroidBridgeActivity.class).setup();
		Activity activity = QuickMatchTest.toMainMenu(controller);
		StartTest.tap(activity, 200, 150);
		// the menu's pages (intro, team, groups) are answered until the game's scenes take over
		for (int page = 0; page < 10 && GameView.getInstance().sceneManager.getCurrentScene() == 1; page++) {
			StartTest.tap(activity, 40, 302);
			StartTest.run(500);
		}
		QuickMatchTest.playUntil(activity, () -> GameScreen.currentScene == 19, 30000);
		return activity;
	}

	@Test
	public void anEliminatedTeamSeesTheKnockoutsDecidedAndTheWinnerCelebrated() throws Exception {
		Activity activity = toTheDraw();
		TournamentStore t = GameScreen2.tournament;
		int me = GameScreen2.userTeam;
		assertEquals(1, t.getRound());
		assertEquals(t.getOpponent(), GameScreen2.opponentTeam);
		assertEquals(TournamentStoreTest.group(t, me), TournamentStoreTest.group(t, GameScreen2.opponentTeam));
		StartTest.tap(activity, 40, 302);
		assertTrue(QuickMatchTest.until(() -> GameScreen.currentScene == 15, 5000));
		t.recordResult(me, GameScreen2.opponentTeam, 0);
		t.recordResult(me, t.getOpponent(), 0);
		GameScreen2.opponentTeam = t.getOpponent();
		GameScreen2.rosterSet.selectTeam(1, GameScreen2.opponentTeam);
		StartTest.tap(activity, 240, 242);
		assertTrue(QuickMatchTest.until(() -> GameScreen.currentScene == 16, 5000));
		StartTest.tap(activity, 240, 242);
		StartTest.run(500);
		if (GameScreen.currentScene == 16) {
			StartTest.tap(activity, 40, 302);
		}
		assertTrue(QuickMatchTest.until(() -> GameScreen.currentScene == 17, 5000));
		assertTrue(GameScreen2.saveManager.hasSave(1));

		QuickMatchTest.lastOver(activity);
		Match match = GameScreen.game.match;
		QuickMatchTest.playUntil(activity, () -> match.chasing && GameScreen.state == 1, 60000);
		QuickMatchTest.lastOver(activity);
		match.score = match.battingTeam == me ? 0 : match.target + 30;
		QuickMatchTest.playUntil(activity, () -> GameScreen.currentScene == 18, 60000);
		assertEquals(0, t.slotPoints[t.slotOf(me)]);
		assertTrue(t.isRoundOver());
		QuickMatchTest.playUntil(activity, () -> GameScreen.currentScene == 19 && t.getRound() == 3, 30000);
		assertTrue(GameScreen2.knockedOut);
		// the celebration (14) may be over before a poll sees it; its label stays
		QuickMatchTest.playUntil(activity, () -> GameScreen.currentScene == 14 || GameView.getInstance().sceneManager.getCurrentScene() == 1, 30000);
		Standing[] table = t.getStandings();
		int winner = (table[0].points >= table[4].points ? table[0] : table[4]).teamId;
		assertEquals(4, t.getRound());
		assertFalse(GameScreen2.saveManager.hasSave(1));
		assertEquals(4, t.records[t.slotOf(winner)].roundReached);
		assertEquals(GameScreen2.buttonLabels[winner + 152], GameScreen.getInstance().label);
		QuickMatchTest.playUntil(activity, () -> GameView.getInstance().sceneManager.getCurrentScene() == 1, 30000);
		StartTest.runUntil(() -> MenuScreen.screenId == 0);
		controller.pause().stop().destroy();
	}

	@Test
	public void aTeamOutInItsSemiFinalSeesTheFinalsWinnerCelebrated() throws Exception {
		Activity activity = toTheDraw();
		TournamentStore t = GameScreen2.tournament;
		int me = GameScreen2.userTeam;
		// the user's team tops the groups alone, then loses its semi-final; the fixtures page follows, as after it
		for (int day = 0; day < 3; day++) {
			t.recordResult(me, t.getOpponent(), 2);
		}
		java.util.Arrays.fill(t.slotPoints, 2);
		t.slotPoints[t.slotOf(me)] = 6;
		t.setRound(2);
		t.recordResult(me, t.getOpponent(), 0);
		GameScreen.getInstance().switchScene(19, true);
		QuickMatchTest.playUntil(activity, () -> GameScreen.currentScene == 14 || GameView.getInstance().sceneManager.getCurrentScene() == 1, 30000);
		int champion = -1;
		for (int i = 0; i < 8; i++) {
			champion = t.records[i].roundReached == 4 ? t.slotTeams[i] : champion;
		}
		assertTrue(champion != -1 && champion != me);
		assertEquals(champion, GameScreen.board.awardTeam);
		assertEquals(GameScreen2.buttonLabels[champion + 152], GameScreen.getInstance().label);
		// the celebration's black label style is gone from the About page
		QuickMatchTest.playUntil(activity, () -> GameView.getInstance().sceneManager.getCurrentScene() == 1, 30000);
		StartTest.tap(activity, 435, 270);
		assertEquals(3, MenuScreen.screenId);
		assertEquals(-1, GameScreen2.overlayLayer.paintContext.color);
		controller.pause().stop().destroy();
	}
}
