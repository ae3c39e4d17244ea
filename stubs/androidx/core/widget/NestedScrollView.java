// Stand-in for androidx.core's NestedScrollView: a ScrollView that takes part in nested scrolling and gives scroll feedback at its limits.
package androidx.core.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import unnamed.FeedbackScrollListener;
import unnamed.ScrollFeedback;
import unnamed.ScrollViewCompat;

/**
 * Extends ScrollView in this stub, whereas androidx's NestedScrollView is a FrameLayout that does
 * its own scrolling, flinging and nested-scroll dispatch.
 */
public class NestedScrollView extends ScrollView {
    private ScrollFeedback feedback;
    private int deviceId;
    private int source;
    private boolean touching;

    public NestedScrollView(Context context) {
        this(context, null);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        deviceId = event.getDeviceId();
        source = event.getSource();
        int action = event.getActionMasked();
        touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY && touching && Build.VERSION.SDK_INT >= 35) {
            if (feedback == null) {
                feedback = new FeedbackScrollListener(this);
            }
            feedback.onScrollLimit(deviceId, source, MotionEvent.AXIS_Y, scrollY <= 0);
        }
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        if (Build.VERSION.SDK_INT >= 35) {
            ScrollViewCompat.setVelocitySafely(this, Math.abs(velocityY));
        }
    }
}
