/*
 * Draws a filled red circle with centred white bold text in the top right corner of its bounds,
 * and only while showCount is set. The caller sets count and showCount and must invalidate the
 * drawable for a change to show. Alpha and the colour filter apply to both paints.
 */
package drawables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * The unread count in a small red circle at the top right of the notification icon.
 */
public class BadgeDrawable extends Drawable {

    /**
     * Drawn exactly as given, so the caller formats the number.
     */
    public String count = "";
    public boolean showCount;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public BadgeDrawable(Context context) {
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 9 sp converted to pixels for the screen's density and font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void draw(Canvas canvas) {
        if (!showCount) return;
        Rect bounds = getBounds();
        // For 48x48 bounds the radius is 14.4 and the centre sits 14.4 in from the right and top
        // edges, so the circle touches both edges.
        float radius = Math.min(bounds.width(), bounds.height()) * 0.3f;
        float centerX = bounds.right - radius;
        float centerY = bounds.top + radius;
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        textPaint.getTextBounds(count, 0, count.length(), textBounds);
        // CENTER alignment centres the text on centerX. Placing the baseline half the text's
        // bounding height below centerY centres the glyphs vertically for text without descenders.
        canvas.drawText(count, centerX, centerY + textBounds.height() / 2f, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because only the circle's pixels are drawn and the rest stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
