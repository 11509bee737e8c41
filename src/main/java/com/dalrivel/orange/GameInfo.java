/*
 * Holds layout values derived from the screen as mutable statics, filled by setGameInfo once the
 * view size is known.
 */
package com.dalrivel.orange;

public class GameInfo {
    public static float WIDTH;
    public static float HEIGHT;
    public static float HALF_WIDTH;
    public static float HALF_HEIGHT;
    public static float OFFSET_X = 0;
    public static float OFFSET_Y = 0;
    public static float PLAY_BUTTON_RADIUS;
    public static float PLAY_BUTTON_OFFSET;

    public static int[][] COLORS = new int[][]{{194,24,7},{52,204,255},
            {160,255,47},{255,47,154},
            {84,22,180},{150,0,205},
            {255,106,0},{216,0,115}};


    /**
     * Takes height first. WIDTH and HEIGHT are the far edges of the play area, not its size: w
     * 1080 gives OFFSET_X 54 and WIDTH 1026, and the button radius becomes 102.6 minus 10.26.
     */
    public static void setGameInfo(float h, float w) {
        OFFSET_X = w / 20;
        OFFSET_Y = h / 20;
        GameInfo.WIDTH = w - OFFSET_X;
        GameInfo.HEIGHT = h - OFFSET_Y;
        HALF_HEIGHT = HEIGHT / 2;
        HALF_WIDTH = WIDTH / 2;

        GameInfo.PLAY_BUTTON_RADIUS = WIDTH / 10;
        GameInfo.PLAY_BUTTON_OFFSET = PLAY_BUTTON_RADIUS / 10;
        GameInfo.PLAY_BUTTON_RADIUS -= GameInfo.PLAY_BUTTON_OFFSET;
    }
}
