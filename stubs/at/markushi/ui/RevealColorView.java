/*
 * Stand-in for markushi's android-ui RevealColorView (no registry serves it): paints a circle of a
 * colour that grows from a point until it covers the view (reveal), or shrinks back to a point and
 * leaves the view clear (hide).
 */
package at.markushi.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RevealColorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mX;
    private float mY;
    private float mRadius;

    public RevealColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reveal(int x, int y, int color, int startRadius, long duration, Animator.AnimatorListener listener) {
        mPaint.setColor(color);
        animateRadius(x, y, startRadius, coveringRadius(x, y), duration, listener);
    }

    public void hide(int x, int y, int color, int endRadius, long duration, final Animator.AnimatorListener listener) {
        setBackgroundColor(color);
        animateRadius(x, y, mRadius, endRadius, duration, listener).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRadius = 0;
                invalidate();
            }
        });
    }

    private ValueAnimator animateRadius(int x, int y, float from, float to, long duration, Animator.AnimatorListener listener) {
        mX = x;
        mY = y;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        if (listener != null)
            animator.addListener(listener);
        animator.start();
        return animator;
    }

    /**
     * The distance from (x, y) to the farthest corner of the view.
     */
    private float coveringRadius(int x, int y) {
        float dx = Math.max(x, getWidth() - x);
        float dy = Math.max(y, getHeight() - y);
        return (float) Math.hypot(dx, dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRadius > 0)
            canvas.drawCircle(mX, mY, mRadius, mPaint);
    }
}
