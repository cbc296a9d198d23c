/*
 * Makes oval GradientDrawables for style swatches, plain, outlined or dashed, renders a drawable
 * into a new ARGB bitmap, and paints a pattern-filled circle into an existing bitmap. The outlined
 * variants build on the plain one, so each call returns a new drawable.
 */
package com.velvoro.camera.sweet.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Round swatches for the hashtag styles.
 */
public class ShapeUtil {

    public static Drawable getCircleDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    public static Drawable getCircleDrawable(int color, int strokeWidth, int strokeColor) {
        // The cast holds because the plain overload always builds a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) getCircleDrawable(color);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    public static Drawable getCircleDrawable(int color, int strokeWidth, int strokeColor, float dashWidth, float dashGap) {
        GradientDrawable drawable = (GradientDrawable) getCircleDrawable(color);
        drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        return drawable;
    }

    /**
     * Null when either size is not positive.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (width <= 0 || height <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Sets the bounds on the caller's drawable, which keeps them after this returns.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Fills the circle inside the bitmap with the pattern image, tiled when repeat is set, else
     * stretched over the circle once.
     */
    public static void drawPattern(Context context, Bitmap bitmap, int patternId, boolean repeat) {
        Bitmap pattern = BitmapFactory.decodeResource(context.getResources(), patternId);
        // A resource that cannot be decoded leaves the bitmap untouched.
        if (pattern == null) return;
        if (!repeat) {
            // Scaled to the bitmap's full size, so the repeating shader shows a single copy across
            // the circle.
            pattern = Bitmap.createScaledBitmap(pattern, bitmap.getWidth(), bitmap.getHeight(), true);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        // The circle fits the shorter side, centred: a 100x60 bitmap gets radius 30 at (50, 30),
        // and pixels outside it keep their values; the bitmap must be mutable to back a Canvas.
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f;
        new Canvas(bitmap).drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, radius, paint);
    }
}
