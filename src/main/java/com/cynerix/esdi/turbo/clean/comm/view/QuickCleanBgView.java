/*
 * Draws a blue disc inside a ring whose white arc grows clockwise from the top by progress degrees
 * over a light-blue track, with a yellow knob at each end of the arc. The canvas is rotated by -90
 * degrees so angle 0 points up, and save and restore keep that rotation out of any later drawing.
 */
package com.cynerix.esdi.turbo.clean.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * view 快速清理界面view
 */
public class QuickCleanBgView extends View {
    private float dotStrokeWidth = 10;
    private float arcStrokeWidth = 20;
    private float dotRadius = 15;
    private float margin = 30;
    private Paint paint = new Paint();

    RectF arcBounds = new RectF();
    private float progress = 30;

    public QuickCleanBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2;
        float centerY = getHeight() / 2;

        // The stroke is centered on the path, so half its width is subtracted; a 400x300 view
        // gives 150 - 10 - 30 = 110.
        float radius = Math.min(getWidth(), getHeight()) / 2 - arcStrokeWidth / 2 - margin;

        paint.setColor(0xFF0369FF);
        paint.setStyle(Paint.Style.FILL);
        // The disc radius stops at the stroke's inner edge, 100 for a radius of 110.
        canvas.drawCircle(centerX, centerY, radius - arcStrokeWidth / 2, paint);

        canvas.save();
        canvas.rotate(-90, centerX, centerY);

        paint.setColor(0xFF81B4FF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(arcStrokeWidth);
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);


        // A 360-degree sweep paints the whole track light blue, and the white arc from 0 to
        // progress is then drawn over it.
        canvas.drawArc(arcBounds, progress, 360, false, paint);

        paint.setColor(0xFFFFFFFF);
        canvas.drawArc(arcBounds, 0, progress, false, paint);

        paint.setStrokeWidth(dotStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        // The start knob sits at angle 0: a white stroke ring of radius 15 and width 10, with a
        // yellow fill of radius 10 drawn on top.
        canvas.drawCircle(centerX + radius, centerY, dotRadius, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFCF00);
        canvas.drawCircle(centerX + radius, centerY, dotRadius - dotStrokeWidth / 2, paint);

        // The end knob follows the arc end in the rotated frame: progress 90 gives a point below
        // center there, which shows at the right on screen.
        float px = (float) (centerX + radius * Math.cos(progress * Math.PI / 180));
        float py = (float) (centerY + radius * Math.sin(progress * Math.PI / 180));

        paint.setStrokeWidth(dotStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(px, py, dotRadius, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFCF00);
        canvas.drawCircle(px, py, dotRadius - dotStrokeWidth / 2, paint);

        canvas.restore();

    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }


}
