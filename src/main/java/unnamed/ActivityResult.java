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

    /**
     * -1 prints as RESULT_OK and 0 as RESULT_CANCELED. Any other code prints as its number, for
     * example resultCode=5.
     */
    public final String toString() {
        String str;
        StringBuilder sb = new StringBuilder("ActivityResult{resultCode=");
        int code = this.resultCode;
        if (code != -1) {
            if (code != 0) {
                str = String.valueOf(code);
            } else {
                str = "RESULT_CANCELED";
            }
        } else {
            str = "RESULT_OK";
        }
        sb.append(str);
        sb.append(", data=");
        sb.append(this.data);
        sb.append('}');
        return sb.toString();
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        Intent intent;
        // The layout is resultCode, then a presence flag. A flag of 1 is followed by the Intent's
        // own parcel data, and 0 by nothing. A reader must read in this order.
        parcel.writeInt(this.resultCode);
        Intent intent2 = this.data;
        if (intent2 == null) {
            intent = null;
        } else {
            intent = intent2;
        }
        parcel.writeInt(intent == null ? 0 : 1);
        if (intent2 != null) {
            intent2.writeToParcel(parcel, flags);
        }
    }
}
