/*
 * Draws a game playfield. A tiled background texture fills the whole canvas, then four wall
 * rectangles tiled with a second texture are drawn along its edges, sized from GameInfo's width,
 * height and offsets. Both paints are built once in the constructor and reused on every draw.
 */
package com.dalrivel.orange;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class TexturedGameMap implements GameObject {
    private Paint gameWallPaint = new Paint();
    private Paint gameBackgroundPaint = new Paint();


    public TexturedGameMap(Bitmap gameBackground, Bitmap gameWall) {


        // REPEAT on both axes tiles the bitmap, so any area is covered without stretching it.
        gameBackgroundPaint.setShader(new BitmapShader(gameBackground,
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));

        gameWallPaint.setShader(new BitmapShader(gameWall,
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));


    }

    @Override
    public void onDraw(Canvas canvas){

        // Drawn first so the walls paint over the background.
        canvas.drawPaint(gameBackgroundPaint);

        // The side walls span the full height plus both vertical offsets, and the top and bottom
        // walls fill only the span between them.
        canvas.drawRect(0, 0, GameInfo.OFFSET_X, GameInfo.HEIGHT + 2 * GameInfo.OFFSET_Y, gameWallPaint);//Left wall
        canvas.drawRect(GameInfo.WIDTH, 0,  GameInfo.WIDTH + GameInfo.OFFSET_X, GameInfo.HEIGHT + 2 * GameInfo.OFFSET_Y, gameWallPaint);//Right wall
        canvas.drawRect(0 + GameInfo.OFFSET_X, 0, GameInfo.WIDTH, GameInfo.OFFSET_Y, gameWallPaint);//Top wall
        canvas.drawRect(0 + GameInfo.OFFSET_X, GameInfo.HEIGHT, GameInfo.WIDTH, GameInfo.HEIGHT + 2 * GameInfo.OFFSET_X, gameWallPaint);//Bottom wall

    }
}
