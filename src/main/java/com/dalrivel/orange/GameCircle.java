/*
 * Models one ball in the arena. A ball either sits still as a flat-coloured disc or moves at a
 * constant speed, bouncing off the play-area bounds held in GameInfo. When a moving ball touches a
 * still one, stop() freezes it and copies the other ball's look, so it then draws as a disc
 * instead of a bitmap tile. Bounds and sizes are read from GameInfo, so setGameInfo must have run
 * first.
 */
package com.dalrivel.orange;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

public class GameCircle implements GameObject {

    private Random random;

    private float vx;
    private float vy;

    private Paint paint;

    private float x;
    private float y;
    private float radius;

    private boolean usingBitmap;

    private Bitmap bitmap;
    private Rect source;
    private Rect destination;

    /**
     * Radius is the play-area right edge divided by normalizedRadius, so larger values give
     * smaller balls; for example WIDTH 1026 and 50 give 20.52. Velocity starts at zero.
     */
    public GameCircle(float x, float y, Paint paint, int normalizedRadius) {
        usingBitmap = false;
        random = new Random();
        source = new Rect(45, 45, 545, 545);
        this.paint = paint;
        this.x = x;
        this.y = y;
        this.vx = 0;
        this.vy = 0;
        radius = GameInfo.WIDTH / normalizedRadius;
    }

    public GameCircle(Paint paint, int speed, int normalizedRadius) {
        usingBitmap = false;
        random = new Random();
        source = new Rect(45, 45, 545, 545);
        radius = GameInfo.WIDTH / normalizedRadius;
        // Centres are picked so the whole ball lies inside the bounds. This throws if the span
        // truncates to zero or less, because Random.nextInt rejects a bound that is not positive.
        x = getRandomBetween(GameInfo.OFFSET_X + radius, GameInfo.WIDTH - radius);
        y = getRandomBetween(GameInfo.OFFSET_Y + radius, GameInfo.HEIGHT - radius);
        this.paint = paint;
        // vx gets a magnitude from 1 to speed-1 and vy takes the rest, so the overall speed equals
        // speed: speed 10 and vx 6 give vy 8.
        vx = getRandomBetween(1, speed) * getRandomDirection();
        vy = (float) ((Math.sqrt(speed * speed - vx * vx)) * getRandomDirection());

    }
    public GameCircle(Bitmap bitmap, int speed, int normalizedRadius) {
        usingBitmap = true;
        random = new Random();
        source = new Rect(45, 45, 545, 545);
        this.bitmap = bitmap;
        radius = GameInfo.WIDTH / normalizedRadius;
        x = getRandomBetween(GameInfo.OFFSET_X + radius, GameInfo.WIDTH - radius);
        y = getRandomBetween(GameInfo.OFFSET_Y + radius, GameInfo.HEIGHT - radius);
        destination = new Rect((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        // Shifts the 500-pixel source square by 0 to 5 cells on each axis, picking one of 36 tiles
        // in the bitmap.
        source.offset((int) (500 * getRandomBetween(0, 6)), (int) (500 * getRandomBetween(0, 6)));

        vx = getRandomBetween(1, speed) * getRandomDirection();
        vy = (float) ((Math.sqrt(speed * speed - vx * vx)) * getRandomDirection());

    }


    /**
     * Returns min plus a whole number in [0, (int)(max - min)), so max itself is never returned.
     */
    private float getRandomBetween(float min, float max) {
        return random.nextInt((int) (max - min)) + min;
    }

    public float getRandomDirection() {
        int[] directions = new int[]{-1, 1};
        int randIndex = random.nextInt(directions.length);
        return directions[randIndex];
    }

    public Rect getBitmapSource() {
        return source;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getVy() {
        return vy;
    }

    public float getVx() {
        return vx;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public boolean isUsingBitmap() {
        return usingBitmap;
    }
    /**
     * Freezes this ball, takes the radius and paint of the still ball it hit, and switches to disc
     * drawing, so it looks like the ball it touched.
     */
    public void stop(GameCircle gameCircle) {
        this.vx = 0;
        this.vy = 0;
        radius = gameCircle.radius;
        paint = gameCircle.paint;
        usingBitmap = false;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (usingBitmap) {
            canvas.drawBitmap(bitmap, source, destination, paint);
        }else {
            canvas.drawCircle(x, y, radius, paint);
        }
    }

    /**
     * Bounds are checked as an else-if chain, so at most one wall reflects the ball per call. The
     * ball is clamped back inside before the step is added.
     */
    public void move() {
        if (x + radius > GameInfo.WIDTH) {
            vx *= -1;
            x = GameInfo.WIDTH - radius;
        }
        else if (x - radius < GameInfo.OFFSET_X) {
            vx *= -1;
            x = radius + GameInfo.OFFSET_X;
        }
        else if (y + radius > GameInfo.HEIGHT) {
            vy *= -1;
            y = GameInfo.HEIGHT - radius;
        }
        else if (y - radius < GameInfo.OFFSET_Y) {
            vy *= -1;
            y = radius + GameInfo.OFFSET_Y;
        }

        x = x + vx;
        y = y + vy;
        // drawBitmap uses destination rather than x and y, so destination must be rebuilt after
        // each step.
        if (usingBitmap) {
            destination = new Rect((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        }
    }
}
