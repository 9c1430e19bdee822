package unnamed;

/** Thrown-object motion model with simulation, trail, and target guidance helpers. */
public class ProjectileSim {

    /**
     * The trail keeps 3 points. pushTrail skips four calls and records a point on the fifth.
     */
    private static final int TRAIL_LENGTH = 3, TRAIL_SKIP = 4;

    /**
     * This is shared by all instances and set only in resetScale, which every constructor reaches
     * through reset.
     */
    private static float unitScale;

    /**
     * range is the current hop's flight time, |verticalSpeed| × 0.2 (2v/g with g = 10). energy is
     * its peak height, v²/20.
     */
    private float elapsed, range, halfRange, friction, energy;
    private float speed, planarSpeed, verticalSpeed, velX, velY;
    private float travelled, gravity, damping, progress, peakHeight;
    private float azimuth, elevation;
    private int bodyWidth, bodyHeight, minSize, padding;
    private float sizeRatio, scaledSize;

    /**
     * position is the ball on screen and origin is where the current hop lands on screen.
     * targetPoint is where the hop starts.
     */
    private Vector2 position, origin, targetPoint, prevCell;
    private Vector2 landingPoint;
    /**
     * launchVelocity holds the world point where the hop lands, and velocity holds the ball's
     * world position. originOffset is the world start point.
     */
    private Vector3 velocity, launchVelocity, originOffset;
    /**
     * velocityChange is the world step of the last update. predictedVelocity is the world end
     * point of the predicted bounces.
     */
    private Vector3 velocityChange, predictedVelocity;

    private boolean active, visible, finished, trailEnabled, drag;
    private int trailTimer, shotCount;

    private Pose replay;

    public Rect2 bodyBounds, shadowBounds;
    private Vector2[] trail;

    private int markerColor, bodyColor, trailColor;

    public ProjectileSim() {
        position = new Vector2();
        origin = new Vector2();
        targetPoint = new Vector2();
        prevCell = new Vector2();
        landingPoint = new Vector2();

        velocity = new Vector3();
        launchVelocity = new Vector3();
        originOffset = new Vector3();
        velocityChange = new Vector3();
        predictedVelocity = new Vector3();

        replay = new Pose();
        bodyBounds = new Rect2();
        shadowBounds = new Rect2();

        trail = new Vector2[TRAIL_LENGTH];
        for (int i = 0; i < TRAIL_LENGTH; i++) trail[i] = new Vector2();

        reset();
    }

    /**
     * This is the peak height, v²/20, of the vertical part v = heightSpeed × cos(targetAngle). For
     * example, a vertical speed of 10 gives 5.
     */
    public static float dragEnergy(float heightSpeed, float targetAngle) {
        float vx = heightSpeed * MathUtil.cos(targetAngle);
        return vx * vx * 0.25f * 0.2f;
    }

    public static float toUnits(float heightSpeed) {
        return heightSpeed / unitScale;
    }

    /**
     * This returns sqrt(10 × heightSpeed / sin(2 × targetAngle)). launchAt uses it to turn a
     * ground distance into a speed.
     */
    public static float rangeForSpeed(float heightSpeed, float targetAngle) {
        return MathUtil.sqrt(10f * heightSpeed / MathUtil.sin(2f * targetAngle));
    }

    /**
     * This is the inverse of dragEnergy: the speed whose vertical part rises to heightSpeed. For
     * example, height 5 with cos = 1 gives sqrt(25) × 2 = 10.
     */
    public static float speedForRange(float heightSpeed, float targetAngle) {
        return MathUtil.sqrt(5f * heightSpeed) * 2f / MathUtil.cos(targetAngle);
    }

    /**
     * This is horizontal speed times flight time, the ground length of one hop. For example, speed
     * 10 with sin 0.6 and cos 0.8 gives 6 × 1.6 = 9.6.
     */
    public static float speedAtTime(float launchSpeed, float lockAngle, float playerAngle) {
        float horizontal = launchSpeed * MathUtil.sin(lockAngle);
        float fx = horizontal * MathUtil.sin(playerAngle);
        float fy = horizontal * MathUtil.cos(playerAngle);
        float scale = MathUtil.abs(launchSpeed * MathUtil.cos(lockAngle) * 0.2f);
        fx *= scale;
        fy *= scale;
        return MathUtil.sqrt(fy * fy + fx * fx);
    }

    /**
     * This is the time at which an arc with vertical speed e is at height heightSpeed. qrt is the
     * time to apex. The result is qrt − b while rising, or qrt + b when hasBearing is set. For
     * example, e = 10 and height 3.2 give qrt 1 and b 0.6, so 0.4 or 1.6.
     */
    public static float solveTime(float heightSpeed, float launchSpeed, float lockAngle, boolean hasBearing) {
        float e = launchSpeed * MathUtil.cos(lockAngle);
        float qrt = e * 0.2f * 0.5f;
        float hgx;
        // A height above the apex, e × qrt − 5 × qrt², yields 0.
        if (heightSpeed > e * qrt - 5.0f * qrt * qrt) {
            hgx = 0.0f;
        } else {
            float b = MathUtil.sqrt(qrt * qrt - heightSpeed * 0.2f);
            hgx = !hasBearing ? qrt - b : b + qrt;
        }
        return hgx;
    }

    /**
     * This works like velocityAt with explicit speed and angles. Outside [0, flight time] it
     * returns (0, 0, 0), without baseOffset.
     */
    public static Vector3 stateAt(float futureTime, Vector3 baseOffset, float pairAngle, float futureAngle, float futureAzimuth) {
        Vector3 gravOffset = new Vector3();
        gravOffset.reset();

        float temp = MathUtil.sin(futureAngle) * pairAngle;
        float startVel = MathUtil.cos(futureAngle) * pairAngle;

        float gHeight = temp * MathUtil.sin(futureAzimuth);
        float gVel = temp * MathUtil.cos(futureAzimuth);
        float futureTime2 = MathUtil.abs(0.2f * startVel);
        if (!(futureTime >= 0 && futureTime <= futureTime2)) {
            return gravOffset;
        }

        gravOffset.x = gHeight * futureTime;
        gravOffset.y = gVel * futureTime;
        gravOffset.z = startVel * futureTime - 5.0f * futureTime * futureTime;

        // Heights under 0.05 snap to 0, so near-ground values read as landed.
        if (gravOffset.z < 0.05f) gravOffset.z = 0.0f;
        gravOffset.add(baseOffset);

        return gravOffset;
    }

    /**
     * This is the height at time t. It is 0 before 0.05 and from the end of the flight on.
     */
    public static float heightDrop(float futureTime, float pairAngle, float futureAngle) {
        float startVel = MathUtil.cos(futureAngle) * pairAngle;
        if (futureTime >= 0.2f * startVel || futureTime < 0.05f) return 0.0f;
        return startVel * futureTime - 5.0f * futureTime * futureTime;
    }

    /** Projects a world point onto the screen, drawing the depth axis at 45 degrees. */
    public static Vector2 toScreen(Vector3 gravOffset) {
        Vector2 screenPos = new Vector2();

        // For example, world (10, 4, 0) maps to screen (12.83, −2.83). Screen y grows downward, so
        // height lifts the point.
        float gy45 = gravOffset.y * 0.70711f;
        screenPos.x = gravOffset.x + gy45;
        screenPos.y = -(gy45 + gravOffset.z);

        return screenPos;
    }

    /**
     * This is the time to cover ground distance v0 at horizontal speed v1 × sin(v2); v3 only
     * splits that speed into parts. For example, 9.6 at speed 6 gives 1.6. A horizontal speed of
     * zero divides by zero.
     */
    public static float distanceRatio(float v0, float v1, float v2, float v3) {
        float azimuth = MathUtil.sin(v2) * v1;
        float gvx = MathUtil.sin(v3) * azimuth;
        float gvy = azimuth * MathUtil.cos(v3);
        return MathUtil.sqrt(v0 * v0 / (gvy * gvy + gvx * gvx));
    }

    public static float distance(Vector2 v0, Vector2 left) {
        float right = left.x - v0.x;
        float world = left.y - v0.y;

        return MathUtil.sqrt(right * right + world * world);
    }

    /**
     * This is the ground distance; z is ignored.
     */
    public static float planarDistance(Vector3 v0, Vector3 left) {
        float right = left.x - v0.x;
        float world = left.y - v0.y;
        float gvx = 0.0f;

        gvx = right * right + world * world + gvx * gvx;

        return MathUtil.sqrt(gvx);
    }

    /**
     * This is the world heading from v0 to left. It is 0 when both deltas are within 0.05. It
     * shifts by 180 for the left half-plane, so the +x/−y quadrant stays negative.
     */
    public static float angleBetweenVectors(Vector3 v0, Vector3 left) {
        float degenerate = 0.05f;
        float angle = 0.0f;
        float right = left.x - v0.x;
        float world = left.y - v0.y;

        if (MathUtil.abs(right) <= degenerate && MathUtil.abs(world) <= degenerate) return 0.0f;

        angle = MathUtil.toDegrees(MathUtil.atan(world / right));

        if (left.y > v0.y) {
            if (angle <= degenerate) return angle + 180.0f;
        } else if (left.y < v0.y) {
            if (angle >= degenerate) return angle + 180.0f;
        }

        // When y is equal, atan gives 0, so only the x order chooses between 0 and 180.
        if (angle == 0) {
            if (v0.x > left.x) angle += 180;
        }

        return angle;
    }

    /**
     * This is the screen version. y is negated because screen y grows downward, and the result
     * falls in [0, 360), counter-clockwise on screen.
     */
    public static float angleBetweenPoints(Vector2 v0, Vector2 left) {
        float degenerate = 0.05f;
        float angle = 0.0f;
        float right = left.x - v0.x;
        float world = left.y - v0.y;

        if (MathUtil.abs(right) <= degenerate && MathUtil.abs(world) <= degenerate) return 0.0f;

        angle = -MathUtil.toDegrees(MathUtil.atan(world / right));

        if (left.y > v0.y) {
            if (angle <= degenerate) {
                return angle + 360.0f;
            } else if (angle > degenerate) {
                return angle + 180.0f;
            }
        } else if (left.y < v0.y) {
            if (angle <= degenerate) return angle + 180.0f;
        }

        if (angle == 0) {
            if (v0.x > left.x) angle += 180;
        }

        return angle;
    }

    /** Inverse of toScreen for a point on the ground plane. */
    public static Vector3 pointToVector(Vector2 v0) {
        Vector3 temp = new Vector3();

        // This runs toScreen backwards with z = 0: y = −1.41421 × sy and x = sx + sy. For example,
        // (12.83, −2.83) gives (10, 4, 0).
        float iy = -(v0.y * 1.41421f);
        float baseHeight = v0.x;
        baseHeight += v0.y;

        temp.x = baseHeight;
        temp.y = iy;
        temp.z = 0.0f;

        return temp;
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
     * The oldest point drops out, and slot 0 is marked empty with (-1, -1), which drawTrail skips.
     */
    public void shiftTrail() {
        for (int i = TRAIL_LENGTH - 1; i > 0; i--) {
            trail[i].copyFrom(trail[i - 1]);
        }
        trail[0].set(-1.0f, -1.0f);
    }

    public void clearTrail() {
        for (int i = 0; i < TRAIL_LENGTH; i++) trail[i].set(-1.0f, -1.0f);
        // Restarting the countdown delays the first recorded point by four calls.
        trailTimer = TRAIL_SKIP;
    }

    /**
     * This restarts the flight mid-arc from the current world position. If the arc would peak
     * under 1.5× the current height, the speed is raised to one that reaches 3× it.
     */
    public float correctAim(float launchSpeed, float lockAngle, float playerAngle) {
        Vector3 current = new Vector3();
        Vector2 currentScreen = new Vector2();
        Vector3 dt = new Vector3();
        current.copyFrom(velocity);
        currentScreen.copyFrom(position);
        float gStartSpeed = 0;
        float e = dragEnergy(launchSpeed, lockAngle);

        if (e < current.z * 1.5f) gStartSpeed = speedForRange(current.z * 3.0f, lockAngle);

        // This check also catches NaN. Speeds of 0.59 or less fall back to launchSpeed.
        if (!(gStartSpeed > 0.59f)) gStartSpeed = launchSpeed;

        // This is the rising-side time at which the arc reaches the current height. set() starts
        // the flight there, so the ball continues from where it is.
        float futureTime = solveTime(current.z, gStartSpeed, lockAngle, false);
        dt = stateAt(futureTime, current, gStartSpeed, lockAngle, playerAngle);
        dt.subtract(current);
        // Removing the displacement gives the launch point. It lies at ground height because the
        // arc reaches current.z at futureTime.
        current.subtract(dt);
        setTargetPoint(toScreen(current));
        set(gStartSpeed, lockAngle, playerAngle, futureTime);
        return futureTime;
    }

    /**
     * This works like correctAim, with the speed taken from maxRange through rangeForSpeed.
     */
    public float solveAim(float maxRange, float lockAngle, float playerAngle) {
        Vector3 current = new Vector3();
        Vector2 currentScreen = new Vector2();
        Vector3 dt = new Vector3();
        current.copyFrom(velocity);
        currentScreen.copyFrom(position);
        float gStartSpeed = rangeForSpeed(maxRange, lockAngle);
        float futureTime = solveTime(current.z, gStartSpeed, lockAngle, false);
        dt = stateAt(futureTime, current, gStartSpeed, lockAngle, playerAngle);
        dt.subtract(current);
        current.subtract(dt);
        setTargetPoint(toScreen(current));
        set(gStartSpeed, lockAngle, playerAngle, futureTime);
        return futureTime;
    }

    public Vector2 getTarget() {
        Vector2 temp = new Vector2();
        temp.copyFrom(targetPoint);
        return temp;
    }

    public Vector2 getOrigin() {
        Vector2 temp = new Vector2();

        temp.x = MathUtil.round(origin.x);
        temp.y = MathUtil.round(origin.y);

        return temp;
    }

    /**
     * This returns the time along the predicted bounces at which the ball is at screen point
     * replayShotSpeed. The height there goes to replayFrameElapsed[0], which needs at least one
     * slot. Distances are measured from targetPoint, the launch point.
     */
    public float timeToReach(Vector2 replayShotSpeed, float[] replayFrameElapsed) {
        Vector2 routeOrigin;
        Vector3 launchSeed;
        float lockAngle, playerAngle, heightSpeed, prevEnergy;
        routeOrigin = new Vector2();
        launchSeed = new Vector3();
        // lockAngle and stepStart hold cumulative times, starting at the first hop's flight time.
        lockAngle = range;
        playerAngle = azimuth;
        heightSpeed = elevation;
        prevEnergy = energy;

        launchSeed.copyFrom(launchVelocity);
        routeOrigin.copyFrom(origin);

        replayFrameElapsed[0] = 0;
        float pointDistance = distance(targetPoint, replayShotSpeed);
        float landingDistance = distance(targetPoint, landingPoint);
        float originDistance = distance(targetPoint, origin);
        float result;
        // A point within half a pixel of the final landing gets the full travelled time, on the
        // ground.
        if (MathUtil.abs(landingDistance - pointDistance) <= 0.5f) {
            replayFrameElapsed[0] = 0;
            result = travelled;
        } else if (pointDistance <= originDistance) {
            result = distanceRatio(planarDistance(originOffset, pointToVector(replayShotSpeed)), speed, heightSpeed, playerAngle);
            replayFrameElapsed[0] = heightDrop(result, speed, heightSpeed);
        } else {
            // A point beyond the final landing gets time 0.
            if (!(pointDistance > landingDistance + 0.5f)) {
                Pose pose = new Pose();

                pose.copyFrom(replay);

                // a replayed bounce overrides heading, elevation and energy of the first hop
                if (pose.isReady()) {
                    pose.maxX = playerAngle + heightSpeed * 0.0085f * pose.maxX;
                    playerAngle = pose.maxX;
                    heightSpeed = pose.minY;
                    prevEnergy = dragEnergy(pose.minX, heightSpeed);
                }

                // Each hop keeps the elevation, and its speed makes the vertical part rise to
                // prevEnergy. For example, energy 0.8 with cos 0.8 gives q = 31.25, speed 5 and
                // hop time 0.8.
                float cosine = MathUtil.cos(heightSpeed);
                float q = 20.0f / (cosine * cosine);
                float yx = MathUtil.sin(heightSpeed) * MathUtil.sin(playerAngle);
                float xy = MathUtil.sin(heightSpeed) * MathUtil.cos(playerAngle);
                float stepStart = range;
                Vector2 tempPos = new Vector2();
                tempPos.copyFrom(origin);
                while (prevEnergy > 0.005f) {
                    float frameStartTime;
                    if (pose.isReady()) {
                        frameStartTime = pose.minX;
                        pose.reset();
                    } else {
                        prevEnergy *= friction;
                        frameStartTime = MathUtil.sqrt(q * prevEnergy);
                    }

                    float temp = MathUtil.abs(frameStartTime * cosine) * 0.2f;
                    lockAngle += temp;

                    launchSeed.x += frameStartTime * yx * temp;
                    launchSeed.y = temp * (frameStartTime * xy) + launchSeed.y;
                    launchSeed.z = 0;

                    Vector2 tempPositionCopy = toScreen(launchSeed);

                    // The first hop that lands at least as far from the start as the point
                    // contains it. Its partial time is added to stepStart.
                    if (pointDistance <= distance(targetPoint, tempPositionCopy)) {
                        float hopTime = distanceRatio(planarDistance(pointToVector(tempPos), pointToVector(replayShotSpeed)), frameStartTime, heightSpeed, playerAngle);
                        replayFrameElapsed[0] = heightDrop(hopTime, frameStartTime, heightSpeed);

                        return hopTime + stepStart;
                    }

                    tempPos.copyFrom(tempPositionCopy);
                    stepStart = lockAngle;
                }
                result = travelled;
                replayFrameElapsed[0] = 0;
                return result;
            }
            replayFrameElapsed[0] = 0;
            result = 0.0f;
        }
        return result;
    }

    /**
     * This predicts where the bounces end; without drag, the first landing is the end. For
     * example, energy 5 with friction 0.4 gives eight hops. The last runs with energy 0.0033,
     * already below the threshold.
     */
    public void simulate() {
        landingPoint.reset();
        predictedVelocity.reset();
        travelled = range;

        predictedVelocity.copyFrom(launchVelocity);
        landingPoint.copyFrom(origin);

        if (!drag) {
            landingPoint.x = MathUtil.round(landingPoint.x);
            landingPoint.y = MathUtil.round(landingPoint.y);

            predictedVelocity.x = MathUtil.round(predictedVelocity.x);
            predictedVelocity.y = MathUtil.round(predictedVelocity.y);

            return;
        }

        float playerAngle = azimuth;
        float heightSpeed = elevation;
        float prevEnergy = energy;

        Pose pose = new Pose();
        pose.copyFrom(replay);

        if (pose.isReady()) {
            pose.maxX = playerAngle + heightSpeed * 0.0085f * pose.maxX;
            playerAngle = pose.maxX;
            heightSpeed = pose.minY;
            prevEnergy = dragEnergy(pose.minX, heightSpeed);
        }

        float cosine = MathUtil.cos(heightSpeed);
        float q = 20.0f / (cosine * cosine);
        float yx = MathUtil.sin(heightSpeed) * MathUtil.sin(playerAngle);
        float xy = MathUtil.sin(heightSpeed) * MathUtil.cos(playerAngle);
        float alignedSpeed = speed;
        while (prevEnergy > 0.005f) {
            float frameStartTime;
            // With a ready replay pose, the first hop uses pose.minX as its speed, and energy is
            // not reduced for that hop.
            if (pose.isReady()) {
                frameStartTime = pose.minX;
                pose.reset();
            } else {
                prevEnergy *= friction;
                frameStartTime = MathUtil.sqrt(q * prevEnergy);
            }
            alignedSpeed += frameStartTime;

            float temp = MathUtil.abs(frameStartTime * cosine * 0.2f);
            travelled += temp;

            predictedVelocity.x += frameStartTime * yx * temp;
            predictedVelocity.y += frameStartTime * xy * temp;
            predictedVelocity.z = 0;
        }
        landingPoint = toScreen(predictedVelocity);

        landingPoint.x = MathUtil.round(landingPoint.x);
        landingPoint.y = MathUtil.round(landingPoint.y);

        predictedVelocity.x = MathUtil.round(predictedVelocity.x);
        predictedVelocity.y = MathUtil.round(predictedVelocity.y);
    }

    /**
     * Headings above 359.85 wrap by one turn only. Elevation is clamped to [0, 85], and values
     * under 0.05 become 0.
     */
    public void setAngles(float heightSpeed, float lockAngle) {
        if (lockAngle > 359.85f) lockAngle -= 360.0f;

        if (heightSpeed < 0.05f)
            heightSpeed = 0.0f;
        else if (heightSpeed > 84.85f)
            heightSpeed = 85;

        elevation = heightSpeed;
        azimuth = lockAngle;
    }

    /**
     * This starts the next bounce from the landing point with the remaining energy. Speeds of 0.59
     * or less end the motion.
     */
    public void settle() {
        float gStartSpeed = speedForRange(energy * friction, elevation);
        if (gStartSpeed > 0.59f) {
            setTargetPoint(origin);
            speed = gStartSpeed;
            set(speed, elevation, azimuth, 0.0f);
        } else
            finished = true;
    }

    public boolean isActive() {
        return active;
    }

    public float getHeight() {
        return velocity.z;
    }

    /**
     * The shadow returns to full body size. unitScale becomes the peak height of speed 70 at angle
     * 85 and is shared by all instances.
     */
    public void resetScale() {
        shadowBounds.set(0, 0, bodyWidth, bodyHeight);
        unitScale = dragEnergy(70, 85);
        sizeRatio = 0.0f;
        scaledSize = 0.0f;
    }

    public void reset() {
        active = false;
        visible = false;
        elapsed = 0.0f;
        progress = 0.0f;
        range = 0.0f;
        peakHeight = 0.0f;
        energy = 0.0f;
        travelled = 0.0f;
        shotCount = 0;

        replay.reset();
        position.reset();
        velocity.reset();
        origin.reset();
        launchVelocity.reset();
        targetPoint.reset();
        originOffset.reset();
        prevCell.reset();
        velocityChange.reset();
        landingPoint.reset();
        predictedVelocity.reset();

        finished = false;
        setTrailEnabled(false);
        setDrag(false);
        setTargetXY(0, 0);
        setSpeed(0);
        setAngles(0, 0);
        // This must run before resetScale, which sizes the shadow from bodyWidth and bodyHeight.
        setBounds(4, 4, 1, 1);
        resetScale();
        setFriction(0.4f);
        setDamping(0.75f);
        setGravity(3);

        bodyBounds.set(0, 0, 4, 4);
        clearTrail();

        markerColor = 0xFFFFFFFF;
        bodyColor = 0xFF000000;
        trailColor = 0xFFE3E3E3;
    }

    /**
     * lockAngle is the start time within the hop. It is kept only in [0.05, range], yet velocity
     * is still computed from it.
     */
    public void set(float alignedSpeed, float heightSpeed, float playerAngle, float lockAngle) {
        elapsed = 0.0f;
        range = 0.0f;
        finished = false;
        position.reset();
        velocity.reset();
        launchVelocity.reset();
        origin.reset();
        prevCell.reset();
        velocityChange.reset();

        if (trailEnabled) clearTrail();

        // Angles must come first, because setSpeed splits the speed using elevation and azimuth.
        setAngles(heightSpeed, playerAngle);
        setSpeed(alignedSpeed);

        // For example, vertical speed 10 gives flight time 2, with the apex at 1.
        range = MathUtil.abs(verticalSpeed * 0.2f);
        halfRange = range * 0.5f;

        if (lockAngle >= 0.05f && lockAngle <= range) {
            elapsed = lockAngle;
            progress = elapsed;
        }

        energy = verticalSpeed * verticalSpeed * 0.25f * 0.2f;
        launchVelocity.x = velX * range;
        launchVelocity.y = velY * range;
        launchVelocity.z = 0;
        // originOffset must already hold the start point. origin becomes the landing point on
        // screen.
        launchVelocity.add(originOffset);
        origin = toScreen(launchVelocity);

        // Outside [0, range] this gives (0, 0, 0), not the start point.
        velocity = velocityAt(lockAngle);
        position = toScreen(velocity);

        peakHeight = speedAtTime(speed, elevation, azimuth);
        bodyBounds.set(0, 0, bodyWidth, bodyHeight);
        resetScale();
        updateBounds(shadowBounds);
        bodyBounds.x = (int) MathUtil.round(position.x);
        bodyBounds.y = (int) MathUtil.round(position.y);
    }

    /**
     * This is the world position at time t, with z = v × t − 5t² (gravity 10).
     */
    public Vector3 velocityAt(float futureTime) {
        Vector3 gravOffset = new Vector3();
        gravOffset.reset();

        if (!(futureTime >= 0 && futureTime <= range)) return gravOffset;

        gravOffset.x = velX * futureTime;
        gravOffset.y = velY * futureTime;
        gravOffset.z = verticalSpeed * futureTime - 5.0f * futureTime * futureTime;

        if (gravOffset.z < 0.05f) gravOffset.z = 0.0f;
        gravOffset.add(originOffset);

        return gravOffset;
    }

    public void draw(Graphics ts) {
        if (visible) {
            Rect2 tb = new Rect2();
            // Rectangles are centred on x, y by subtracting half the width and height.
            tb.set(shadowBounds.x - (shadowBounds.width >> 1), shadowBounds.y - (shadowBounds.height >> 1), shadowBounds.width, shadowBounds.height);
            ts.fillRect(tb, bodyColor, true);
            tb.set(bodyBounds.x - (bodyBounds.width >> 1), bodyBounds.y - (bodyBounds.height >> 1), bodyBounds.width, bodyBounds.height);
            ts.fillRect(tb, markerColor, true);

            if (trailEnabled) drawTrail(ts);
        }
    }

    public void drawTrail(Graphics ts) {
        Rect2 tb;
        tb = new Rect2();
        tb.set(0, 0, bodyBounds.width, bodyBounds.height);
        for (int i = 0; i < TRAIL_LENGTH; i++) {
            // Empty slots hold -1. Points with x below 0.005 are not drawn either.
            if (trail[i].x >= 0.005f) {
                tb.x = (int) trail[i].x;
                tb.y = (int) trail[i].y;
                ts.fillRect(tb, trailColor, true);
            }
        }
    }

    public void updateBounds(Rect2 ts) {
        // The shadow shrinks by the height's fraction of unitScale and stays within [minSize,
        // bodyWidth].
        sizeRatio = toUnits(velocity.z);
        scaledSize = bodyWidth * sizeRatio;

        if (elapsed <= halfRange) {
            ts.width = bodyWidth;
            ts.width -= (int) MathUtil.round(scaledSize);
        } else {
            ts.width = bodyWidth;
            ts.width -= (int) MathUtil.round(scaledSize);
        }

        if (ts.width < minSize) {
            ts.width = minSize;
        } else if (ts.width > bodyWidth) {
            ts.width = bodyWidth;
        }

        ts.height = ts.width;
        ts.x = (int) MathUtil.round(position.x);
        // Adding the height back cancels its term in position.y, which puts the shadow on the
        // ground under the ball.
        ts.y = (int) MathUtil.round(position.y + velocity.z);
    }

    public void pushTrail(Vector2 pushTrailPos) {
        // A point is recorded on every fifth call.
        if (trailTimer > 0) {
            trailTimer--;
        } else {
            shiftTrail();
            trail[0].x = MathUtil.round(pushTrailPos.x);
            trail[0].y = MathUtil.round(pushTrailPos.y);
            trailTimer = TRAIL_SKIP;
        }
    }

    public void setElapsed(float elapsed) {
        // Values outside [0.05, range] are ignored.
        if (!(elapsed >= 0.05f && elapsed <= range)) return;

        this.elapsed = elapsed;
        progress = this.elapsed;
    }

    public void setDefaultBounds() {
        bodyWidth = 4;
        bodyHeight = 4;
        minSize = 1;
        padding = 1;
    }

    public void setGravity(float g) {
        // gravity scales time in update and is clamped to [3, 9].
        gravity = (g < 3) ? 3f : ((g > 9) ? 9f : g);
    }

    public void setGravityMin(float g) {
        // This only floors at 0; at 0, update stops advancing time.
        gravity = (g < 0) ? 0f : g;
    }

    public void setSpeed(float aSpeed) {
        speed = aSpeed;
        planarSpeed = speed * MathUtil.sin(elevation);
        verticalSpeed = speed * MathUtil.cos(elevation);

        velX = planarSpeed * MathUtil.sin(azimuth);
        velY = planarSpeed * MathUtil.cos(azimuth);
    }

    public void setDamping(float d) {
        damping = (d > 1f) ? 1f : ((d < 0.3f) ? 0.3f : d);
    }

    /**
     * The clamp to [0.2, 0.7] makes energy drop every hop, so the bounce loops end.
     */
    public void setFriction(float f) {
        friction = (f < 0.2f) ? 0.2f : ((f > 0.7f) ? 0.7f : f);
    }

    public void setTargetXY(float x, float y) {
        targetPoint.x = x;
        targetPoint.y = y;

        // This keeps the world start point in step with the screen point.
        originOffset = pointToVector(targetPoint);
    }

    public void setTargetPoint(Vector2 tg) {
        targetPoint.copyFrom(tg);

        originOffset = pointToVector(targetPoint);
    }

    /**
     * The target must be set before set(), which reads originOffset. Gravity comes from
     * replay.maxY.
     */
    public void launchWithReplay(Vector2 shotTarget, float power, float angle, float azimuth, float elapsed,
                                 Pose replay) {
        progress = 0.0f;
        shotCount = 0;

        this.replay.copyFrom(replay);

        setDamping(0.75f);
        setFriction(0.4f);
        setGravity(this.replay.maxY);
        setTargetXY(shotTarget.x, shotTarget.y);

        set(power, angle, azimuth, elapsed);
        simulate();
    }

    /**
     * This keeps the current targetPoint as the start and clears any replay.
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
     * The heading comes from the world angle between the points. lockAngle is the start time.
     */
    public void launchAt(Vector2 origin, Vector2 target, float heightSpeed, float lockAngle) {
        setTargetXY(origin.x, origin.y);

        float distance = planarDistance(pointToVector(origin), pointToVector(target));
        float angle = 90.0f - angleBetweenVectors(pointToVector(origin), pointToVector(target));

        float speed = rangeForSpeed(distance, heightSpeed);
        speed *= GameScreen.scale;

        launch(speed, heightSpeed, angle, lockAngle);
    }

    public void launchAtWithReplay(Vector2 origin, Vector2 target, float heightSpeed, float lockAngle, Pose replay) {
        setTargetXY(origin.x, origin.y);

        float distance = planarDistance(pointToVector(origin), pointToVector(target));
        float angle = 90.0f - angleBetweenVectors(pointToVector(origin), pointToVector(target));

        float speed = rangeForSpeed(distance, heightSpeed);
        launchWithReplay(origin, speed, heightSpeed, angle, lockAngle, replay);
    }

    public float getRange() {
        return range;
    }

    public int getShotCount() {
        return shotCount;
    }

    public float getProgress() {
        return progress;
    }

    public float getTravelled() {
        return travelled;
    }

    public boolean isFinished() {
        return finished;
    }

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

    public float getGravity() {
        return gravity;
    }

    public void setReplayMode(boolean replayMode) {
        replay.setReady(replayMode);
    }

    public void setDrag(boolean d) {
        drag = d;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setTrailEnabled(boolean te) {
        trailEnabled = te;
    }

    /**
     * A value of 0 keeps the current color.
     */
    public void setColors(int marker, int body, int trail) {
        if (marker != 0) markerColor = marker;
        if (body != 0) bodyColor = body;
        if (trail != 0) trailColor = trail;
    }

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
     * elapsed keeps advancing by gravity × dt after landing, but progress advances only in flight.
     */
    public void update(float dt) {
        if (!active) return;

        float front = gravity * dt;

        elapsed += front;
        if (!finished) progress += front;

        if (!finished) {
            // On landing, progress drops the overshoot and the ball snaps to the landing point.
            // shotCount counts landings.
            if (elapsed >= range) {
                progress -= elapsed - range;
                elapsed = range;
                finished = true;
                velocity.copyFrom(launchVelocity);
                position.copyFrom(origin);
                prevCell.reset();
                velocityChange.reset();
                resetScale();
                if (trailEnabled) clearTrail();
                bodyBounds.x = (int) MathUtil.round(position.x);
                bodyBounds.y = (int) MathUtil.round(position.y);
                shotCount++;
            }
        }

        if (!finished) {
            // prevCell ends as this update's pixel step of bodyBounds, and velocityChange as its
            // world step.
            prevCell.set(bodyBounds.x, bodyBounds.y);
            velocityChange.copyFrom(velocity);
            velocity.x = velX * elapsed;
            velocity.y = velY * elapsed;
            velocity.z = verticalSpeed * elapsed - 5.0f * elapsed * elapsed;
            velocity.add(originOffset);
            position = toScreen(velocity);
            velocityChange.x = velocity.x - velocityChange.x;
            velocityChange.y = velocity.y - velocityChange.y;
            velocityChange.z = velocity.z - velocityChange.z;
            bodyBounds.x = (int) MathUtil.round(position.x);
            bodyBounds.y = (int) MathUtil.round(position.y);
            prevCell.x = bodyBounds.x - prevCell.x;
            prevCell.y = bodyBounds.y - prevCell.y;
            if (trailEnabled) pushTrail(position);
        }

        // After a landing with drag, a replay pose or the remaining energy starts the next hop.
        // set() clears finished.
        if (drag && finished) {
            // a replayed bounce supplies the next hop's angles and speed
            if (replay.isReady()) {
                float turn = replay.maxX * (elevation * 0.0085f);
                replay.maxX = turn + azimuth;

                setAngles(replay.minY, replay.maxX);
                if (replay.minX > 0.59f) {
                    setTargetPoint(origin);
                    speed = replay.minX;
                    set(speed, elevation, azimuth, 0.0f);
                } else
                    finished = true;
                replay.reset();
            } else {
                settle();
            }
        }

        updateBounds(shadowBounds);
    }

    /**
     * This fills rt rows with screen x, screen y and cumulative time. Row 0 is the first landing,
     * then one row per bounce until energy is 0.05 or less or rt is full. Each row needs three
     * slots.
     */
    public void predictPath(float[][] rt) {
        landingPoint.reset();
        predictedVelocity.reset();
        travelled = range;

        predictedVelocity.copyFrom(launchVelocity);
        landingPoint.copyFrom(origin);

        int i = 0;
        rt[i][0] = landingPoint.x;
        rt[i][1] = landingPoint.y;
        rt[i][2] = travelled;
        i++;

        if (!drag) {
            landingPoint.x = MathUtil.round(landingPoint.x);
            landingPoint.y = MathUtil.round(landingPoint.y);

            predictedVelocity.x = MathUtil.round(predictedVelocity.x);
            predictedVelocity.y = MathUtil.round(predictedVelocity.y);

            return;
        }

        float playerAngle = azimuth;
        float heightSpeed = elevation;
        float prevEnergy = energy;

        Pose pose = new Pose();

        pose.copyFrom(replay);

        if (pose.isReady()) {
            pose.maxX = playerAngle + heightSpeed * 0.0085f * pose.maxX;
            playerAngle = pose.maxX;
            heightSpeed = pose.minY;
            prevEnergy = dragEnergy(pose.minX, heightSpeed);
        }

        float cosine = MathUtil.cos(heightSpeed);
        float q = 20.0f / (cosine * cosine);
        float yx = MathUtil.sin(heightSpeed) * MathUtil.sin(playerAngle);
        float xy = MathUtil.sin(heightSpeed) * MathUtil.cos(playerAngle);
        float alignedSpeed = speed;
        while (i < rt.length && prevEnergy > 0.05f) {
            float frameStartTime;
            if (pose.isReady()) {
                frameStartTime = pose.minX;
                pose.reset();
            } else {
                prevEnergy *= friction;
                frameStartTime = MathUtil.sqrt(q * prevEnergy);
            }
            alignedSpeed += frameStartTime;

            float temp = MathUtil.abs(frameStartTime * cosine * 0.2f);
            travelled += temp;

            predictedVelocity.x += frameStartTime * yx * temp;
            predictedVelocity.y += frameStartTime * xy * temp;
            predictedVelocity.z = 0.0f;

            Vector2 tp;
            tp = toScreen(predictedVelocity);
            rt[i][0] = tp.x;
            rt[i][1] = tp.y;
            rt[i][2] = travelled;

            i++;
        }
        landingPoint = toScreen(predictedVelocity);

        landingPoint.x = MathUtil.round(landingPoint.x);
        landingPoint.y = MathUtil.round(landingPoint.y);

        predictedVelocity.x = MathUtil.round(predictedVelocity.x);
        predictedVelocity.y = MathUtil.round(predictedVelocity.y);
    }
}
