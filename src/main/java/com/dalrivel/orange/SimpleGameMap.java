/*
 * Draws a plain arena: a dark grey fill and four darker wall bands framing the play area. The
 * inner edges of the bands are the bounds that GameCircle.move reflects from.
 */
package com.dalrivel.orange;

import android.graphics.Canvas;
import android.graphics.Paint;

public class SimpleGameMap implements GameObject {

    private Paint gameBackgroundPaint;
    private Paint gameWallPaint;

    public SimpleGameMap() {
        gameBackgroundPaint = new Paint();
        gameWallPaint = new Paint();

        gameBackgroundPaint.setStyle(Paint.Style.FILL);
        gameBackgroundPaint.setARGB(0xFF, 0x1A, 0x1A, 0x1A);

        gameWallPaint.setStyle(Paint.Style.FILL);
        gameWallPaint.setARGB(0xFF,  0x0D, 0x0D, 0x0D);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The fill covers the whole canvas first, and the bands sized from the GameInfo offsets
        // are drawn over it, so this must run after setGameInfo.
        canvas.drawPaint(gameBackgroundPaint);

        //Draw walls: left, right, top, bottom
        canvas.drawRect(0, 0, GameInfo.OFFSET_X, GameInfo.HEIGHT + GameInfo.OFFSET_Y * 2,
                gameWallPaint); canvas.drawRect(GameInfo.WIDTH, 0, GameInfo.WIDTH + GameInfo.OFFSET_X, GameInfo.HEIGHT + GameInfo.OFFSET_Y * 2,
                gameWallPaint); canvas.drawRect(GameInfo.OFFSET_X, 0, GameInfo.WIDTH, GameInfo.OFFSET_Y,
                gameWallPaint); canvas.drawRect(GameInfo.OFFSET_X, GameInfo.HEIGHT, GameInfo.WIDTH, GameInfo.HEIGHT + GameInfo.OFFSET_X * 2,
                gameWallPaint);
    }
}
