package unnamed;

/**
 * A team's row in the tournament table: its id and its points.
 */
public class Standing {
   public int teamId;
   public int points;
}
