package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

/** A view's saved state on top of its super class's state. */
public abstract class SavedStateBase extends AbsSavedState {
    protected SavedStateBase(Parcel in, ClassLoader loader) {
        super(in, loader);
    }

    protected SavedStateBase(Parcelable superState) {
        super(superState);
    }
}
