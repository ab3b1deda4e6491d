/*
 * Carries an activity's result code and optional data Intent, and can be written to and rebuilt
 * from a Parcel. writeToParcel and the Parcel constructor must stay in step: an int result code,
 * then an int presence marker (0 for no Intent, 1 otherwise), then the Intent's own parcel data
 * only when it is present. CREATOR rebuilds instances through that constructor.
 */
package app.activityresult;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents the result of an activity which is the result code and an
 * optional {@link Intent} with additional data.
 */
@SuppressLint("BanParcelableUsage")
public final class ActivityResult implements Parcelable {

    /**
     * Each call delegates to the Parcel constructor, so the reading order lives in one place.
     */
    public static final Creator<ActivityResult> CREATOR = new Creator() {
        @Override
        public ActivityResult createFromParcel(Parcel source) {
            return new ActivityResult(source);
        }

        @Override
        public ActivityResult[] newArray(int size) {
            return new ActivityResult[size];
        }
    };

    /**
     * The integer result code.
     */
    public final int resultCode;

    /**
     * An optional {@link Intent} carrying the result data.
     */
    public final Intent data;

    public ActivityResult(int resultCode, final Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public ActivityResult(final Parcel source) {
        resultCode = source.readInt();
        // A marker of 0 means no Intent was written; any other value makes the Intent read the
        // bytes that follow.
        data = source.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(resultCode);
        dest.writeInt(data == null ? 0 : 1);
        if (data != null) {
            data.writeToParcel(dest, flags);
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ActivityResult");
        sb.append('{');
        sb.append("resultCode=");
        // The two well-known codes print by name, so -1 shows as RESULT_OK and 0 as
        // RESULT_CANCELED; any other code, e.g. 5, prints as the number.
        switch (resultCode) {
            case Activity.RESULT_OK: sb.append("RESULT_OK"); break; // -1
            case Activity.RESULT_CANCELED: sb.append("RESULT_CANCELED"); break; // 0
            default: sb.append(resultCode);
        }
        sb.append(", ");
        sb.append("data=").append(data);
        sb.append('}');
        return sb.toString();
    }
}
