/*
 * Saved state that adds one string to its superclass state. The parcel constructor reads the
 * string after super, just as writeToParcel writes it after super, so the two orders must stay in
 * step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextSavedState extends SavedStateBase {
    public String text;
    public static final Parcelable.Creator<TextSavedState> CREATOR =
            new SavedStateCreator((byte) 8);

    public TextSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(text);
    }

    public TextSavedState(Parcelable superState) {
        super(superState);
    }
}
