/*
 * Checks ProjectileSim's helpers against each other and against its own stepping. speedForDistance
 * and hopLength must invert one another, and solveTime must give the rising or falling time at a
 * height. A sim started with launchAt or launch and stepped with update must come to rest on its
 * target. Frame loops are capped, so a sim that never finishes fails an assertion instead of
 * hanging.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ProjectileSimTest {
   @Test
   public void rangeForSpeedInvertsTheHopLength() {
      // Covers the angles 20, 35, 50, 65 and 80 degrees; each speed found for 90 units must give a
      // hop of 90 back within 0.05.
      for (float angle = 20.0F; angle <= 80.0F; angle += 15.0F) {
         float speed = ProjectileSim.speedForDistance(90.0F, angle);
         assertEquals(90.0F, ProjectileSim.hopLength(speed, angle, 30.0F), 0.05F);
      }
   }

   @Test
   public void solveTimeFindsBothCrossingsBelowTheApexOnly() {
      // vertical speed 10: apex 5 at t = 1
      assertEquals(0.4F, ProjectileSim.solveTime(3.2F, 10.0F, 0.0F, false), 1e-4F);
      // The height 10t - 5t² = 3.2 gives 5t² - 10t + 3.2 = 0, so t = (10 ± 6) / 10: 0.4 while
      // rising (false) and 1.6 while falling (true).
      assertEquals(1.6F, ProjectileSim.solveTime(3.2F, 10.0F, 0.0F, true), 1e-4F);
      // A height of 7 lies above the apex of 5, so there is no crossing and the result is 0.
      assertEquals(0.0F, ProjectileSim.solveTime(7.0F, 10.0F, 0.0F, false), 0.0F);
   }

   @Test
   public void launchAtLandsOnTheTarget() {
      float[][] targets = {{150.0F, 100.0F}, {100.0F, 160.0F}, {60.0F, 70.0F}};
      for (float[] t : targets) {
         ProjectileSim sim = new ProjectileSim();
         sim.setActive(true);
         sim.launchAt(new Vector2(100.0F, 100.0F), new Vector2(t[0], t[1]), 60.0F, 0.0F);
         // At most 400 steps of 0.05 s, which is 20 s of flight.
         for (int i = 0; i < 400 && !sim.isFinished(); i++) {
            sim.update(0.05F);
         }
         assertEquals(t[0], sim.getPosition().x, 1.0F);
         assertEquals(t[1], sim.getPosition().y, 1.0F);
      }
   }

   @Test
   public void launchedBallLandsAtTheAimedDistance() {
      ProjectileSim sim = new ProjectileSim();
      sim.setActive(true);
      sim.setHopStart(100.0F, 100.0F);
      // At 45 degrees the speed is chosen for 50 units, so the ball should land at x = 150 from
      // its start at 100, back at height 100.
      sim.launch(ProjectileSim.speedForDistance(50.0F, 45.0F), 45.0F, 90.0F, 0.0F);
      for (int i = 0; i < 200 && !sim.isFinished(); i++) {
         sim.update(0.05F);
      }
      assertTrue(sim.isFinished());
      assertEquals(150.0F, sim.getPosition().x, 1.0F);
      assertEquals(100.0F, sim.getPosition().y, 1.0F);
   }
}
