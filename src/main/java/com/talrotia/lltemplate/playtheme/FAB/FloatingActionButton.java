/*
 * Draws a filled circle in the paint colour, with an optional drawable centred at its intrinsic
 * size, and slides itself off the bottom edge and back with 200 ms translation animations. The
 * nested Builder collects colour, drawable, gravity and dp margins. Its create() then builds the
 * view, sizes it to 56 dp square and adds it straight to the activity's content frame, so callers
 * do not add it themselves. mHidden guards both animations, so a repeated hide or show call starts
 * no new animation. The mode string is only stored and returned here; callers read it to decide
 * what a tap does.
 */
package com.talrotia.lltemplate.playtheme.FAB;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talrotia.lltemplate.playtheme.util.CommonUtil;

/**
 * A round button of one colour with a drawable in its centre, placed over the activity's content.
 * Its mode string tells the screen what a tap does.
 */
public class FloatingActionButton extends View {

    /**
     * Anti-aliased so the circle's edge is smooth; setFloatingActionButtonColor changes only this
     * paint's colour.
     */
    private final Paint mButtonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mDrawable;
    /**
     * Holds the target state, not the animation's progress: it flips as soon as the animation is
     * started.
     */
    private boolean mHidden = false;
    private String mFABMode;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public void setFloatingActionButtonColor(int color) {
        mButtonPaint.setColor(color);
        invalidate();
    }

    public void setFloatingActionButtonDrawable(Drawable drawable) {
        mDrawable = drawable;
        invalidate();
    }

    public void setFABMode(String mode) {
        mFABMode = mode;
    }

    public String getFABMode() {
        return mFABMode;
    }

    public boolean isHidden() {
        return mHidden;
    }

    /**
     * Slides the button down out of sight, past the bottom edge it sits at.
     */
    public void hideFloatingActionButton() {
        if (!mHidden) {
            // Needs MarginLayoutParams, which create() supplies. Moving by height plus bottom
            // margin puts the top edge at the parent's bottom: with the 56 dp button and the
            // default 16 dp margin it moves 72 dp worth of pixels.
            int bottomMargin = ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin;
            animate().translationY(getHeight() + bottomMargin).setDuration(200);
            mHidden = true;
        }
    }

    public void showFloatingActionButton() {
        if (mHidden) {
            animate().translationY(0).setDuration(200);
            mHidden = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the shorter side, so a non-square size still gives a round button
        // centred in the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mButtonPaint);
        if (mDrawable != null) {
            // Integer halves of the spare space centre the drawable at its intrinsic size; a
            // drawable larger than the view gets negative left and top and reaches past both edges
            // equally.
            int left = (getWidth() - mDrawable.getIntrinsicWidth()) / 2;
            int top = (getHeight() - mDrawable.getIntrinsicHeight()) / 2;
            mDrawable.setBounds(left, top, left + mDrawable.getIntrinsicWidth(), top + mDrawable.getIntrinsicHeight());
            mDrawable.draw(canvas);
        }
    }

    public static class Builder {
        private final Activity mActivity;
        private Drawable mDrawable;
        private int mColor = Color.WHITE;
        private int mGravity = Gravity.BOTTOM | Gravity.RIGHT;
        /**
         * Left, top, right, bottom in dp, converted to pixels only in create().
         */
        private int[] mMargins = {0, 0, 16, 16};

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder withDrawable(Drawable drawable) {
            mDrawable = drawable;
            return this;
        }

        public Builder withButtonColor(int color) {
            mColor = color;
            return this;
        }

        public Builder withGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        /**
         * Margins in dp.
         */
        public Builder withMargins(int left, int top, int right, int bottom) {
            mMargins = new int[]{left, top, right, bottom};
            return this;
        }

        public FloatingActionButton create() {
            FloatingActionButton button = new FloatingActionButton(mActivity);
            button.setFloatingActionButtonColor(mColor);
            button.setFloatingActionButtonDrawable(mDrawable);
            // Always 56 dp square, whatever the drawable's size.
            int size = CommonUtil.dpToPx(56);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, mGravity);
            params.setMargins(CommonUtil.dpToPx(mMargins[0]), CommonUtil.dpToPx(mMargins[1]),
                    CommonUtil.dpToPx(mMargins[2]), CommonUtil.dpToPx(mMargins[3]));
            ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(button, params);
            return button;
        }
    }
}
