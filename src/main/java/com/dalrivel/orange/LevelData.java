/*
 * Holds the settings of one level and builds a random set in generate(). Radii are divisors of the
 * play-area width rather than pixels, as GameCircle uses them. Speed is in pixels per move() call,
 * and the expiry time is in seconds. MainView and GameEngine read these values, and MainMenu shows
 * the level number and target.
 */
package com.dalrivel.orange;

import java.util.Random;

public class LevelData {
    private int level;
    private int movingCircleRadius;
    private int stoppedCircleRadius;
    private int movingBallSpeed;
    private int allCircles;
    private int leastDestroyedCircles;
    private float ballExpiryTime;

    public LevelData(int level, int movingCircleRadius, int stoppedCircleRadius, int movingBallSpeed, int allCircles, int leastDestroyedCircles, float ballExpiryTime) {
        this.level = level;
        this.movingCircleRadius = movingCircleRadius;
        this.stoppedCircleRadius = stoppedCircleRadius;
        this.movingBallSpeed = movingBallSpeed;
        this.allCircles = allCircles;
        this.leastDestroyedCircles = leastDestroyedCircles;
        this.ballExpiryTime = ballExpiryTime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMovingCircleRadius() {
        return movingCircleRadius;
    }

    public void setMovingCircleRadius(int movingCircleRadius) {
        this.movingCircleRadius = movingCircleRadius;
    }

    public int getStoppedCircleRadius() {
        return stoppedCircleRadius;
    }

    public void setStoppedCircleRadius(int stoppedCircleRadius) {
        this.stoppedCircleRadius = stoppedCircleRadius;
    }

    public int getMovingCircleSpeed() {
        return movingBallSpeed;
    }

    public void setMovingBallSpeed(int movingBallSpeed) {
        this.movingBallSpeed = movingBallSpeed;
    }

    public int getAllCircles() {
        return allCircles;
    }

    public void setAllCircles(int allCircles) {
        this.allCircles = allCircles;
    }

    public int getLeastDestroyedCircles() {
        return leastDestroyedCircles;
    }

    public void setLeastDestroyedCircles(int leastDestroyedCircles) {
        this.leastDestroyedCircles = leastDestroyedCircles;
    }

    public float getBallExpiryTime() {
        return ballExpiryTime;
    }

    public void setBallExpiryTime(float ballExpiryTime) {
        this.ballExpiryTime = ballExpiryTime;
    }

    public static LevelData generate() {
        Random random = new Random();
        // levelId is a label shown in the menu, from 0 to 99999.
        int levelId = random.nextInt(100000);
        int normalizedMovingBallRadius = random.nextInt(30) + 35; //[35 - 64]
        int normalizedStoppedBallRadius = random.nextInt(30) + 35; //[35 - 64]
        int movingBallSpeed = random.nextInt(20) + 5; //[5 - 24]
        int allCirclesCount = random.nextInt(75) + 3; // [3 - 77]
        // Starts at or up to 10% above the count. The swap then makes the larger value the total
        // and the original count the target: count 20 with nextFloat 0.5 gives 21, so the level
        // has 21 circles and asks for 20. For counts below 10 the extra is under 1 and truncates
        // away, so the target equals the total.
        int leastDestroyedCircles = (int) (allCirclesCount + allCirclesCount * 0.1f * random.nextFloat());
        if (leastDestroyedCircles > allCirclesCount) {
            int temp = allCirclesCount;
            allCirclesCount = leastDestroyedCircles;
            leastDestroyedCircles = temp;
        }
        // Gives seconds from 0.75 up to but not including 2.5; GameEngine multiplies this by 1000.
        float ballExpiryTime = 0.75f + (random.nextFloat() * 1.75f);

        return new LevelData(levelId, normalizedMovingBallRadius, normalizedStoppedBallRadius,
                movingBallSpeed, allCirclesCount, leastDestroyedCircles, ballExpiryTime);
    }
}
