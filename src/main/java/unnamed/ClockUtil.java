package unnamed;

import java.util.Vector;

/**
 * The shot chart (scene 23): every shot of the innings as a dot out from the batsman at the
 * chart centre, in the shot's direction (azimuth, degrees) and at a distance that grows with its
 * power. The shots since the last restart (this over) are drawn highlighted until hide.
 */
public class ClockUtil {
   public static Vector<float[]> shots = new Vector<>();
   static int overStart;
   static boolean highlight;
   public float targetX;
   public float targetY;

   public ClockUtil(GameScreen screen) {
   }

   public static void recordShot(float power, float azimuth) {
      shots.addElement(new float[] { power, azimuth });
   }

   /**
    * A new over: the shots from here on are this over's.
    */
   public static void restart() {
      overStart = shots.size();
      highlight = true;
   }

   public static void reset() {
      shots.removeAllElements();
      overStart = 0;
      highlight = false;
   }

   public void hide() {
      highlight = false;
   }

   public void draw() {
      int cx = GameScreen2.screenWidth >> 1;
      int cy = GameScreen2.screenHeight >> 1;
      int radius = cy - 20;
      Graphics g = GameScreen2.imageCanvas;
      g.fillRect(cx - 3, cy - 3, 6, 6, 0xFFFFFFFF, false);
      for (int i = 0; i < shots.size(); i++) {
         float[] shot = shots.elementAt(i);
         float r = Math.min(shot[0], 64.0F) * radius / 64.0F;
         double a = Math.toRadians(shot[1]);
         int x = cx + (int) (Math.cos(a) * r);
         int y = cy - (int) (Math.sin(a) * r);
         g.fillRect(x - 2, y - 2, 4, 4, highlight && i >= overStart ? 0xFFFFFF00 : 0xFFFFFFFF, false);
      }
   }
}
