/*
 * Hosts the whole game as one View that redraws itself continuously: each onDraw ends with
 * invalidate(), which schedules the next frame. The first frame sets up GameInfo from the measured
 * size, then builds the menu and the engine, because the size is not known in the constructor.
 * Each frame layers the map, the engine and, while mainMenuFlag is set, the menu. Touch handling
 * moves through a chain of listeners: the menu listener starts a round on a play press, a one-shot
 * listener places the user ball, and a restart puts the menu listener back. The completed-level
 * count is loaded from a file and saved on each restart.
 */
package com.dalrivel.orange;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public class MainView extends View {
    /**
     * Shared with GameEngine, which increments it, and with MainActivity, which logs it.
     */
    public static int COMPLETED_LEVELS = 0;

    private static LevelData levelData = LevelData.generate();

    private MainMenu mainMenu;
    private boolean mainMenuFlag = true;
    private boolean firstStart = true;

    /**
     * Field initialisers run after super(context), so getResources() is available here.
     */
    private Bitmap emojiBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.emojis);
    private Bitmap backgroundTexture = BitmapFactory.decodeResource(this.getResources(), R.drawable.plank_dark_128);
    private Bitmap wallTexture = BitmapFactory.decodeResource(this.getResources(), R.drawable.plank_base_128);

    GameObject gameMap = new TexturedGameMap(backgroundTexture, wallTexture);
    GameEngine gameEngine;

    public MainView(Context context) {
        super(context);
        // Any read or parse failure, such as a missing or non-numeric file, resets the count to 0
        // and writes that back.
        try {
            String levelsFromFile = IOUtils.readFromFile(context);
            COMPLETED_LEVELS = Integer.parseInt(levelsFromFile);
        } catch (Exception e) {
            COMPLETED_LEVELS = 0;
            IOUtils.writeToFile("0", context);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (firstStart) {
            GameInfo.setGameInfo(getHeight(), getWidth());
            mainMenu = new MainMenu(levelData, this);
            gameEngine = new GameEngine();
            gameEngine.setRestartListener(new RestartListener() {
                @Override
                public void restart() {
                    // Runs from inside GameEngine.onDraw when a round ends. It saves progress,
                    // makes a new level and returns to the menu.
                    IOUtils.writeToFile(String.valueOf(COMPLETED_LEVELS), getContext());
                    levelData = LevelData.generate();
                    mainMenu.setLevelData(levelData);
                    gameEngine.restartGame(levelData, emojiBitmap);
                    mainMenuFlag = true;
                    setOnTouchListeners();
                }
            });
            gameEngine.restartGame(levelData, emojiBitmap);
            setOnTouchListeners();
            firstStart = false;
        }

        gameMap.onDraw(canvas);

        gameEngine.onDraw(canvas);
        if (mainMenuFlag) {
            mainMenu.setLevelData(levelData);
            mainMenu.onDraw(canvas);
        }
        invalidate();
    }

    private void setOnTouchListeners() {
        final View view = this;
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) { //Main menu
                // check if play button pressed
                if (mainMenu.getPlayButton().isClicked(event)) {
                    // Hides the menu and swaps in a listener that places one user ball at the
                    // first touch. That listener then removes itself, so no more balls can be
                    // placed this round.
                    mainMenuFlag = false;
                    view.setOnTouchListener(new OnTouchListener() { //Playing
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            gameEngine.spawnFirstCircle(event);
                            view.setOnTouchListener(null);
                            return false;
                        }
                    });
                }else if ((GameInfo.WIDTH - GameInfo.WIDTH /7.5f) <= event.getX() && event.getX() < GameInfo.WIDTH &&
                        (GameInfo.OFFSET_Y) < event.getY() && event.getY() < (GameInfo.HEIGHT /7.5f)) {
                    //Reset button
                    levelData = LevelData.generate();
                    // The reset area is the right 1/7.5 of the play width, between the top wall
                    // and HEIGHT/7.5; for example, WIDTH 1026 gives x from 889.2. A new level is
                    // shown and the engine restarted while the menu stays open.
                    mainMenu.setLevelData(levelData);
                    gameEngine.restartGame(levelData, emojiBitmap);
                }
                return false;
            }
        });
    }
}
