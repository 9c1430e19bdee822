/*
 * Ten states, each with a delay value and a validPrevious list naming the states it may be entered
 * from.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public enum PlayerState {
   Idle(200),
   Initialized(200),
   Preparing(200),
   Prepared(300),
   Started(400),
   Stopped(300),
   Paused(300),
   PlaybackCompleted(300),
   End(0),
   Error(200);

   /**
    * Filled by Arrays.asList, so the lists are fixed-size: set works, but add and remove throw.
    */
   List validPrevious;
   private final int delay;

   static {
      // Idle, End and Error accept every state, themselves included. Lists that name other
      // constants are filled here, once all constants exist.
      Idle.validPrevious = Arrays.asList(allStates());
      Initialized.validPrevious = Arrays.asList(new PlayerState[]{Idle});
      Preparing.validPrevious = Arrays.asList(new PlayerState[]{Initialized, Stopped});
      Prepared.validPrevious = Arrays.asList(new PlayerState[]{Initialized, Preparing, Stopped});
      Started.validPrevious = Arrays.asList(new PlayerState[]{Prepared, Paused, PlaybackCompleted});
      Stopped.validPrevious = Arrays.asList(new PlayerState[]{Prepared, Started, Paused, PlaybackCompleted});
      Paused.validPrevious = Arrays.asList(new PlayerState[]{Started});
      PlaybackCompleted.validPrevious = Arrays.asList(new PlayerState[]{Started});
      End.validPrevious = Arrays.asList(allStates());
      Error.validPrevious = Arrays.asList(allStates());
   }

   private PlayerState(int delay) {
      this.delay = delay;
   }

   public static PlayerState[] allStates() {
      return values().clone();
   }

   public int getDelay() {
      return this.delay;
   }
}
