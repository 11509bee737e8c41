/*
 * Checks single game rules on a Robolectric runner whose native graphics mode gives Bitmaps real
 * pixels. It covers the flat map's colours, the ranges of randomly generated levels, how GameInfo
 * derives the play area from a screen size, a circle's wall bounce and stop, and the play button's
 * hit area. GameInfo's fields are static and shared between tests, so each test that depends on
 * them calls setGameInfo first.
 */
package com.dalrivel.orange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The game rules, and the flat map, which MainView does not use.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRulesTest {

    @Test
    public void simpleMapPaintsThePlayAreaAndDarkerWalls() {
        GameInfo.setGameInfo(200, 100);
        // The bitmap is 100 wide and 200 high, matching the height-first arguments above.
        Bitmap screen = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        new SimpleGameMap().onDraw(new Canvas(screen));
        assertEquals(0xFF1A1A1A, screen.getPixel(50, 100));
        // The sample points sit 2 and 3 pixels inside the left and right edges and 5 pixels inside
        // the top and bottom, all of which must have the darker wall colour.
        for (int[] wall : new int[][]{{2, 100}, {97, 100}, {50, 5}, {50, 195}}) {
            assertEquals(0xFF0D0D0D, screen.getPixel(wall[0], wall[1]));
        }
    }

    @Test
    public void generatedLevelsStayInTheirRanges() {
        // Levels are random, so many draws are made to make it likely that values near each bound
        // are reached.
        for (int i = 0; i < 2000; i++) {
            LevelData level = LevelData.generate();
            assertTrue(level.getLevel() >= 0 && level.getLevel() < 100000);
            assertTrue(level.getMovingCircleRadius() >= 35 && level.getMovingCircleRadius() <= 64);
            assertTrue(level.getStoppedCircleRadius() >= 35 && level.getStoppedCircleRadius() <= 64);
            assertTrue(level.getMovingCircleSpeed() >= 5 && level.getMovingCircleSpeed() <= 24);
            assertTrue(level.getLeastDestroyedCircles() >= 3);
            assertTrue(level.getLeastDestroyedCircles() <= level.getAllCircles());
            // With 77 as the base, the allowed total is 77 * 1.1 = 84.7 circles.
            assertTrue(level.getAllCircles() <= 77 * 1.1f);
            assertTrue(level.getBallExpiryTime() >= 0.75f && level.getBallExpiryTime() <= 2.5f);
        }
    }

    @Test
    public void gameInfoTakesHeightFirst() {
        GameInfo.setGameInfo(2000, 1000);
        // The expected values fit a width of 1000 and a height of 2000. Each offset is 5% of its
        // side (50 and 100), each size is the side minus that offset (950 and 1900), the button
        // offset is 950 / 100 = 9.5 and the radius is 950 * 0.09 = 85.5.
        assertEquals(50, GameInfo.OFFSET_X, 0);
        assertEquals(100, GameInfo.OFFSET_Y, 0);
        assertEquals(950, GameInfo.WIDTH, 0);
        assertEquals(1900, GameInfo.HEIGHT, 0);
        assertEquals(475, GameInfo.HALF_WIDTH, 0);
        assertEquals(950, GameInfo.HALF_HEIGHT, 0);
        assertEquals(9.5f, GameInfo.PLAY_BUTTON_OFFSET, 1e-4);
        assertEquals(85.5f, GameInfo.PLAY_BUTTON_RADIUS, 1e-4);
    }

    @Test
    public void eachWallReversesAndClampsAndStopTakesTheOthersLook() {
        // Each wall is moved onto the circle's centre, so the circle now crosses it.
        for (int wall = 0; wall < 4; wall++) {
            // The previous pass moved one wall, so GameInfo is reset before each new circle is
            // built.
            GameInfo.setGameInfo(2000, 1000);
            GameCircle circle = new GameCircle(new Paint(), 10, 50);
            float x = circle.getX(), y = circle.getY(), r = circle.getRadius();
            float vx = circle.getVx(), vy = circle.getVy();
            if (wall == 0) GameInfo.WIDTH = x;
            if (wall == 1) GameInfo.OFFSET_X = x;
            if (wall == 2) GameInfo.HEIGHT = y;
            if (wall == 3) GameInfo.OFFSET_Y = y;
            circle.move();
            boolean side = wall < 2;
            // Walls 0 and 1 are the side walls and flip only vx; walls 2 and 3 flip only vy.
            assertEquals(side ? -vx : vx, circle.getVx(), 0);
            assertEquals(side ? vy : -vy, circle.getVy(), 0);
            // After the bounce the circle is placed one radius inside the crossed wall, then takes
            // one step with its reversed velocity.
            float clampedX = wall == 0 ? x - r : wall == 1 ? x + r : x;
            float clampedY = wall == 2 ? y - r : wall == 3 ? y + r : y;
            assertEquals(clampedX + circle.getVx(), circle.getX(), 1e-3);
            assertEquals(clampedY + circle.getVy(), circle.getY(), 1e-3);
        }

        // This circle starts with a bitmap, so the last assert shows that stop drops the bitmap
        // along with taking the other circle's paint and radius.
        GameCircle moving = new GameCircle(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), 10, 50);
        GameCircle stopped = new GameCircle(10, 10, new Paint(), 20);
        moving.stop(stopped);
        assertEquals(0, moving.getVx(), 0);
        assertEquals(0, moving.getVy(), 0);
        assertEquals(stopped.getRadius(), moving.getRadius(), 0);
        assertSame(stopped.getPaint(), moving.getPaint());
        assertFalse(moving.isUsingBitmap());
    }

    @Test
    public void playButtonHitsTheSquareAroundIt() {
        GameInfo.setGameInfo(2000, 1000);
        PlayButton button = new PlayButton(new Paint());
        // Centre 475, 950; the square reaches 95 each way.
        assertTrue(button.isClicked(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 565, 1040, 0)));
        // x 571 is 96 right of the centre, just past the 95 reach (9.5 + 85.5), while 565 and 1040
        // are 90 off on each axis and still inside. y 854 misses by the same 96 upward.
        assertFalse(button.isClicked(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 571, 950, 0)));
        assertFalse(button.isClicked(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 475, 854, 0)));
    }
}
