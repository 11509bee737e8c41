/*
 * Runs MainActivity under Robolectric on a fixed 360x640 dp xhdpi screen, sends taps through the
 * window's decor view and draws frames into bitmaps to check what the user sees. Private state of
 * MainView and GameEngine is read by reflection through field(), along with the static
 * completed-level count and the saved file. launch() has to come first in each test, because it
 * sets controller and view, which tap, frame and restartWith all use. restartWith swaps the random
 * level for a fixed one, so rounds can be played with known circle sizes and speeds.
 */
package com.dalrivel.orange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * The app as Android runs it: MainActivity started by Robolectric, touches sent through the
 * window, frames drawn. {@link #start()} is also the README's start command, which saves the
 * first screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
    /**
     * Both fields are replaced each time a test calls launch() again.
     */
    private ActivityController<MainActivity> controller;
    private MainView view;

    @Before
    public void clearStoppedCircles() throws Exception {
        // GameEngine's state is static and outlives each test's activity.
        stoppedCircles().clear();
    }

    @Test
    public void start() throws Exception {
        // At xhdpi, 360x640 dp comes to 720x1280 pixels, the size of this bitmap.
        Bitmap screen = launch();
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNull(controller.get().getActionBar());
        assertTrue((controller.get().getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The play button sits opaque at the centre; field, walls, circles and text lie under the
        // dim backdrop.
        assertEquals(0xFFFF9900, screen.getPixel((int) GameInfo.HALF_WIDTH, (int) GameInfo.HALF_HEIGHT));
        // Each colour is searched with count's tolerance of 2 per channel, because blending under
        // the backdrop rounds.
        assertTrue(count(screen, dimmed(0x242B33)) > 0);
        assertTrue(count(screen, dimmed(0x7A5A3A)) > 0);
        assertTrue(count(screen, dimmed(0x2E8BC9)) > 0);
        assertTrue(count(screen, 0xFFFFFFFF) > 0);
    }

    @Test
    public void savedCountIsReadAndAMissingOneBecomesZero() throws Exception {
        // A nonzero count is set first, so the next check shows that launch replaced it rather
        // than keeping it. With no file saved yet in this test, the count becomes 0 and "0" is
        // written.
        MainView.COMPLETED_LEVELS = 7;
        launch();
        assertEquals(0, MainView.COMPLETED_LEVELS);
        assertEquals("0", IOUtils.readFromFile(view.getContext()));

        // Writing "3" and launching again shows that the count is read from the file at start.
        IOUtils.writeToFile("3", view.getContext());
        launch();
        assertEquals(3, MainView.COMPLETED_LEVELS);
    }

    @Test
    public void playTapHidesTheMenuAndTheNextTapPlacesThePlayersCircle() throws Exception {
        launch();
        tap(GameInfo.HALF_WIDTH, GameInfo.HALF_HEIGHT);
        assertFalse((Boolean) field(view, "mainMenuFlag"));
        // The play tap alone places no circle.
        assertTrue(stoppedCircles().isEmpty());

        tap(200, 300);
        assertEquals(1, stoppedCircles().size());
        GameCircle player = stoppedCircles().keySet().iterator().next();
        assertEquals(200, player.getX(), 0);
        assertEquals(300, player.getY(), 0);
        assertEquals(0xFFFFA500, player.getPaint().getColor());

        // A third tap adds nothing, so only one player circle exists per round.
        tap(400, 500);
        assertEquals(1, stoppedCircles().size());
    }

    @Test
    public void aTouchingCircleStopsAndStoppedCirclesExpire() throws Exception {
        launch();
        tap(GameInfo.HALF_WIDTH, GameInfo.HALF_HEIGHT);
        // Slow, large circles, so one frame's step keeps the tapped circle in contact.
        List<GameCircle> moving = restartWith(new LevelData(1, 35, 35, 5, 3, 1, 0.75f));
        GameCircle touched = moving.get(0);
        GameCircle other = moving.get(1);
        // The old position is kept to show that moving circles still move after a frame.
        float otherX = other.getX();
        float otherY = other.getY();
        // Tapping on the circle's centre places the player's circle right on top of it, so the two
        // touch.
        tap(touched.getX(), touched.getY());
        // At this point the player's circle is the only stopped circle.
        GameCircle player = stoppedCircles().keySet().iterator().next();

        // One frame both steps the moving circles and resolves contacts. The touched circle leaves
        // the moving list and joins the stopped map, taking the player's paint and radius.
        frame();
        assertTrue(otherX != other.getX() && otherY != other.getY());
        assertFalse(moving.contains(touched));
        assertTrue(stoppedCircles().containsKey(touched));
        assertSame(player.getPaint(), touched.getPaint());
        assertEquals(player.getRadius(), touched.getRadius(), 0);

        // The popped circle lives 0.75 s, the player's 4 s.
        Thread.sleep(1000);
        // One second is past 0.75 s but short of 4 s, so this frame removes only the popped
        // circle.
        frame();
        assertFalse(stoppedCircles().containsKey(touched));
        assertTrue(stoppedCircles().containsKey(player));
    }

    @Test
    public void aWonRoundIsCountedAndSavedALostOneIsNot() throws Exception {
        launch();
        assertEquals(0, MainView.COMPLETED_LEVELS);
        // This level is won, so the count rises to 1 and the menu is shown again.
        playRound(new LevelData(1, 35, 35, 5, 3, 1, 0.75f));
        assertEquals(1, MainView.COMPLETED_LEVELS);
        assertTrue((Boolean) field(view, "mainMenuFlag"));

        // Menu touch is back: the play button works again.
        playRound(new LevelData(2, 35, 35, 5, 3, 4, 0.75f));
        // The second level, played the same way, does not raise the count.
        assertEquals(1, MainView.COMPLETED_LEVELS);

        // Clearing the in-memory count and launching again shows that the 1 is read back from the
        // saved file.
        MainView.COMPLETED_LEVELS = 0;
        launch();
        assertEquals(1, MainView.COMPLETED_LEVELS);
    }

    @Test
    public void resetTapGivesANewLevelAndOtherMenuTapsDoNothing() throws Exception {
        launch();
        // The old objects are kept so that later checks compare identity, not content.
        Object level = field(MainView.class, "levelData");
        Object circles = field(GameEngine.class, "movingCircles");

        // A tap at 90% of the height, below the play button, must leave the level, the circles and
        // the menu unchanged.
        tap(GameInfo.HALF_WIDTH, GameInfo.HEIGHT * 0.9f);
        assertSame(level, field(MainView.class, "levelData"));
        assertSame(circles, field(GameEngine.class, "movingCircles"));
        assertTrue((Boolean) field(view, "mainMenuFlag"));

        // A tap near the top right corner resets the game. It gives a new level and a new moving
        // list holding getAllCircles circles, and the menu stays up.
        tap(GameInfo.WIDTH - GameInfo.WIDTH / 15, GameInfo.HEIGHT / 10);
        LevelData newLevel = field(MainView.class, "levelData");
        List<GameCircle> newCircles = field(GameEngine.class, "movingCircles");
        assertNotSame(level, newLevel);
        assertNotSame(circles, newCircles);
        assertEquals(newLevel.getAllCircles(), newCircles.size());
        assertTrue((Boolean) field(view, "mainMenuFlag"));
    }

    @Test
    public void stoppingTheAppReportsTheCount() {
        // The count is written before launch, so the activity starts with 4.
        IOUtils.writeToFile("4", RuntimeEnvironment.getApplication());
        launch();
        // Stopping the activity logs the closed-app event. The expected text is the event name
        // followed by key=value for each parameter.
        controller.pause().stop();
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Because of |=, any single matching INFO entry is enough.
            reported |= item.type == Log.INFO && item.msg.equals("EVENT_CLOSED_APP LEVELS_COMPLETED=4");
        }
        assertTrue(reported);
    }

    /**
     * Starts MainActivity, lays its window out at the screen size and draws the first frame,
     * which sets the game up.
     */
    private Bitmap launch() {
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        View decor = controller.get().getWindow().getDecorView();
        int width = controller.get().getResources().getDisplayMetrics().widthPixels;
        int height = controller.get().getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out at the display's pixel size so that it has a
        // nonzero size for frame() to draw into.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        // MainView is the first child of the content frame.
        view = (MainView) ((ViewGroup) decor.findViewById(android.R.id.content)).getChildAt(0);
        return frame();
    }

    private Bitmap frame() {
        View decor = controller.get().getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        return screen;
    }

    private void tap(float x, float y) {
        View decor = controller.get().getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // A down and then an up are sent at the same time and place. Each event is recycled after
        // dispatch so it returns to the pool.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            decor.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private List<GameCircle> restartWith(LevelData level) throws Exception {
        // The list is read after the restart, so it is the one the game now moves.
        view.gameEngine.restartGame(level, (Bitmap) field(view, "emojiBitmap"));
        return field(GameEngine.class, "movingCircles");
    }

    /**
     * Plays a round of the given level: play, a tap on the first circle, one frame, then every
     * stopped circle's time is made up and the next frame ends the round.
     */
    private void playRound(LevelData level) throws Exception {
        tap(GameInfo.HALF_WIDTH, GameInfo.HALF_HEIGHT);
        // The play tap starts a random round, then restartWith replaces it with the given level
        // before any circle is placed.
        GameCircle first = restartWith(level).get(0);
        tap(first.getX(), first.getY());
        frame();
        // Setting every expiry to 0 puts it in the past, so the next frame removes all stopped
        // circles and the round ends.
        stoppedCircles().replaceAll((circle, expiry) -> 0L);
        frame();
    }

    private static Map<GameCircle, Long> stoppedCircles() throws Exception {
        return field(GameEngine.class, "stoppedCircles");
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // A Class owner means a static field, read with a null receiver; otherwise the field is
        // read from the object's own class. getDeclaredField does not look in superclasses.
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner instanceof Class ? null : owner);
    }

    /** The colour under the menu's backdrop, black at alpha 100. */
    private static int dimmed(int rgb) {
        // Black at alpha 100 over an opaque colour keeps 155/255 of each channel, so the result
        // stays opaque. For example, 0x2E is 46, and 46 * 155 / 255 = 27, or 0x1B, under integer
        // division.
        int color = 0xFF000000;
        for (int shift = 0; shift <= 16; shift += 8) {
            color |= ((rgb >> shift & 0xFF) * 155 / 255) << shift;
        }
        return color;
    }

    /** Pixels within 2 of the colour on each channel. */
    private static int count(Bitmap screen, int color) {
        int[] pixels = new int[screen.getWidth() * screen.getHeight()];
        // All pixels are read in one call, with a row stride equal to the width.
        screen.getPixels(pixels, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
        int found = 0;
        for (int pixel : pixels) {
            boolean near = true;
            // Only the red, green and blue bytes are compared; alpha is ignored.
            for (int shift = 0; shift <= 16; shift += 8) {
                near &= Math.abs((pixel >> shift & 0xFF) - (color >> shift & 0xFF)) <= 2;
            }
            found += near ? 1 : 0;
        }
        return found;
    }
}
