/*
 * Draws the finger guide: a semi-transparent rounded slot of slotWidthPx pixels, centred
 * horizontally and spanning the view's height minus 32 px at top and bottom, with dashed lines
 * along both sides and a small triangle with two strokes marking the top centre. The slot width
 * changes only through setSlotWidthPx, which redraws the view; the view never converts between
 * millimetres and pixels.
 */
package com.dorrerex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

public final class FingerOverlayView extends View {
    /**
     * Slot width in pixels; 100 until a caller sets it.
     */
    public float slotWidthPx;
    public final Paint fillPaint;
    public final Paint guidePaint;
    public final Paint crossPaint;
    public final Paint maskPaint;
    
    public FingerOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // 主体边框画笔
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(4.0f);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.bento_on_surface));
        // Set after setColor so it replaces the resource colour's own alpha.
        fillPaint.setAlpha(128); // semi-transparent
        
        // 虚线引导线画笔
        guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(2.0f);
        guidePaint.setColor(0x80FFFFFF); // semi-transparent white
        // Dashes and gaps of 12 px each.
        guidePaint.setPathEffect(new DashPathEffect(new float[]{12.0f, 12.0f}, 0.0f));
        
        // 顶部指示线画笔
        crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crossPaint.setStyle(Paint.Style.STROKE);
        crossPaint.setStrokeWidth(3.0f);
        crossPaint.setColor(0xFFFFFFFF); // white
        
        // 顶部指尖蒙版画笔
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(0xCCFFFFFF); // semi-transparent white
        
        // 默认100px宽度
        slotWidthPx = 100.0f;
    }
    
    /**
     * Ignores its argument.
     */
    public final void setMmPerPx(double mmPerPx) {
        // 该值不参与绘制
    }
    
    public final void setSlotWidthPx(float widthPx) {
        slotWidthPx = widthPx;
        // Requests a redraw, so onDraw picks up the new width.
        invalidate();
    }
    
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // 计算中央x坐标
        float centerX = getWidth() / 2.0f;
        float horizontalPadding = 32.0f;
        float topY = horizontalPadding;
        float bottomY = getHeight() - horizontalPadding;
        // The slot is centred, e.g. a 1080 px wide view with a 230 px slot gives left 425 and
        // right 655.
        float leftX = centerX - slotWidthPx / 2.0f;
        float rightX = slotWidthPx + leftX;
        
        // 绘制外圆角矩形主体
        RectF rect = new RectF(leftX, topY, rightX, bottomY);
        // A fixed 80 px radius, whatever the slot width.
        float cornerRadius = 80.0f;
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
        
        // 绘制边界虚线引导线
        float topGuideY = horizontalPadding;
        float bottomGuideY = getHeight() - horizontalPadding;
        
        // 填充虚线引导线
        canvas.drawLine(leftX, topGuideY, leftX, bottomGuideY, guidePaint);
        // Both guides run from the top padding to the bottom padding, along the slot's edges.
        canvas.drawLine(rightX, topGuideY, rightX, getHeight() - horizontalPadding, guidePaint);
        
        // 绘制滑块顶部蒙版
        float maskHeight = 32.0f;
        float maskWidth = 14.0f;
        float maskCenterX = (leftX + rightX) / 2.0f;
        
        // 画一个小的三角形蒙版
        Path maskPath = new Path();
        // The triangle has its apex at y = 16 and a 28 px wide base at y = 32, centred on the
        // slot.
        maskPath.moveTo(maskCenterX, maskHeight / 2);
        maskPath.lineTo(maskCenterX - maskWidth, maskHeight);
        maskPath.lineTo(maskCenterX + maskWidth, maskHeight);
        maskPath.close();
        canvas.drawPath(maskPath, maskPaint);
        
        float rulerY = 16.0f;
        float lineLength = 16.0f;
        
        // 绘制指向中线的箭头
        canvas.drawLine(maskCenterX - lineLength, rulerY, maskCenterX, maskHeight, crossPaint);
        canvas.drawLine(maskCenterX + lineLength, rulerY, maskCenterX, maskHeight, crossPaint);
    }
}
