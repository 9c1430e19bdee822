package unnamed;

/**
 * The planned path of a delivery: from the release point to the spot where it pitches, for a
 * bowler type (1 = spin, which turns more).
 */
public class Trajectory {
   public Anchor from = new Anchor();
   public Anchor to = new Anchor();
   public int type;

   public void setTrajectory(Trajectory other) {
      this.from.copyFrom(other.from);
      this.to.copyFrom(other.to);
      this.type = other.type;
   }
}
