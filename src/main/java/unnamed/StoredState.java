/*
 * Wraps a Bundle so it can be written into a Parcel and rebuilt from one.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A saved state bundle that travels as a Parcelable. */
public final class StoredState implements Parcelable {
    public static final Parcelable.Creator<StoredState> CREATOR = new Parcelable.Creator<StoredState>() {
        @Override
        public StoredState createFromParcel(Parcel in) {
            // Reads with this class's class loader so Parcelable values inside the bundle can be
            // rebuilt.
            return new StoredState(in.readBundle(StoredState.class.getClassLoader()));
        }

        @Override
        public StoredState[] newArray(int size) {
            return new StoredState[size];
        }
    };

    public final Bundle state;

    public StoredState(Bundle state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are declared among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(state);
    }
}
