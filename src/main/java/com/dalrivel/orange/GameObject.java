/*
 * Defines the drawing callback that scene elements implement to render onto a Canvas.
 */
package com.dalrivel.orange;

import android.graphics.Canvas;

public interface GameObject {
    void onDraw(Canvas canvas);
}
