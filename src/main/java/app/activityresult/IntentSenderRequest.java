/*
 * Bundles an IntentSender, an optional fill-in Intent and two flag ints so they can cross a
 * Parcel. The Parcel constructor reads fields in the same order that writeToParcel writes them:
 * sender, fill-in Intent, flagsMask, flagsValues. Changing one side without the other misaligns
 * every later field.
 */
package app.activityresult;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for an {@link IntentSender}, its fill-in {@link Intent}
 * and flags.
 */
@SuppressLint("BanParcelableUsage")
public final class IntentSenderRequest implements Parcelable {

    public final IntentSender intentSender;

    public final Intent fillInIntent;

    public final int flagsMask;

    public final int flagsValues;

    public IntentSenderRequest(final IntentSender intentSender, final Intent fillInIntent, final int flagsMask, final int flagsValues) {
        this.intentSender = intentSender;
        this.fillInIntent = fillInIntent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }

    public IntentSenderRequest(final Parcel source) {
        // Each nested parcelable is read with its own class's loader, matching writeParcelable,
        // which also lets a null sender or fill-in Intent come back as null.
        intentSender = source.readParcelable(IntentSender.class.getClassLoader());
        fillInIntent = source.readParcelable(Intent.class.getClassLoader());
        flagsMask = source.readInt();
        flagsValues = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(intentSender, flags);
        dest.writeParcelable(fillInIntent, flags);
        dest.writeInt(flagsMask);
        dest.writeInt(flagsValues);
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an empty array of
     * the requested size.
     */
    public static final Creator<IntentSenderRequest> CREATOR = new Creator() {

        @Override
        public IntentSenderRequest createFromParcel(final Parcel source) {
            return new IntentSenderRequest(source);
        }

        @Override
        public IntentSenderRequest[] newArray(final int size) {
            return new IntentSenderRequest[size];
        }
    };
}
