/*
 * Runs one round, with a list of moving balls and a timed map of still balls. Both are static
 * fields, so every engine instance shares them. restartGame fills the moving list and
 * spawnFirstCircle adds the user's still ball. Each onDraw draws, drops expired still balls, then
 * calls moveCircles. A moving ball that touches any still ball becomes still itself with its own
 * expiry, which spreads a chain. Once the user ball has been placed and no still ball is left, the
 * round ends through the RestartListener.
 */
package com.dalrivel.orange;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GameEngine implements GameObject {
    private static List<GameCircle> movingCircles = new ArrayList<>();
    /**
     * Maps each still ball to the wall-clock time in milliseconds after which onDraw removes it.
     */
    private static Map<GameCircle, Long> stoppedCircles = new HashMap<>();
    private static LevelData levelData;
    private static int explodedCircles = 0;
    private static boolean userCircleSpawned = false;
    private RestartListener restartListener;

    public void setRestartListener(RestartListener restartListener) {
        this.restartListener = restartListener;
    }

    public void restartGame(LevelData data, Bitmap bitmap) {

        levelData = data;
        userCircleSpawned = false;

        movingCircles = new ArrayList<>();
        for (int i = 0; i < data.getAllCircles(); i++) {
            explodedCircles = 0;
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            int[] rgb = GameInfo.COLORS[new Random().nextInt(GameInfo.COLORS.length)];
            paint.setARGB(255, rgb[0], rgb[1], rgb[2]);
            // Every moving ball is built from the shared bitmap, so moving balls draw as tiles.
            movingCircles.add(new GameCircle(bitmap, levelData.getMovingCircleSpeed(), levelData.getMovingCircleRadius()));
        }
    }

    private void moveCircles() {
        // Caught balls are collected and moved after the loop, because removing from movingCircles
        // while iterating it would throw ConcurrentModificationException.
        List<GameCircle> toBeMovedToStopped = new ArrayList<>();
        for (GameCircle circle :
                movingCircles) {
            circle.move();
            if (!stoppedCircles.isEmpty()) {

                for (Map.Entry<GameCircle, Long> entry : stoppedCircles.entrySet()) {
                    GameCircle stoppedCircle = entry.getKey();
                    // A touch is a centre distance no greater than the sum of the radii. The break
                    // stops at the first hit, so a ball is counted once.
                    if (Math.hypot((circle.getX() - stoppedCircle.getX()), (circle.getY() - stoppedCircle.getY()))
                            <= (stoppedCircle.getRadius() + circle.getRadius())) {
                        circle.stop(stoppedCircle);
                        toBeMovedToStopped.add(circle);
                        explodedCircles ++;
                        break;
                    }
                }
            }
        }

        for (GameCircle circle : toBeMovedToStopped) {
            // An expiry of 1.5 seconds gives the current time plus 1500 ms.
            stoppedCircles.put(circle, System.currentTimeMillis() + (long)(levelData.getBallExpiryTime() * 1000));
            movingCircles.remove(circle);
        }

        // Either branch restarts the round; reaching getLeastDestroyedCircles is what counts as a
        // completed level.
        if (userCircleSpawned && stoppedCircles.isEmpty()) {
            if (explodedCircles >= levelData.getLeastDestroyedCircles()) {
                MainView.COMPLETED_LEVELS++;
                restartListener.restart();
            } else
                restartListener.restart();
        }
    }

    public void spawnFirstCircle(MotionEvent event) {
        Paint paint = new Paint();
        paint.setARGB(255, 255, 165, 0);
        GameCircle circle = new GameCircle(event.getX(), event.getY(), paint, levelData.getStoppedCircleRadius());
        // The user's ball lasts a fixed 4000 ms, whatever the level.
        stoppedCircles.put(circle, System.currentTimeMillis() + 4000);
        userCircleSpawned =true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        List<GameCircle> toBeRemovedFromStopped = new ArrayList<>();
        for (GameCircle circle :
                movingCircles) {
            circle.onDraw(canvas);
        }

        for (Map.Entry<GameCircle, Long> entry : stoppedCircles.entrySet()) {
            GameCircle stoppedCircle = entry.getKey();
            long timeDiff = entry.getValue() - System.currentTimeMillis();
            if (timeDiff < 0) {
                toBeRemovedFromStopped.add(stoppedCircle);
            }else {
                stoppedCircle.onDraw(canvas);
            }
        }

        // Expired balls are removed after the loop for the same iteration reason as in
        // moveCircles.
        for (GameCircle circle :
                toBeRemovedFromStopped) {
            stoppedCircles.remove(circle);
        }

        // Moving after drawing means each frame shows positions from the previous step.
        moveCircles();
    }
}
