/*
 * Subclasses supply the broadcast filter, the night state and what refresh does. setup registers
 * one receiver and cleanup unregisters it; the receiver field makes repeated calls to either do
 * nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Animation arithmetic, and the base of an automatic night mode source: while set up it listens
 * for its broadcasts and refreshes the host's day/night mode on each.
 */
public abstract class AnimationMath {
    public final NightModeHost nightHost;
    private BroadcastReceiver receiver;

    public AnimationMath(NightModeHost nightHost) {
        this.nightHost = nightHost;
    }

    public static float lerp(float start, float end, float fraction) {
        // Start 10, end 20 and fraction 0.25 give 12.5; fractions outside 0 to 1 extrapolate.
        return start + fraction * (end - start);
    }

    public static float getProgress(int time, int offset, int duration) {
        // Time 150, offset 100 and duration 200 give 0.25; not clamped, so times before the offset
        // give negative values, and a zero duration gives infinity or NaN.
        return (float) (time - offset) / duration;
    }

    public abstract android.content.IntentFilter getFilter();

    public abstract int getNightState();

    public abstract void refresh();

    public final void setup() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    refresh();
                }
            };
            // Registered as not exported, so other apps cannot send to it.
            nightHost.context.registerReceiver(receiver, getFilter(), Context.RECEIVER_NOT_EXPORTED);
        }
    }

    public final void cleanup() {
        if (receiver != null) {
            nightHost.context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
