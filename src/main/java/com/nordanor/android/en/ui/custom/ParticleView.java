/*
 * Draws a one-off or looping burst of copies of one drawable flying out from the view's centre.
 * The constructor fixes a random direction and pixel size for each of 24 particles. start() drives
 * a progress value from 0 to 1 with a ValueAnimator and invalidates on each frame, and onDraw
 * places and scales every particle from that progress. Views are made only through Builder, whose
 * defaults are a scale of 1, mode 0 and a duration of 0.
 */
package com.nordanor.android.en.ui.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;

import java.util.Random;

/**
 * Particles of one drawable that burst out from the centre and shrink from the max to the min
 * scale over the duration.
 */
public class ParticleView extends View {

    private static final int PARTICLE_COUNT = 24;

    private final Drawable drawable;
    private final Builder builder;
    private final float[] angles = new float[PARTICLE_COUNT];
    private final int[] sizes = new int[PARTICLE_COUNT];
    /**
     * Animation position, from 0 (all particles at the centre, at max scale) to 1 (furthest out,
     * at min scale). The animator writes it and onDraw reads it.
     */
    private float progress;

    private ParticleView(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        drawable = context.getDrawable(builder.drawable);
        Random random = new Random();
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            angles[i] = (float) (random.nextFloat() * 2 * Math.PI);
            // The size in px is a whole dp count from minSize to maxSize inclusive, times density:
            // min 4 and max 8 at density 2 give 8 to 16 px. nextInt needs maxSize to be at least
            // minSize.
            sizes[i] = Math.round((builder.minSize + random.nextInt(builder.maxSize - builder.minSize + 1)) * density);
        }
    }

    /**
     * Runs the burst; mode 1 repeats it without end, as nothing stops the animator.
     */
    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(builder.duration);
        // Any mode other than 1 plays once. Every repeat reuses the angles and sizes fixed in the
        // constructor.
        if (builder.mode == 1) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The scale shrinks linearly: with maxScale 2, minScale 0.5 and progress 0.5, scale is 2 -
        // 1.5 * 0.5 = 1.25.
        float scale = builder.maxScale - (builder.maxScale - builder.minScale) * progress;
        // Travel grows to half the shorter side, so in a 400 by 300 view each particle ends 150 px
        // from the centre.
        float distance = progress * Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            int half = Math.round(sizes[i] * scale / 2);
            int x = Math.round(getWidth() / 2f + (float) Math.cos(angles[i]) * distance);
            int y = Math.round(getHeight() / 2f + (float) Math.sin(angles[i]) * distance);
            // The one drawable serves every particle: its bounds are moved to centre on each
            // particle before each draw.
            drawable.setBounds(x - half, y - half, x + half, y + half);
            drawable.draw(canvas);
        }
    }

    public static class Builder {
        private int mode;
        private int duration;
        private int drawable;
        private float maxScale = 1f;
        private float minScale = 1f;
        private int minSize;
        private int maxSize;

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setDrawable(@DrawableRes int drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder setMaxScale(float maxScale) {
            this.maxScale = maxScale;
            return this;
        }

        public Builder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        /**
         * @param minSize in dp
         */
        public Builder setMinSize(int minSize) {
            this.minSize = minSize;
            return this;
        }

        /**
         * @param maxSize in dp
         */
        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public ParticleView build(Context context) {
            return new ParticleView(context, this);
        }
    }
}
