package unnamed;

/**
 * Owner type of FrameParams: the view whose animations the parameters belong to (AimGauge).
 */
public class ParentView {
}
