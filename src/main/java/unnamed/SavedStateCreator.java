/*
 * Recreates TextSavedState objects from parcels, with or without a class loader, and allocates
 * their arrays as the Parcelable framework requests.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a TextSavedState from a parcel with the class loader of its view. */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<TextSavedState> {
    public final byte kind;

    public SavedStateCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public TextSavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new TextSavedState(in, loader);
    }

    @Override
    public TextSavedState createFromParcel(Parcel in) {
        // Without a loader supplied, the parcel is read with a null class loader.
        return new TextSavedState(in, null);
    }

    @Override
    public TextSavedState[] newArray(int size) {
        return new TextSavedState[size];
    }
}
