/*
 * Checks AimGauge against frame data given as text. Each line that is not a comment is one
 * animation of five-number frames, and the tests step those frames by time, hold or loop them,
 * stop them and place them.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class AimGaugeTest {
   /**
    * Null stays null, so the missing-data case reaches setFrameData.
    */
   private static AimGauge gauge(String data) {
      AimGauge gauge = new AimGauge(null);
      gauge.setFrameData(data == null ? null : data.getBytes());
      return gauge;
   }

   @Test
   public void parsesOneLinePerAnimationSkippingCommentsAndBlankLines() {
      AimGauge gauge = gauge("# sheet\n\n0 0 10 20 100 10 0 12 20 50\n5 5 8 8 30\n");
      assertTrue(gauge.isLoaded());
      assertEquals(2, gauge.frameCount(0));
      assertEquals(1, gauge.frameCount(1));
      assertEquals(0, gauge.frameCount(2));
      gauge.setPosition(0, 1, 7, 9);
      Rect2 r = gauge.getBounds(0);
      assertEquals(7, r.x);
      assertEquals(9, r.y);
      assertEquals(12, r.width);
      assertEquals(10, gauge.getFrameRect(0).x);
      assertEquals(0, gauge.getBounds(2, 0).width);
      // Frame 0 of animation 1 is 8 by 8, so with flags 1 | 32 the anchor 96,42 is 100 less half
      // the width and 50 less the full height.
      gauge.placeFrame(1, 0, 100, 50, (byte) (1 | 32));
      assertEquals(96, gauge.getAnchor(1).x);
      assertEquals(42, gauge.getAnchor(1).y);
   }

   @Test
   public void missingDataGivesNoAnimations() {
      AimGauge gauge = gauge(null);
      assertFalse(gauge.isLoaded());
      assertTrue(gauge.isFinished(0));
      assertFalse(gauge.isVisible(0));
   }

   @Test
   public void updateStepsFramesByTheirDurationsAndHoldsOrLoopsAtTheEnd() {
      // Frames last 100, 50 and 50 ms: 99 ms stays on frame 0, the 100th ms reaches frame 1, and
      // 200 ms in all ends on frame 2, which then holds.
      AimGauge gauge = gauge("0 0 1 1 100 0 0 1 1 50 0 0 1 1 50\n");
      gauge.animate(99, 0);
      assertEquals(0, gauge.currentFrame(0));
      gauge.animate(1, 0);
      assertEquals(1, gauge.currentFrame(0));
      gauge.animate(100, 0);
      assertTrue(gauge.isFinished(0));
      assertEquals(2, gauge.currentFrame(0));
      gauge.animate(500, 0);
      assertEquals(2, gauge.currentFrame(0));

      gauge.setPosition(0, 0, 0, 0);
      assertFalse(gauge.isFinished(0));
      gauge.setLooping(true);
      // Looping over the 200 ms total, 230 ms wraps to 30, which is frame 0, and flags finished;
      // 110 ms more reaches 140, inside frame 1 (100 to 150).
      gauge.animate(230, 0);
      assertTrue(gauge.isFinished(0));
      assertEquals(0, gauge.currentFrame(0));
      gauge.animate(110, 0);
      assertEquals(1, gauge.currentFrame(0));
   }

   @Test
   public void aStoppedSetDoesNotStepUntilStartedAgain() {
      AimGauge gauge = gauge("0 0 1 1 10 0 0 1 1 10\n");
      gauge.setActive(false);
      gauge.animate(15, 0);
      assertEquals(0, gauge.currentFrame(0));
      // setPosition restarts the set, after which 15 ms passes the first 10 ms frame.
      gauge.setPosition(0, 0, 0, 0);
      assertTrue(gauge.isActive());
      gauge.animate(15, 0);
      assertEquals(1, gauge.currentFrame(0));
   }
}
