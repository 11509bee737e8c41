/*
 * Draws the pre-round overlay on top of the running game: a translucent dark wash, the central
 * play button, a RESET label at the top right, the level number and the pop target. Sizes and
 * positions come from GameInfo when the menu is constructed and drawn, so it must be built after
 * setGameInfo. Touches are not handled here: MainView tests the play button through getPlayButton
 * and tests its own reset area.
 */
package com.dalrivel.orange;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class MainMenu implements GameObject {

    private Paint backgroundPaint;
    private Paint textPaint;
    private Paint playButtonPaint;

    private LevelData levelData;
    private View view;

    private PlayButton playButton;

    public MainMenu(LevelData levelData, View view) {
        backgroundPaint = new Paint();
        textPaint = new Paint();
        playButtonPaint = new Paint();
        this.levelData = levelData;
        this.view = view;

        backgroundPaint.setStyle(Paint.Style.FILL);
        // Alpha 100 of 255 leaves the game visible underneath.
        backgroundPaint.setARGB(100, 0, 0, 0);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
        textPaint.setTextSize(GameInfo.HEIGHT / 15);
        textPaint.setFakeBoldText(true);

        playButtonPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        playButtonPaint.setARGB(0xFF, 0xFF, 0x99, 0x00);
        playButtonPaint.setStrokeWidth(GameInfo.PLAY_BUTTON_OFFSET);

        playButton = new PlayButton(playButtonPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPaint(backgroundPaint);

        playButton.onDraw(canvas);

        //Draw reset button
        Rect textBounds = new Rect();
        String resetText = "RESET";
        textPaint.getTextBounds(resetText, 0, resetText.length(), textBounds);
        // getTextBounds gives bounds relative to the text origin, so the box is shifted toward the
        // right edge and down below the top wall. The hit area in MainView is computed separately
        // and does not follow this rect.
        textBounds.offset(
                (int) GameInfo.WIDTH - (textBounds.width()),
                (int) (GameInfo.OFFSET_Y * 1.1f + textBounds.height()));
        canvas.drawRect(textBounds, this.playButtonPaint);
        canvas.drawText(resetText,
                (GameInfo.WIDTH - textBounds.width()* 0.45f) - GameInfo.OFFSET_X,
                (GameInfo.OFFSET_Y + textBounds.height()), this.textPaint);


        //Draw levelID
        String levelText = "LEVEL " + levelData.getLevel();
        // textBounds is reused; each getTextBounds call overwrites it.
        textPaint.getTextBounds(levelText, 0, levelText.length(), textBounds);
        // Places the text 20% of the way along the free width and height: WIDTH 1026 with text 300
        // wide gives x 145.2.
        canvas.drawText(levelText, (GameInfo.WIDTH - textBounds.width()) * 0.2f,
                (GameInfo.HEIGHT + textBounds.height()) * 0.2f, this.textPaint);

        //Draw leastDestroyedCircles
        String objectiveText = "Pop " + levelData.getLeastDestroyedCircles() +
                "/" + levelData.getAllCircles() + " circles!";
        textPaint.getTextBounds(objectiveText, 0, objectiveText.length(), textBounds);
        // Same rule at 80%, which puts the target toward the lower right.
        canvas.drawText(objectiveText, (GameInfo.WIDTH - textBounds.width()) * 0.8f,
                (GameInfo.HEIGHT + textBounds.height()) * 0.8f, this.textPaint);
    }

    public void setLevelData(LevelData data) {
        levelData = data;
    }

    public PlayButton getPlayButton() {
        return playButton;
    }
}
