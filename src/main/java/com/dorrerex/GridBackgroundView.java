/*
 * Fills the whole view with a square grid of 1 px lines spaced 16 dp apart, starting at the
 * top-left corner. The spacing comes from the display density alone.
 */
package com.dorrerex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

public final class GridBackgroundView extends View {
    public final Paint gridPaint;
    
    public GridBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // 初始化画笔
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1.0f);
        gridPaint.setColor(ContextCompat.getColor(
                context, R.color.grid_line_color));
    }
    
    @Override
    public final void onDraw(Canvas canvas) {
        // 每16dp绘制一个格子
        float density = getResources().getDisplayMetrics().density;
        // Converts 16 dp to pixels, e.g. density 2.75 gives 44 px.
        float gridSize = 16.0f * density;
        
        // 绘制垂直线
        for (float x = 0.0f; x <= getWidth(); x += gridSize) {
            canvas.drawLine(x, 0.0f, x, getHeight(), gridPaint);
        }
        
        // 绘制水平线
        for (float y = 0.0f; y <= getHeight(); y += gridSize) {
            canvas.drawLine(0.0f, y, getWidth(), y, gridPaint);
        }
    }
}
