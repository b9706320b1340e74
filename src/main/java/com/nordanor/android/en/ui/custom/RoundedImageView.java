/*
 * Draws the image as a square cut to a circle or rounded rectangle, in place of ImageView's own
 * drawing. onDraw turns a bitmap drawable or a plain-color drawable into an ARGB_8888 bitmap.
 * createRoundedBitmap then scales that bitmap to a square whose side is the view's shorter side,
 * paints a mask shape and keeps the image only inside the mask. The radius fields pick the mask:
 * the first non-zero one in the order corner, right, bottom, left, top wins, and all zero gives a
 * circle.
 */
package com.nordanor.android.en.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.nordanor.android.en.resources.Styleables;
import com.nordanor.android.en.util.AppInitializer;

public class RoundedImageView extends AppCompatImageView {

    private float cornerRadius;
    private float rightCornerRadius;
    private float bottomCornerRadius;
    private float leftCornerRadius;
    private float topCornerRadius;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default style attribute and the default style resource are both 0, so only the XML
        // attributes and the theme apply. Each unset index yields 0, and the TypedArray is
        // recycled in finally even if a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.RoundedImageView, 0, 0);
        try {
            // Attribute indices within the RoundedImageView styleable
            cornerRadius = a.getDimension(3, 0.0f);
            rightCornerRadius = a.getDimension(1, 0.0f);
            bottomCornerRadius = a.getDimension(4, 0.0f);
            leftCornerRadius = a.getDimension(2, 0.0f);
            topCornerRadius = a.getDimension(0, 0.0f);
        } finally {
            a.recycle();
        }
    }

    /**
     * Reads no attributes, so every radius stays 0 and the image is drawn as a circle, as with the
     * one-argument constructor.
     */
    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            Drawable drawable = getDrawable();

            if (drawable == null) {
                return;
            }

            if (getWidth() == 0 || getHeight() == 0) {
                return;
            }
            int w = getWidth(), h = getHeight();
            if (w <= 0 || h <= 0) {
                return;
            }
            Bitmap fullSizeBitmap = null;

            // A bitmap drawable is copied at its own pixel size, while a color drawable is filled
            // at the view size. Any other drawable type leaves the bitmap null, and nothing is
            // drawn.
            if (drawable instanceof BitmapDrawable) {
                fullSizeBitmap = ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            } else if (drawable instanceof ColorDrawable) {
                fullSizeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(fullSizeBitmap);
                c.drawColor(((ColorDrawable) drawable).getColor());
            }

            if (fullSizeBitmap != null) {
                // super.onDraw is never called, so the scale type is not applied. The result is
                // drawn at the top-left: a 300x200 view shows a 200x200 image in its left part.
                int smallest = Math.min(w, h);

                Bitmap roundBitmap = createRoundedBitmap(fullSizeBitmap, smallest);
                canvas.drawBitmap(roundBitmap, 0, 0, null);
            }
        } catch (Exception e) {
            AppInitializer.logException(e, "onDraw Exception");
        }
    }

    private Bitmap createRoundedBitmap(Bitmap bitmap, int smallest) {
        // Stretches the bitmap without keeping its aspect ratio and without filtering. For
        // example, a 400x200 bitmap for a 100-pixel square becomes 100x100.
        if (bitmap.getWidth() != smallest || bitmap.getHeight() != smallest)
            bitmap = Bitmap.createScaledBitmap(bitmap, smallest, smallest, false);
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        // Only the mask's alpha matters under SRC_IN, and a six-digit color string parses as fully
        // opaque.
        paint.setColor(Color.parseColor("#BAB399"));

        if (cornerRadius != 0) {
            canvas.drawRoundRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), cornerRadius, cornerRadius, paint);
        } else if (rightCornerRadius != 0) {
            canvas.drawRoundRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), rightCornerRadius, rightCornerRadius, paint);
            // Filling the strip from width minus radius to width squares the right corners. On a
            // 100-pixel square with radius 20 it covers x from 80 to 100, so only the left corners
            // stay rounded.
            canvas.drawRect(bitmap.getWidth() - rightCornerRadius, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        } else if (bottomCornerRadius != 0) {
            canvas.drawRoundRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), bottomCornerRadius, bottomCornerRadius, paint);
            // Squares the bottom corners, so only the top corners stay rounded.
            canvas.drawRect(0, bitmap.getHeight() - bottomCornerRadius, bitmap.getWidth(), bitmap.getHeight(), paint);
        } else if (leftCornerRadius != 0) {
            canvas.drawRoundRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), leftCornerRadius, leftCornerRadius, paint);
            // Squares the left corners, so only the right ones stay rounded.
            canvas.drawRect(0, 0, leftCornerRadius, bitmap.getHeight(), paint);
        } else if (topCornerRadius != 0) {
            canvas.drawRoundRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), topCornerRadius, topCornerRadius, paint);
            // Squares the top corners, so only the bottom ones stay rounded.
            canvas.drawRect(0, 0, bitmap.getWidth(), topCornerRadius, paint);
        } else {
            canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, bitmap.getWidth() / 2f, paint);
        }

        // SRC_IN keeps the image only where the mask was painted, and identical source and
        // destination rects draw it unscaled.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
}
