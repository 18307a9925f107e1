/*
 * Replaces one layer of a menu icon's LayerDrawable with a new Badge drawable, which paints a
 * circle and the count text in that layer's top-right corner. A new badge is built on each
 * setCount call, and the count is drawn as given, never parsed as a number.
 */
package uk.drameza.panicbuttonpro.graphics.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Puts a count badge, a red circle with the number, on a menu icon's badge layer. A count of "0"
 * shows no badge.
 */
public class BadgeCounter {

    public static void setCount(Context context, LayerDrawable icon, String count, int badgeLayerId) {
        Badge badge = new Badge(context, count);
        // mutate gives this icon its own state, so swapping the layer doesn't change other
        // drawables loaded from the same resource.
        icon.mutate();
        icon.setDrawableByLayerId(badgeLayerId, badge);
    }

    static class Badge extends Drawable {

        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect textBounds = new Rect();
        private final String count;

        Badge(Context context, String count) {
            this.count = count;
            circlePaint.setColor(Color.RED);
            textPaint.setColor(Color.WHITE);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // 10 scaled pixels, so the text follows the user's font size setting as well as the
            // screen density.
            textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        public void draw(Canvas canvas) {
            // Only the exact string "0" hides the badge. "00" or "" still draw a circle.
            if ("0".equals(count)) {
                return;
            }
            Rect bounds = getBounds();
            // The radius is a quarter of the shorter side. For 48×48 bounds that gives radius 12,
            // centred at (right−12, top+12).
            float radius = Math.min(bounds.width(), bounds.height()) / 4f;
            float x = bounds.right - radius;
            float y = bounds.top + radius;
            canvas.drawCircle(x, y, radius, circlePaint);
            textPaint.getTextBounds(count, 0, count.length(), textBounds);
            // drawText's y is the baseline. Adding half the text height lowers it so the digits
            // sit roughly centred on the circle.
            canvas.drawText(count, x, y + textBounds.height() / 2f, textPaint);
        }

        /**
         * setAlpha and setColorFilter have empty bodies, so the badge always draws in its fixed
         * red and white.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }
}
