/*
 * Models a ball moving over a ground plane with height z and gravity 10, kept in world coordinates
 * and drawn through an oblique projection (toScreen, undone for ground points by pointToVector). A
 * hop is built by setting hopStart, which fixes worldHopStart, and then calling set, which derives
 * velocities, flight time, peak energy and the landing point; the launch methods do both and then
 * call simulate. While active, update advances elapsed by timeScale × dt and moves the ball; on
 * landing it marks finished, and with drag on it starts the next hop at once, from a ready replay
 * Pose or through settle. simulate, predictPath and timeToReach work through that same bounce
 * chain on local copies to predict the final landing, per-bounce rows or the time to reach a
 * screen point, without changing the flight state. unitScale is static and shared by all
 * instances.
 */
package unnamed;

/** Thrown-object motion model with simulation, trail, and target guidance helpers. */
public class ProjectileSim {

    /**
     * TRAIL_LENGTH is how many trail points are kept; TRAIL_SKIP is how many pushTrail calls are
     * skipped between recorded points, so one point is kept every fifth call.
     */
    private static final int TRAIL_LENGTH = 3, TRAIL_SKIP = 4;

    /**
     * Shared by every instance. Each resetScale sets it to peakHeight(70, 85), and toUnits divides
     * heights by it.
     */
    private static float unitScale;

    /**
     * flightTime is the current hop's flight time, |verticalSpeed| × 0.2 (2v/g with g = 10). energy is
     * its peak height, v²/20.
     */
    private float elapsed, flightTime, halfFlightTime, friction, energy;
    /**
     * setSpeed fills these from speed and the current angles: planarSpeed = speed ×
     * sin(elevation), verticalSpeed = speed × cos(elevation), and velX/velY split planarSpeed by
     * sin/cos of azimuth.
     */
    private float speed, planarSpeed, verticalSpeed, velX, velY;
    /**
     * travelled is the total time to the last predicted landing, set by simulate and predictPath.
     * timeScale multiplies dt in update. progress counts in-flight time, and hopDistance is the
     * ground length of the current hop.
     */
    private float travelled, timeScale, damping, progress, hopDistance;
    /**
     * Elevation is taken from the vertical, because cos gives the rising part. Azimuth is taken
     * from the +y axis, because cos feeds velY. setAngles keeps elevation in [0, 85].
     */
    private float azimuth, elevation;
    /**
     * Body size in pixels; minSize is the smallest width updateBounds lets the shadow shrink to.
     */
    private int bodyWidth, bodyHeight, minSize, padding;
    /**
     * sizeRatio is height / unitScale and scaledSize is bodyWidth × sizeRatio, the pixels taken
     * off the shadow width.
     */
    private float sizeRatio, scaledSize;

    /**
     * position is the ball on screen and hopLanding is where the current hop lands on screen.
     * hopStart is where the hop starts.
     */
    private Vector2 position, hopLanding, hopStart, pixelStep;
    /**
     * Screen point where the last predicted bounce ends, rounded, written by simulate and
     * predictPath.
     */
    private Vector2 landingPoint;
    /**
     * worldHopLanding holds the world point where the hop lands, and worldPosition holds the ball's
     * world position. worldHopStart is the world start point.
     */
    private Vector3 worldPosition, worldHopLanding, worldHopStart;
    /**
     * worldStep is the world step of the last update. worldLandingPoint is the world end
     * point of the predicted bounces.
     */
    private Vector3 worldStep, worldLandingPoint;

    /**
     * active gates update and visible gates draw. finished marks a landed hop, or a bounce chain
     * that has run out. drag turns on bouncing after landing and the bounce chain in the
     * predictions.
     */
    private boolean active, visible, finished, trailEnabled, drag;
    /**
     * trailTimer counts down the calls left before pushTrail records again; shotCount counts
     * landings in update.
     */
    private int trailTimer, shotCount;

    /**
     * When ready, this pose gives the angles and speed of the first bounce after landing. update
     * uses it once and then resets it.
     */
    private Pose replay;

    /**
     * Both rectangles hold a center in x/y; draw subtracts half the size to get the corner. The
     * shadow width shrinks with height.
     */
    public Rect2 bodyBounds, shadowBounds;
    /**
     * Newest point at index 0; (-1, -1) marks an empty slot, which drawTrail skips.
     */
    private Vector2[] trail;

    private int markerColor, bodyColor, trailColor;

    /**
     * Every vector, pose and rectangle is allocated before reset, because reset resets them in
     * place and would otherwise reach null fields.
     */
    public ProjectileSim() {
        position = new Vector2();
        hopLanding = new Vector2();
        hopStart = new Vector2();
        pixelStep = new Vector2();
        landingPoint = new Vector2();

        worldPosition = new Vector3();
        worldHopLanding = new Vector3();
        worldHopStart = new Vector3();
        worldStep = new Vector3();
        worldLandingPoint = new Vector3();

        replay = new Pose();
        bodyBounds = new Rect2();
        shadowBounds = new Rect2();

        trail = new Vector2[TRAIL_LENGTH];
        for (int i = 0; i < TRAIL_LENGTH; i++) trail[i] = new Vector2();

        reset();
    }

    /**
     * This is the peak height, v²/20, of the vertical part v = speed × cos(elevation). For
     * example, a vertical speed of 10 gives 5.
     */
    public static float peakHeight(float speed, float elevation) {
        float riseSpeed = speed * MathUtil.cos(elevation);
        return riseSpeed * riseSpeed * 0.25f * 0.2f;
    }

    /**
     * updateBounds uses this ratio to shrink the shadow as the ball rises.
     */
    public static float toUnits(float height) {
        return height / unitScale;
    }

    /**
     * This returns sqrt(10 × distance / sin(2 × elevation)). launchAt uses it to turn a
     * ground distance into a speed.
     */
    public static float speedForDistance(float distance, float elevation) {
        // This is the range formula with g = 10: a hop covers speed² × sin(2 × elevation) / 10.
        // For example, distance 10 with sin(2 × elevation) = 1 gives sqrt(100) = 10.
        return MathUtil.sqrt(10f * distance / MathUtil.sin(2f * elevation));
    }

    /**
     * This is the inverse of peakHeight: the speed whose vertical part rises to height. For
     * example, height 5 with cos = 1 gives sqrt(25) × 2 = 10.
     */
    public static float speedForHeight(float height, float elevation) {
        return MathUtil.sqrt(5f * height) * 2f / MathUtil.cos(elevation);
    }

    /**
     * The ground length is horizontal speed × flight time, with flight time 0.2 × |vertical
     * speed|. Azimuth only splits the horizontal speed, so it does not change the length. For
     * example, speed 10 with sin 0.6 and cos 0.8 gives horizontal 6 and flight 1.6, so the length
     * is 9.6.
     */
    public static float hopLength(float hopSpeed, float hopElevation, float hopAzimuth) {
        float horizontal = hopSpeed * MathUtil.sin(hopElevation);
        float fx = horizontal * MathUtil.sin(hopAzimuth);
        float fy = horizontal * MathUtil.cos(hopAzimuth);
        float flightTime = MathUtil.abs(hopSpeed * MathUtil.cos(hopElevation) * 0.2f);
        fx *= flightTime;
        fy *= flightTime;
        return MathUtil.sqrt(fy * fy + fx * fx);
    }

    /**
     * This is the time at which an arc with vertical speed riseSpeed is at height height. apexTime is the
     * time to apex. The result is apexTime − b while rising, or apexTime + b when falling is set. For
     * example, riseSpeed = 10 and height 3.2 give apexTime 1 and b 0.6, so 0.4 or 1.6.
     */
    public static float solveTime(float height, float hopSpeed, float hopElevation, boolean falling) {
        float riseSpeed = hopSpeed * MathUtil.cos(hopElevation);
        // Half the flight time 0.2 × riseSpeed, where the arc peaks.
        float apexTime = riseSpeed * 0.2f * 0.5f;
        float time;
        // A height above the apex, riseSpeed × apexTime − 5 × apexTime², yields 0.
        if (height > riseSpeed * apexTime - 5.0f * apexTime * apexTime) {
            time = 0.0f;
        } else {
            // The roots of 5t² − riseSpeed × t + height = 0 are apexTime ± b.
            float b = MathUtil.sqrt(apexTime * apexTime - height * 0.2f);
            time = !falling ? apexTime - b : b + apexTime;
        }
        return time;
    }

    /**
     * This works like positionAt with explicit speed and angles. Outside [0, flight time] it
     * returns (0, 0, 0), without start.
     */
    public static Vector3 stateAt(float time, Vector3 start, float speed, float elevation, float azimuth) {
        Vector3 point = new Vector3();
        point.reset();

        float groundSpeed = MathUtil.sin(elevation) * speed;
        float verticalSpeed = MathUtil.cos(elevation) * speed;

        float vx = groundSpeed * MathUtil.sin(azimuth);
        float vy = groundSpeed * MathUtil.cos(azimuth);
        // The time until the arc comes back to the start height; abs keeps it positive for a
        // negative vertical part.
        float flightTime = MathUtil.abs(0.2f * verticalSpeed);
        if (!(time >= 0 && time <= flightTime)) {
            return point;
        }

        point.x = vx * time;
        point.y = vy * time;
        point.z = verticalSpeed * time - 5.0f * time * time;

        // Heights under 0.05 snap to the ground, so both ends of the arc read exactly 0 before
        // start is added.
        if (point.z < 0.05f) point.z = 0.0f;
        point.add(start);

        return point;
    }

    /**
     * This is the arc height v × t − 5t² for a hop that starts at ground level, with v = speed ×
     * cos(elevation). For example, v 10 at time 0.4 gives 3.2.
     */
    public static float heightAt(float time, float speed, float elevation) {
        float verticalSpeed = MathUtil.cos(elevation) * speed;
        // The height reads 0 for a time before 0.05 or from the landing time 0.2 × verticalSpeed
        // onward.
        if (time >= 0.2f * verticalSpeed || time < 0.05f) return 0.0f;
        return verticalSpeed * time - 5.0f * time * time;
    }

    /** Projects a world point onto the screen, drawing the depth axis at 45 degrees. */
    public static Vector2 toScreen(Vector3 world) {
        Vector2 screenPos = new Vector2();

        // Depth shifts the point right and up by y × cos 45°. For example, world (10, 10, 5) gives
        // depth 7.0711 and screen (17.07, −12.07).
        float depth = world.y * 0.70711f;
        screenPos.x = world.x + depth;
        // Screen y grows downward, so height and depth both go negative.
        screenPos.y = -(depth + world.z);

        return screenPos;
    }

    /**
     * This is the time to cover ground distance groundDistance at horizontal speed hopSpeed ×
     * sin(hopElevation); hopAzimuth only splits that speed into parts. For example, 9.6 at speed 6
     * gives 1.6. A horizontal speed of zero divides by zero.
     */
    public static float timeForDistance(float groundDistance, float hopSpeed, float hopElevation, float hopAzimuth) {
        float groundSpeed = MathUtil.sin(hopElevation) * hopSpeed;
        float vx = MathUtil.sin(hopAzimuth) * groundSpeed;
        float vy = groundSpeed * MathUtil.cos(hopAzimuth);
        return MathUtil.sqrt(groundDistance * groundDistance / (vy * vy + vx * vx));
    }

    /**
     * Euclidean distance between two screen points.
     */
    public static float distance(Vector2 fromPoint, Vector2 toPoint) {
        float deltaX = toPoint.x - fromPoint.x;
        float deltaY = toPoint.y - fromPoint.y;

        return MathUtil.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    /**
     * Ground distance between world points; z is ignored.
     */
    public static float planarDistance(Vector3 fromPoint, Vector3 toPoint) {
        float deltaX = toPoint.x - fromPoint.x;
        float deltaY = toPoint.y - fromPoint.y;

        return MathUtil.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    /**
     * This is the world heading from fromPoint to toPoint. It is 0 when both deltas are within 0.05. It
     * shifts by 180 for the left half-plane, so the +x/−y quadrant stays negative.
     */
    public static float angleBetweenVectors(Vector3 fromPoint, Vector3 toPoint) {
        float degenerate = 0.05f;
        float angle = 0.0f;
        float deltaX = toPoint.x - fromPoint.x;
        float deltaY = toPoint.y - fromPoint.y;

        // A target on top of the start has no heading, so it gives 0 rather than an angle of
        // noise.
        if (MathUtil.abs(deltaX) <= degenerate && MathUtil.abs(deltaY) <= degenerate) return 0.0f;

        // The examples below assume atan(−1) gives −45 degrees. For a target at (−1, 1) that is
        // −45; y grows, so the result is 135. For (−1, −1) it is 45; y falls, so the result is
        // 225. For (1, −1) it stays −45.
        angle = MathUtil.toDegrees(MathUtil.atan(deltaY / deltaX));

        if (toPoint.y > fromPoint.y) {
            if (angle <= degenerate) return angle + 180.0f;
        } else if (toPoint.y < fromPoint.y) {
            if (angle >= degenerate) return angle + 180.0f;
        }

        // A target straight to the left gives atan(0) = 0, so it is turned to 180 here.
        if (angle == 0) {
            if (fromPoint.x > toPoint.x) angle += 180;
        }

        return angle;
    }

    /**
     * This is the screen heading from fromPoint to toPoint. The atan angle is negated because
     * screen y grows downward. From the origin, (1, 1) gives −45 then 315, (−1, 1) gives 45 then
     * 225, (1, −1) stays 45 and (−1, −1) gives 135. The result is always within [0, 360).
     */
    public static float angleBetweenPoints(Vector2 fromPoint, Vector2 toPoint) {
        float degenerate = 0.05f;
        float angle = 0.0f;
        float deltaX = toPoint.x - fromPoint.x;
        float deltaY = toPoint.y - fromPoint.y;

        if (MathUtil.abs(deltaX) <= degenerate && MathUtil.abs(deltaY) <= degenerate) return 0.0f;

        angle = -MathUtil.toDegrees(MathUtil.atan(deltaY / deltaX));

        if (toPoint.y > fromPoint.y) {
            if (angle <= degenerate) {
                return angle + 360.0f;
            } else if (angle > degenerate) {
                return angle + 180.0f;
            }
        } else if (toPoint.y < fromPoint.y) {
            if (angle <= degenerate) return angle + 180.0f;
        }

        if (angle == 0) {
            if (fromPoint.x > toPoint.x) angle += 180;
        }

        return angle;
    }

    /** Inverse of toScreen for a point on the ground plane. */
    public static Vector3 pointToVector(Vector2 screenPoint) {
        // For a ground point, screen y = −0.70711 × world y and screen x = world x + 0.70711 ×
        // world y. Solving for the world point gives these lines. For example, screen (17.07,
        // −7.07) gives world (10, 10, 0).
        Vector3 worldPoint = new Vector3();

        float worldY = -(screenPoint.y * 1.41421f);
        float worldX = screenPoint.x;
        worldX += screenPoint.y;

        worldPoint.x = worldX;
        worldPoint.y = worldY;
        worldPoint.z = 0.0f;

        return worldPoint;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getElevation() {
        return elevation;
    }

    public float getAzimuth() {
        return azimuth;
    }

    /**
     * Moves each point one slot older and drops the oldest. Slot 0 is left empty for pushTrail to
     * fill.
     */
    public void shiftTrail() {
        for (int i = TRAIL_LENGTH - 1; i > 0; i--) {
            trail[i].copyFrom(trail[i - 1]);
        }
        trail[0].set(-1.0f, -1.0f);
    }

    /**
     * Restarting the countdown makes the next point wait TRAIL_SKIP calls.
     */
    public void clearTrail() {
        for (int i = 0; i < TRAIL_LENGTH; i++) trail[i].set(-1.0f, -1.0f);
        trailTimer = TRAIL_SKIP;
    }

    /**
     * This re-aims a ball that is already in the air. It picks a speed, finds the rising time at
     * which that arc is at the current height, and works back to where the arc would have left the
     * ground. It then restarts the hop from there at that time, so the ball goes on from where it
     * is along the new arc.
     */
    public float correctAim(float launchSpeed, float launchElevation, float launchAzimuth) {
        Vector3 current = new Vector3();
        Vector3 travel = new Vector3();
        current.copyFrom(worldPosition);
        float startSpeed = 0;
        float arcPeak = peakHeight(launchSpeed, launchElevation);

        // An arc peaking under 1.5 × the current height is swapped for one peaking at 3 × that
        // height, so it reaches current.z. For example, z 2 and peak 2 call speedForHeight(6,
        // elevation).
        if (arcPeak < current.z * 1.5f) startSpeed = speedForHeight(current.z * 3.0f, launchElevation);

        // Both a skipped branch (0) and a tiny computed speed fall back to launchSpeed. If that
        // arc peaks below current.z, solveTime then gives 0.
        if (!(startSpeed > 0.59f)) startSpeed = launchSpeed;

        // This takes the rising root, so the new hop starts on its way up.
        float startTime = solveTime(current.z, startSpeed, launchElevation, false);
        travel = stateAt(startTime, current, startSpeed, launchElevation, launchAzimuth);
        travel.subtract(current);
        // Removing the displacement gives the launch point. It lies at ground height because the
        // arc reaches current.z at startTime.
        current.subtract(travel);
        // The trip through toScreen and pointToVector keeps x and y and sets z to 0.
        setHopStart(toScreen(current));
        set(startSpeed, launchElevation, launchAzimuth, startTime);
        return startTime;
    }

    /**
     * This works like correctAim, with the speed taken from distance through speedForDistance.
     */
    public float solveAim(float distance, float launchElevation, float launchAzimuth) {
        // Unlike correctAim, this does not check that the arc reaches current.z; such an arc makes
        // solveTime return 0.
        Vector3 current = new Vector3();
        Vector3 travel = new Vector3();
        current.copyFrom(worldPosition);
        float startSpeed = speedForDistance(distance, launchElevation);
        float startTime = solveTime(current.z, startSpeed, launchElevation, false);
        travel = stateAt(startTime, current, startSpeed, launchElevation, launchAzimuth);
        travel.subtract(current);
        current.subtract(travel);
        setHopStart(toScreen(current));
        set(startSpeed, launchElevation, launchAzimuth, startTime);
        return startTime;
    }

    /**
     * Returns a copy, so callers cannot move the hop start.
     */
    public Vector2 getHopStart() {
        Vector2 temp = new Vector2();
        temp.copyFrom(hopStart);
        return temp;
    }

    /**
     * Returns a rounded copy; the stored landing point keeps its fraction.
     */
    public Vector2 getHopLanding() {
        Vector2 temp = new Vector2();

        temp.x = MathUtil.round(hopLanding.x);
        temp.y = MathUtil.round(hopLanding.y);

        return temp;
    }

    /**
     * This returns the time along the predicted bounces at which the ball is at screen point
     * point. The height there goes to heightOut[0], which needs at least one
     * slot. Distances are measured from hopStart, the launch point.
     */
    public float timeToReach(Vector2 point, float[] heightOut) {
        Vector3 bounceWorld;
        float hopEnd, hopAzimuth, hopElevation, hopEnergy;
        bounceWorld = new Vector3();
        // hopEnd and stepStart hold cumulative times, starting at the first hop's flight time.
        hopEnd = flightTime;
        hopAzimuth = azimuth;
        hopElevation = elevation;
        hopEnergy = energy;

        bounceWorld.copyFrom(worldHopLanding);

        heightOut[0] = 0;
        // These are screen distances from the launch point. The choice of hop below assumes point
        // lies along the shot line.
        float pointDistance = distance(hopStart, point);
        float landingDistance = distance(hopStart, landingPoint);
        float hopLandingDistance = distance(hopStart, hopLanding);
        float result;
        // A point within half a pixel of the final landing gets the whole travelled time. That
        // time comes from the last simulate or predictPath call.
        if (MathUtil.abs(landingDistance - pointDistance) <= 0.5f) {
            heightOut[0] = 0;
            result = travelled;
        } else if (pointDistance <= hopLandingDistance) {
            result = timeForDistance(planarDistance(worldHopStart, pointToVector(point)), speed, hopElevation, hopAzimuth);
            heightOut[0] = heightAt(result, speed, hopElevation);
        } else {
            // A point more than half a pixel past the final landing is unreachable, so the result
            // is 0 with height 0.
            if (!(pointDistance > landingDistance + 0.5f)) {
                Pose pose = new Pose();

                pose.copyFrom(replay);

                // a replayed bounce overrides heading, elevation and energy of the first hop
                if (pose.isReady()) {
                    // The pose's turn is scaled by elevation × 0.0085 and added to the current
                    // heading. update does the same when it uses the replay.
                    pose.turnAngle = hopAzimuth + hopElevation * 0.0085f * pose.turnAngle;
                    hopAzimuth = pose.turnAngle;
                    hopElevation = pose.bounceAngle;
                    hopEnergy = peakHeight(pose.bounceSpeed, hopElevation);
                }

                // Each hop keeps the elevation, and its speed makes the vertical part rise to
                // hopEnergy. For example, energy 0.8 with cos 0.8 gives q = 31.25, speed 5 and
                // hop time 0.8.
                float cosine = MathUtil.cos(hopElevation);
                float q = 20.0f / (cosine * cosine);
                float dirX = MathUtil.sin(hopElevation) * MathUtil.sin(hopAzimuth);
                float dirY = MathUtil.sin(hopElevation) * MathUtil.cos(hopAzimuth);
                float stepStart = flightTime;
                Vector2 bounceStart = new Vector2();
                bounceStart.copyFrom(hopLanding);
                // The bounces follow simulate, with the same 0.005 cutoff. The loop stops at the
                // first bounce whose end lies at or beyond point.
                while (hopEnergy > 0.005f) {
                    float hopSpeed;
                    if (pose.isReady()) {
                        hopSpeed = pose.bounceSpeed;
                        pose.reset();
                    } else {
                        // Each bounce keeps friction × the previous peak height. For example,
                        // friction 0.4 takes peak 5 to 2 and then to 0.8.
                        hopEnergy *= friction;
                        hopSpeed = MathUtil.sqrt(q * hopEnergy);
                    }

                    float hopFlight = MathUtil.abs(hopSpeed * cosine) * 0.2f;
                    hopEnd += hopFlight;

                    bounceWorld.x += hopSpeed * dirX * hopFlight;
                    bounceWorld.y = hopFlight * (hopSpeed * dirY) + bounceWorld.y;
                    bounceWorld.z = 0;

                    Vector2 bounceEnd = toScreen(bounceWorld);

                    // The time within this bounce is measured from its start, then shifted by the
                    // cumulative time at which the bounce begins.
                    if (pointDistance <= distance(hopStart, bounceEnd)) {
                        float hopTime = timeForDistance(planarDistance(pointToVector(bounceStart), pointToVector(point)), hopSpeed, hopElevation, hopAzimuth);
                        heightOut[0] = heightAt(hopTime, hopSpeed, hopElevation);

                        return hopTime + stepStart;
                    }

                    bounceStart.copyFrom(bounceEnd);
                    stepStart = hopEnd;
                }
                // If the chain ends before reaching point, the point counts as the final landing.
                result = travelled;
                heightOut[0] = 0;
                return result;
            }
            heightOut[0] = 0;
            result = 0.0f;
        }
        return result;
    }

    /**
     * This works out where the ball finally stops, summing each hop's flight time into travelled.
     * Run it after set, because it reads worldHopLanding, flightTime and energy.
     */
    public void simulate() {
        landingPoint.reset();
        worldLandingPoint.reset();
        // With drag off, the first landing is final, so travelled stays at flightTime and the
        // landing is just rounded.
        travelled = flightTime;

        worldLandingPoint.copyFrom(worldHopLanding);
        landingPoint.copyFrom(hopLanding);

        if (!drag) {
            landingPoint.x = MathUtil.round(landingPoint.x);
            landingPoint.y = MathUtil.round(landingPoint.y);

            worldLandingPoint.x = MathUtil.round(worldLandingPoint.x);
            worldLandingPoint.y = MathUtil.round(worldLandingPoint.y);

            return;
        }

        float hopAzimuth = azimuth;
        float hopElevation = elevation;
        float hopEnergy = energy;

        Pose pose = new Pose();
        pose.copyFrom(replay);

        if (pose.isReady()) {
            pose.turnAngle = hopAzimuth + hopElevation * 0.0085f * pose.turnAngle;
            hopAzimuth = pose.turnAngle;
            hopElevation = pose.bounceAngle;
            hopEnergy = peakHeight(pose.bounceSpeed, hopElevation);
        }

        float cosine = MathUtil.cos(hopElevation);
        float q = 20.0f / (cosine * cosine);
        float dirX = MathUtil.sin(hopElevation) * MathUtil.sin(hopAzimuth);
        float dirY = MathUtil.sin(hopElevation) * MathUtil.cos(hopAzimuth);
        // The loop ends because friction is clamped to at most 0.7, so energy shrinks on every
        // non-replay hop. For example, energy 5 with friction 0.4 takes 8 hops, the last at
        // 0.0033.
        while (hopEnergy > 0.005f) {
            float hopSpeed;
            // With a ready replay pose, the first hop uses pose.bounceSpeed as its speed, and energy is
            // not reduced for that hop.
            if (pose.isReady()) {
                hopSpeed = pose.bounceSpeed;
                pose.reset();
            } else {
                // This speed gives a vertical part whose peak equals the reduced hopEnergy.
                hopEnergy *= friction;
                hopSpeed = MathUtil.sqrt(q * hopEnergy);
            }

            float hopFlight = MathUtil.abs(hopSpeed * cosine * 0.2f);
            travelled += hopFlight;

            worldLandingPoint.x += hopSpeed * dirX * hopFlight;
            worldLandingPoint.y += hopSpeed * dirY * hopFlight;
            worldLandingPoint.z = 0;
        }
        // toScreen returns a new vector, so landingPoint is replaced rather than written in place.
        landingPoint = toScreen(worldLandingPoint);

        landingPoint.x = MathUtil.round(landingPoint.x);
        landingPoint.y = MathUtil.round(landingPoint.y);

        worldLandingPoint.x = MathUtil.round(worldLandingPoint.x);
        worldLandingPoint.y = MathUtil.round(worldLandingPoint.y);
    }

    /**
     * Azimuth is wrapped by one turn only when it is above 359.85, so 370 becomes 10 and negative
     * values stay as they are.
     */
    public void setAngles(float newElevation, float newAzimuth) {
        if (newAzimuth > 359.85f) newAzimuth -= 360.0f;

        // Elevation snaps to 0 below 0.05 and to 85 above 84.85, so it always ends in [0, 85].
        if (newElevation < 0.05f)
            newElevation = 0.0f;
        else if (newElevation > 84.85f)
            newElevation = 85;

        elevation = newElevation;
        azimuth = newAzimuth;
    }

    /**
     * This starts the next bounce from the landing point at elapsed 0. Its peak height is energy ×
     * friction; set then recomputes energy from the new vertical speed, which equals that peak.
     */
    public void settle() {
        float startSpeed = speedForHeight(energy * friction, elevation);
        // A speed of 0.59 or less ends the bouncing. For example, energy 5 and friction 0.4 with
        // cos 0.8 give height 2 and speed about 7.9, so bouncing goes on.
        if (startSpeed > 0.59f) {
            setHopStart(hopLanding);
            speed = startSpeed;
            set(speed, elevation, azimuth, 0.0f);
        } else
            finished = true;
    }

    public boolean isActive() {
        return active;
    }

    public float getHeight() {
        return worldPosition.z;
    }

    /**
     * The shadow returns to full body size, with the scale ratio zeroed until updateBounds
     * recomputes it from the height.
     */
    public void resetScale() {
        shadowBounds.set(0, 0, bodyWidth, bodyHeight);
        unitScale = peakHeight(70, 85);
        sizeRatio = 0.0f;
        scaledSize = 0.0f;
    }

    /**
     * This returns every state to its defaults. setBounds runs before resetScale because
     * resetScale reads bodyWidth and bodyHeight. setHopStart runs first so worldHopStart is valid.
     */
    public void reset() {
        active = false;
        visible = false;
        elapsed = 0.0f;
        progress = 0.0f;
        flightTime = 0.0f;
        hopDistance = 0.0f;
        energy = 0.0f;
        travelled = 0.0f;
        shotCount = 0;

        replay.reset();
        position.reset();
        worldPosition.reset();
        hopLanding.reset();
        worldHopLanding.reset();
        hopStart.reset();
        worldHopStart.reset();
        pixelStep.reset();
        worldStep.reset();
        landingPoint.reset();
        worldLandingPoint.reset();

        finished = false;
        setTrailEnabled(false);
        setDrag(false);
        setHopStart(0, 0);
        // With speed 0, the velocities come out 0 whatever the angles, so calling setAngles
        // afterwards is harmless.
        setSpeed(0);
        setAngles(0, 0);
        setBounds(4, 4, 1, 1);
        resetScale();
        setFriction(0.4f);
        setDamping(0.75f);
        setTimeScale(3);

        bodyBounds.set(0, 0, 4, 4);
        clearTrail();

        markerColor = 0xFFFFFFFF;
        bodyColor = 0xFF000000;
        trailColor = 0xFFE3E3E3;
    }

    /**
     * startTime is the start time within the hop. It is kept only in [0.05, flightTime], yet worldPosition
     * is still computed from it.
     */
    public void set(float launchSpeed, float launchElevation, float launchAzimuth, float startTime) {
        // Clearing all positions and steps first keeps the new hop from inheriting the last one's
        // values.
        elapsed = 0.0f;
        flightTime = 0.0f;
        finished = false;
        position.reset();
        worldPosition.reset();
        worldHopLanding.reset();
        hopLanding.reset();
        pixelStep.reset();
        worldStep.reset();

        // The old trail is dropped only when trails are drawn.
        if (trailEnabled) clearTrail();

        // Angles go in before speed, because setSpeed derives the velocity parts from the current
        // elevation and azimuth.
        setAngles(launchElevation, launchAzimuth);
        setSpeed(launchSpeed);

        // Flight time is 2v/g with g = 10. For example, vertical speed 8 gives 1.6 and a half time
        // of 0.8.
        flightTime = MathUtil.abs(verticalSpeed * 0.2f);
        halfFlightTime = flightTime * 0.5f;

        // Outside this range elapsed and progress stay 0, so the hop runs from its start.
        if (startTime >= 0.05f && startTime <= flightTime) {
            elapsed = startTime;
            progress = elapsed;
        }

        // Peak height v²/20, which settle and the bounce predictions reduce by friction.
        energy = verticalSpeed * verticalSpeed * 0.25f * 0.2f;
        worldHopLanding.x = velX * flightTime;
        worldHopLanding.y = velY * flightTime;
        worldHopLanding.z = 0;
        // worldHopStart must already hold the start point. hopLanding becomes the landing point on
        // screen.
        worldHopLanding.add(worldHopStart);
        hopLanding = toScreen(worldHopLanding);

        // Outside [0, flightTime] this gives (0, 0, 0), not the start point.
        worldPosition = positionAt(startTime);
        position = toScreen(worldPosition);

        // Ground length of this hop, computed from the clamped angles.
        hopDistance = hopLength(speed, elevation, azimuth);
        // The body returns to full size, and the shadow is then sized from the start height.
        bodyBounds.set(0, 0, bodyWidth, bodyHeight);
        resetScale();
        updateBounds(shadowBounds);
        bodyBounds.x = (int) MathUtil.round(position.x);
        bodyBounds.y = (int) MathUtil.round(position.y);
    }

    /**
     * This uses the velocities and flightTime stored by set, so it means something only after set.
     */
    public Vector3 positionAt(float time) {
        Vector3 point = new Vector3();
        point.reset();

        if (!(time >= 0 && time <= flightTime)) return point;

        point.x = velX * time;
        point.y = velY * time;
        point.z = verticalSpeed * time - 5.0f * time * time;

        // Heights under 0.05 snap to the ground before worldHopStart is added.
        if (point.z < 0.05f) point.z = 0.0f;
        point.add(worldHopStart);

        return point;
    }

    /**
     * The shadow is filled first, so the body marker is painted over it.
     */
    public void draw(Graphics g) {
        if (visible) {
            Rect2 square = new Rect2();
            // A shift right by one halves the size, turning the stored center into a corner. For
            // example, width 4 at x 10 gives left 8.
            square.set(shadowBounds.x - (shadowBounds.width >> 1), shadowBounds.y - (shadowBounds.height >> 1), shadowBounds.width, shadowBounds.height);
            g.fillRect(square, bodyColor, true);
            square.set(bodyBounds.x - (bodyBounds.width >> 1), bodyBounds.y - (bodyBounds.height >> 1), bodyBounds.width, bodyBounds.height);
            g.fillRect(square, markerColor, true);

            if (trailEnabled) drawTrail(g);
        }
    }

    /**
     * Each trail square has the body's size, with the trail point as its corner rather than its
     * center.
     */
    public void drawTrail(Graphics g) {
        Rect2 square;
        square = new Rect2();
        square.set(0, 0, bodyBounds.width, bodyBounds.height);
        for (int i = 0; i < TRAIL_LENGTH; i++) {
            // Empty slots hold x = −1, so this test skips them.
            if (trail[i].x >= 0.005f) {
                square.x = (int) trail[i].x;
                square.y = (int) trail[i].y;
                g.fillRect(square, trailColor, true);
            }
        }
    }

    /**
     * This sizes bounds as a square shadow: width = bodyWidth − round(bodyWidth × height /
     * unitScale), kept within [minSize, bodyWidth]. For example, width 4 at half of unitScale
     * gives 2.
     */
    public void updateBounds(Rect2 bounds) {
        sizeRatio = toUnits(worldPosition.z);
        scaledSize = bodyWidth * sizeRatio;

        if (elapsed <= halfFlightTime) {
            bounds.width = bodyWidth;
            bounds.width -= (int) MathUtil.round(scaledSize);
        } else {
            bounds.width = bodyWidth;
            bounds.width -= (int) MathUtil.round(scaledSize);
        }

        if (bounds.width < minSize) {
            bounds.width = minSize;
        } else if (bounds.width > bodyWidth) {
            bounds.width = bodyWidth;
        }

        bounds.height = bounds.width;
        bounds.x = (int) MathUtil.round(position.x);
        // Screen y includes −height, so adding the height back puts the shadow at the ground point
        // under the ball.
        bounds.y = (int) MathUtil.round(position.y + worldPosition.z);
    }

    /**
     * This records a rounded point only when the countdown has run out, then restarts the
     * countdown.
     */
    public void pushTrail(Vector2 point) {
        if (trailTimer > 0) {
            trailTimer--;
        } else {
            shiftTrail();
            trail[0].x = MathUtil.round(point.x);
            trail[0].y = MathUtil.round(point.y);
            trailTimer = TRAIL_SKIP;
        }
    }

    /**
     * The position is not recomputed here; the next update places the ball from the new elapsed
     * plus that step.
     */
    public void setElapsed(float elapsed) {
        // Values outside [0.05, flightTime] are ignored.
        if (!(elapsed >= 0.05f && elapsed <= flightTime)) return;

        this.elapsed = elapsed;
        progress = this.elapsed;
    }

    /**
     * These are the same sizes that reset passes to setBounds.
     */
    public void setDefaultBounds() {
        bodyWidth = 4;
        bodyHeight = 4;
        minSize = 1;
        padding = 1;
    }

    public void setTimeScale(float g) {
        // timeScale scales time in update and is clamped to [3, 9].
        timeScale = (g < 3) ? 3f : ((g > 9) ? 9f : g);
    }

    /**
     * There is no upper limit here, and 0 stops elapsed and the motion in update.
     */
    public void setRawTimeScale(float g) {
        timeScale = (g < 0) ? 0f : g;
    }

    /**
     * The velocity parts are derived only here, so changing the angles later needs another
     * setSpeed. set makes both calls.
     */
    public void setSpeed(float aSpeed) {
        speed = aSpeed;
        planarSpeed = speed * MathUtil.sin(elevation);
        verticalSpeed = speed * MathUtil.cos(elevation);

        velX = planarSpeed * MathUtil.sin(azimuth);
        velY = planarSpeed * MathUtil.cos(azimuth);
    }

    /**
     * Kept within [0.3, 1].
     */
    public void setDamping(float d) {
        damping = (d > 1f) ? 1f : ((d < 0.3f) ? 0.3f : d);
    }

    /**
     * friction is the share of peak height kept per bounce in settle, simulate, predictPath and
     * timeToReach. It is kept within [0.2, 0.7].
     */
    public void setFriction(float f) {
        friction = (f < 0.2f) ? 0.2f : ((f > 0.7f) ? 0.7f : f);
    }

    /**
     * worldHopStart is rebuilt as a ground point, so both start fields stay in step.
     */
    public void setHopStart(float x, float y) {
        hopStart.x = x;
        hopStart.y = y;

        worldHopStart = pointToVector(hopStart);
    }

    /**
     * Same as the other overload, copying from a point.
     */
    public void setHopStart(Vector2 point) {
        hopStart.copyFrom(point);

        worldHopStart = pointToVector(hopStart);
    }

    /**
     * The hopStart must be set before set(), which reads worldHopStart. timeScale comes from
     * replay.pace.
     */
    public void launchWithReplay(Vector2 shotTarget, float power, float angle, float azimuth, float elapsed,
                                 Pose replay) {
        progress = 0.0f;
        shotCount = 0;

        // The pose is copied into this object's own Pose, which update changes and resets as
        // bounces use it.
        this.replay.copyFrom(replay);

        setDamping(0.75f);
        setFriction(0.4f);
        // pace is clamped into [3, 9] by setTimeScale.
        setTimeScale(this.replay.pace);
        setHopStart(shotTarget.x, shotTarget.y);

        set(power, angle, azimuth, elapsed);
        // simulate runs after set, because it reads the hop that set just built.
        simulate();
    }

    /**
     * This keeps the current hopStart as the start and clears any replay.
     */
    public void launch(float speed, float angle, float azimuth, float elapsed) {
        progress = 0.0f;
        shotCount = 0;

        replay.reset();

        setDamping(0.75f);
        setFriction(0.4f);
        set(speed, angle, azimuth, elapsed);
        simulate();
    }

    /**
     * The heading comes from the world angle between the points. startTime is the start time.
     */
    public void launchAt(Vector2 origin, Vector2 target, float launchElevation, float startTime) {
        setHopStart(origin.x, origin.y);

        float distance = planarDistance(pointToVector(origin), pointToVector(target));
        // Subtracting the world heading from 90 turns an angle taken from +x toward +y into one
        // taken from +y, the axis setSpeed pairs with cos.
        float angle = 90.0f - angleBetweenVectors(pointToVector(origin), pointToVector(target));

        float speed = speedForDistance(distance, launchElevation);
        speed *= GameScreen.scale;

        launch(speed, launchElevation, angle, startTime);
    }

    /**
     * This uses the same distance-based speed and heading as launchAt, then hands off to
     * launchWithReplay, which sets hopStart from origin again.
     */
    public void launchAtWithReplay(Vector2 origin, Vector2 target, float launchElevation, float startTime, Pose replay) {
        setHopStart(origin.x, origin.y);

        float distance = planarDistance(pointToVector(origin), pointToVector(target));
        float angle = 90.0f - angleBetweenVectors(pointToVector(origin), pointToVector(target));

        float speed = speedForDistance(distance, launchElevation);
        launchWithReplay(origin, speed, launchElevation, angle, startTime, replay);
    }

    public float getFlightTime() {
        return flightTime;
    }

    public int getShotCount() {
        return shotCount;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Valid after simulate or predictPath; it is the total time to the final landing.
     */
    public float getTravelled() {
        return travelled;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Returns a rounded copy of the screen position.
     */
    public Vector2 getPosition() {
        Vector2 temp = new Vector2();
        temp.x = MathUtil.round(position.x);
        temp.y = MathUtil.round(position.y);
        return temp;
    }

    public Vector2 getLandingPoint() {
        Vector2 temp = new Vector2();
        temp.copyFrom(landingPoint);
        return temp;
    }

    public float getTimeScale() {
        return timeScale;
    }

    /**
     * The ready flag decides whether the next landing uses the replay pose or settle.
     */
    public void setReplayMode(boolean replayMode) {
        replay.setReady(replayMode);
    }

    /**
     * With d true, update keeps bouncing after landing and the predictions follow the bounce
     * chain.
     */
    public void setDrag(boolean d) {
        drag = d;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setTrailEnabled(boolean enabled) {
        trailEnabled = enabled;
    }

    /**
     * A value of 0 leaves that color unchanged.
     */
    public void setColors(int marker, int body, int trail) {
        if (marker != 0) markerColor = marker;
        if (body != 0) bodyColor = body;
        if (trail != 0) trailColor = trail;
    }

    /**
     * The new sizes take effect at the next set or resetScale.
     */
    public void setBounds(int width, int height, int mSize, int pad) {
        bodyWidth = width;
        bodyHeight = height;
        minSize = mSize;
        padding = pad;
    }

    public float getElapsed() {
        return elapsed;
    }

    /**
     * elapsed keeps advancing by timeScale × dt after landing, but progress advances only in flight.
     */
    public void update(float dt) {
        if (!active) return;

        // For example, dt 0.1 at timeScale 3 moves elapsed 0.3.
        float timeStep = timeScale * dt;

        elapsed += timeStep;
        if (!finished) progress += timeStep;

        if (!finished) {
            if (elapsed >= flightTime) {
                // The overshoot past landing is taken back out. For example, flightTime 1.6,
                // elapsed 1.5 and step 0.3 give elapsed 1.8, progress reduced by 0.2 and elapsed
                // pinned to 1.6.
                progress -= elapsed - flightTime;
                elapsed = flightTime;
                finished = true;
                // The ball is snapped onto the exact landing point so rounding cannot leave it
                // short.
                worldPosition.copyFrom(worldHopLanding);
                position.copyFrom(hopLanding);
                pixelStep.reset();
                worldStep.reset();
                resetScale();
                if (trailEnabled) clearTrail();
                bodyBounds.x = (int) MathUtil.round(position.x);
                bodyBounds.y = (int) MathUtil.round(position.y);
                shotCount++;
            }
        }

        if (!finished) {
            // pixelStep ends as this update's pixel step of bodyBounds, and worldStep as its
            // world step.
            pixelStep.set(bodyBounds.x, bodyBounds.y);
            worldStep.copyFrom(worldPosition);
            worldPosition.x = velX * elapsed;
            worldPosition.y = velY * elapsed;
            worldPosition.z = verticalSpeed * elapsed - 5.0f * elapsed * elapsed;
            // No ground clamp is needed, since elapsed stays below flightTime here and the arc
            // height is never negative in that range.
            worldPosition.add(worldHopStart);
            position = toScreen(worldPosition);
            worldStep.x = worldPosition.x - worldStep.x;
            worldStep.y = worldPosition.y - worldStep.y;
            worldStep.z = worldPosition.z - worldStep.z;
            bodyBounds.x = (int) MathUtil.round(position.x);
            bodyBounds.y = (int) MathUtil.round(position.y);
            pixelStep.x = bodyBounds.x - pixelStep.x;
            pixelStep.y = bodyBounds.y - pixelStep.y;
            if (trailEnabled) pushTrail(position);
        }

        // This runs in the same update that landed, so the next hop starts without a resting
        // frame.
        if (drag && finished) {
            // a replayed bounce supplies the next hop's angles and speed
            if (replay.isReady()) {
                // The replay's turn is scaled by elevation × 0.0085 and added to the current
                // heading.
                float turn = replay.turnAngle * (elevation * 0.0085f);
                replay.turnAngle = turn + azimuth;

                setAngles(replay.bounceAngle, replay.turnAngle);
                // A replay speed of 0.59 or less ends the bouncing instead of starting a hop.
                if (replay.bounceSpeed > 0.59f) {
                    setHopStart(hopLanding);
                    speed = replay.bounceSpeed;
                    set(speed, elevation, azimuth, 0.0f);
                } else
                    finished = true;
                // Clearing the pose means later bounces go through settle.
                replay.reset();
            } else {
                settle();
            }
        }

        // The shadow is resized on every active update, including after landing.
        updateBounds(shadowBounds);
    }

    /**
     * This fills rows with screen x, screen y and cumulative time. Row 0 is the first landing,
     * then one row per bounce until energy is 0.05 or less or rows is full. Each row needs three
     * slots.
     */
    public void predictPath(float[][] rows) {
        landingPoint.reset();
        worldLandingPoint.reset();
        travelled = flightTime;

        worldLandingPoint.copyFrom(worldHopLanding);
        landingPoint.copyFrom(hopLanding);

        // Row 0 is written before the drag check, so rows needs at least one row.
        int i = 0;
        rows[i][0] = landingPoint.x;
        rows[i][1] = landingPoint.y;
        rows[i][2] = travelled;
        i++;

        // With drag off, row 0 is the only row written.
        if (!drag) {
            landingPoint.x = MathUtil.round(landingPoint.x);
            landingPoint.y = MathUtil.round(landingPoint.y);

            worldLandingPoint.x = MathUtil.round(worldLandingPoint.x);
            worldLandingPoint.y = MathUtil.round(worldLandingPoint.y);

            return;
        }

        float hopAzimuth = azimuth;
        float hopElevation = elevation;
        float hopEnergy = energy;

        Pose pose = new Pose();

        pose.copyFrom(replay);

        if (pose.isReady()) {
            pose.turnAngle = hopAzimuth + hopElevation * 0.0085f * pose.turnAngle;
            hopAzimuth = pose.turnAngle;
            hopElevation = pose.bounceAngle;
            hopEnergy = peakHeight(pose.bounceSpeed, hopElevation);
        }

        float cosine = MathUtil.cos(hopElevation);
        float q = 20.0f / (cosine * cosine);
        float dirX = MathUtil.sin(hopElevation) * MathUtil.sin(hopAzimuth);
        float dirY = MathUtil.sin(hopElevation) * MathUtil.cos(hopAzimuth);
        // Unlike simulate, this stops at energy 0.05 or when rows is full, so travelled and
        // landingPoint can end earlier than simulate's.
        while (i < rows.length && hopEnergy > 0.05f) {
            float hopSpeed;
            if (pose.isReady()) {
                hopSpeed = pose.bounceSpeed;
                pose.reset();
            } else {
                hopEnergy *= friction;
                hopSpeed = MathUtil.sqrt(q * hopEnergy);
            }

            float hopFlight = MathUtil.abs(hopSpeed * cosine * 0.2f);
            travelled += hopFlight;

            worldLandingPoint.x += hopSpeed * dirX * hopFlight;
            worldLandingPoint.y += hopSpeed * dirY * hopFlight;
            worldLandingPoint.z = 0.0f;

            Vector2 point;
            point = toScreen(worldLandingPoint);
            rows[i][0] = point.x;
            rows[i][1] = point.y;
            rows[i][2] = travelled;

            i++;
        }
        // The last bounce computed becomes the rounded landingPoint.
        landingPoint = toScreen(worldLandingPoint);

        landingPoint.x = MathUtil.round(landingPoint.x);
        landingPoint.y = MathUtil.round(landingPoint.y);

        worldLandingPoint.x = MathUtil.round(worldLandingPoint.x);
        worldLandingPoint.y = MathUtil.round(worldLandingPoint.y);
    }
}
