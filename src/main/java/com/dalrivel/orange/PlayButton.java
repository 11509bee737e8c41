/*
 * Draws the play button, a filled disc centred on screen with a right-pointing triangle outline,
 * and tests whether a touch falls on it. Geometry is read from GameInfo, and the triangle path is
 * built once in the constructor, so the button must be built after setGameInfo.
 */
package com.dalrivel.orange;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;

public class PlayButton implements GameObject{

    private Paint circlePaint;
    private Paint trianglePaint = new Paint();
    private Path trianglePath;

    public PlayButton(Paint circlePaint) {
        trianglePaint.setStyle(Paint.Style.STROKE);
        trianglePaint.setStrokeWidth(GameInfo.HALF_WIDTH / 25);
        trianglePaint.setARGB(0xFF,0,0,0);

        this.circlePaint = circlePaint;
        int degrees = 240;
        // Vertices sit at 240°, 120° and 0° on a circle of PLAY_BUTTON_RADIUS, giving an
        // equilateral triangle; with y growing downward, 240° lands at the upper left. For
        // example, HALF_WIDTH 513 and radius 92.34 give p1 x 466 and p3 x 605.
        Point p1 = new Point((int)(GameInfo.HALF_WIDTH + GameInfo.PLAY_BUTTON_RADIUS * Math.cos(Math.toRadians(degrees))),
                (int)(GameInfo.HALF_HEIGHT + GameInfo.PLAY_BUTTON_RADIUS * Math.sin(Math.toRadians(degrees))));

        degrees = 120;
        Point p2 = new Point((int)(GameInfo.HALF_WIDTH + GameInfo.PLAY_BUTTON_RADIUS * Math.cos(Math.toRadians(degrees))),
                (int)(GameInfo.HALF_HEIGHT + GameInfo.PLAY_BUTTON_RADIUS * Math.sin(Math.toRadians(degrees))));

        Point p3 = new Point((int) (GameInfo.HALF_WIDTH + GameInfo.PLAY_BUTTON_RADIUS),
                (int)GameInfo.HALF_HEIGHT);

        trianglePath = new Path();
        trianglePath.setFillType(Path.FillType.EVEN_ODD);
        trianglePath.moveTo(p3.x, p3.y);
        trianglePath.lineTo(p1.x, p1.y);
        trianglePath.lineTo(p2.x, p2.y);
        trianglePath.lineTo(p3.x, p3.y);
        trianglePath.close();

    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawCircle(GameInfo.HALF_WIDTH, GameInfo.HALF_HEIGHT, GameInfo.PLAY_BUTTON_RADIUS + GameInfo.PLAY_BUTTON_OFFSET, circlePaint);
        canvas.drawPath(trianglePath, trianglePaint);
    }

    public boolean isClicked(MotionEvent event) {
        // Tests the square around the drawn disc, so taps just outside the disc near its corners
        // also count.
        return (Math.abs(event.getX() - GameInfo.HALF_WIDTH) <
                GameInfo.PLAY_BUTTON_RADIUS + GameInfo.PLAY_BUTTON_OFFSET) &&
                (Math.abs(event.getY() - GameInfo.HALF_HEIGHT) <
                        GameInfo.PLAY_BUTTON_RADIUS + GameInfo.PLAY_BUTTON_OFFSET);
    }
}
