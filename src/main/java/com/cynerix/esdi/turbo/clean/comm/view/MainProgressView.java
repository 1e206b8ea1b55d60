/*
 * Draws a circular gauge: four thin concentric rings, a large percent string with a smaller suffix
 * beside it and a grey label below, and a dial of 72 dots that turn from grey to the primary color
 * as progress grows. onSizeChanged derives the center and ring radius from the view size minus
 * ringInset, and onDraw paints rings, labels and dots in that order from those values. The setters
 * store a value and call invalidate so the next draw picks it up. ringPaint is shared by the rings
 * and the dots, so each drawing step sets its own style and color first.
 */
package com.cynerix.esdi.turbo.clean.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.StringDecryptor;

/**
 * 显示中心大圆形清理小工具
 */

public class MainProgressView extends View {
    private Paint ringPaint;
    private TextPaint textPaint;

    private int viewWidth, viewHeight;
    private int centerX, centerY;
    /**
     * ringRadius is half the smaller side minus ringInset, in pixels; ringInset starts at 10dp and
     * setPadding replaces it.
     */
    private int ringRadius, ringInset;

    /**
     * Progress is compared with dot angles in degrees, so 0 leaves every dot grey and 360 or more
     * colors all 72.
     */
    private int progress;
    private String percentText;
    private String labelText;

    public MainProgressView(Context context) {
        super(context);

        initPaints();
    }

    public MainProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MainProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        // Background circle's painter
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(getResources().getColor(R.color.primary_light));

        ringPaint.setStrokeWidth(2f);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        // Stroke style makes every string drawn with this paint appear as glyph outlines rather
        // than filled text.
        textPaint.setStyle(Paint.Style.STROKE);

        progress = 0;
        percentText = "";
        labelText = StringDecryptor.decrypt("");
        // Initialize paddings
        ringInset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth, measuredHeight;
        measuredWidth = measureSize(widthMeasureSpec);
        measuredHeight = measureSize(heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    // Utility function to determine size according to mode and spec-size
    private int measureSize(int measureSpec) {
        // Returns a pixel size: 200 when the parent sets no limit, the smaller of 200 and the
        // limit for AT_MOST, and the exact size for EXACTLY; a wrap_content view in a 150 px slot
        // gets 150.
        int result = 200;
        int mode = MeasureSpec.getMode(measureSpec);
        int measuredSize = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = measuredSize;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(result, measuredSize);
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);

        // Get the size of this view
        viewWidth = newWidth;
        viewHeight = newHeight;

        // Initialize the center and the radius of the rings
        centerX = newWidth / 2;
        centerY = newHeight / 2;

        // Example: a 400x300 px view with a 30 px inset gives a radius of 150 - 30 = 120.
        ringRadius = Math.min(newWidth, newHeight) / 2 - ringInset;
    }

    // Main draw operation
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rings come first and dots last; the dots rotate the canvas, and their 72 turns of 5
        // degrees add up to a full circle.
        drawRings(canvas);

        drawLabels(canvas);

        drawTicks(canvas);
    }

    private void drawLabels(Canvas canvas) {
        // Percent value
        textPaint.setColor(getResources().getColor(R.color.primary));
        // The 70sp percent string is centered on centerX with its baseline a tenth of the radius
        // below center, 12 px for a radius of 120; the integer divisions drop fractions.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 70, getResources().getDisplayMetrics()));
        canvas.drawText(
                percentText,
                centerX - textPaint.measureText(percentText) / 2,
                centerY + ringRadius / 10,
                textPaint);

        // Suffix after the percent value
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        // The suffix shares the percent's baseline and starts right of center by half the percent
        // string's width, measured at this 20sp size, plus a fifth of the radius.
        canvas.drawText(
                StringDecryptor.decrypt(""),
                centerX + textPaint.measureText(percentText) / 2 + ringRadius / 5,
                centerY + ringRadius / 10, textPaint);

        // Label
        textPaint.setColor(getResources().getColor(R.color.textgray));
        // The 18sp label is centered horizontally with its baseline two fifths of the radius below
        // center, 48 px for a radius of 120.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        canvas.drawText(
                labelText,
                centerX - textPaint.measureText(labelText) / 2,
                centerY + ringRadius * 2 / 5, textPaint);

    }

    private void drawTicks(Canvas canvas) {
        for (int i = 0; i < 360; i += 5) {
            // Dot i covers angle i, so progress 90 colors the dots at 0 through 85 degrees, 18 of
            // them.
            if (i < progress) {
                ringPaint.setColor(getResources().getColor(R.color.primary));
            } else {
                ringPaint.setColor(getResources().getColor(R.color.gray));
            }

            ringPaint.setStyle(Paint.Style.FILL);
            // Each dot has a 3dp radius and sits seven eighths of the radius above center, 105 px
            // for a radius of 120, before the canvas turns to the next position.
            canvas.drawCircle(
                    centerX,
                    centerY - ringRadius * 7 / 8, dpToPx(3),
                    ringPaint);

            canvas.rotate(5, centerX, centerY);
        }
    }

    private void drawRings(Canvas canvas) {
        // drawTicks leaves the paint filled and recolored, so style, width and color are reset
        // here on every draw.
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2);

        ringPaint.setColor(getResources().getColor(R.color.primary_light));
        // With radius 120 and 5dp as 10 px the four rings have radii 120, 110, 90 and 100: an
        // outer pair and an inner pair, each 5dp apart.
        canvas.drawCircle(centerX, centerY, ringRadius, ringPaint);

        canvas.drawCircle(centerX, centerY, ringRadius - dpToPx(5), ringPaint);

        canvas.drawCircle(centerX, centerY, ringRadius - ringRadius / 4, ringPaint);

        canvas.drawCircle(centerX, centerY, ringRadius - ringRadius / 4 + dpToPx(5), ringPaint);
    }

    /**
     * Takes dp, changes only the ring inset and not the View's own padding, and recomputes the
     * radius from the last known size; onSizeChanged later reuses the new inset.
     */
    public void setPadding(int padding) {
        ringInset = dpToPx(padding);
        ringRadius = Math.min(viewWidth, viewHeight) / 2 - ringInset;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setPercent(String percent) {
        this.percentText = percent;
        invalidate();
    }

    public void setLabel(String label) {
        this.labelText = label;
        invalidate();
    }

    private int dpToPx(int dp) {
        // The int cast truncates: 3dp at density 2.625 is 7.875 and becomes 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics());
    }
}
