/*
 * Carries an activity's result code and optional Intent across a Parcel, and turns the code into
 * readable text. writeToParcel writes the int code, then a 0/1 presence flag, then the Intent's
 * own parcel form only when one is set, so whatever reads the parcel must consume the fields in
 * that same order.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {
    public static final Parcelable.Creator<ActivityResult> CREATOR = new ActivityResultCreator((byte) 0);

    public final int resultCode;
    public final Intent data;

    public ActivityResult(Intent intent, int resultCode) {
        this.resultCode = resultCode;
        this.data = intent;
    }

    public final int describeContents() {
        return 0;
    }

    public final String toString() {
        String codeName;
        StringBuilder sb = new StringBuilder("ActivityResult{resultCode=");
        int code = this.resultCode;
        // -1 prints as RESULT_OK and 0 as RESULT_CANCELED; any other code is printed as its
        // number, e.g. 5 with no Intent gives "ActivityResult{resultCode=5, data=null}".
        if (code != -1) {
            if (code != 0) {
                codeName = String.valueOf(code);
            } else {
                codeName = "RESULT_CANCELED";
            }
        } else {
            codeName = "RESULT_OK";
        }
        sb.append(codeName);
        sb.append(", data=");
        sb.append(this.data);
        sb.append('}');
        return sb.toString();
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        Intent intent;
        parcel.writeInt(this.resultCode);
        Intent data = this.data;
        if (data == null) {
            intent = null;
        } else {
            intent = data;
        }
        // The flag lets the reader tell a null Intent from a present one; 1 means Intent bytes
        // follow, 0 means the parcel ends after the flag.
        parcel.writeInt(intent == null ? 0 : 1);
        if (data != null) {
            data.writeToParcel(parcel, flags);
        }
    }
}
