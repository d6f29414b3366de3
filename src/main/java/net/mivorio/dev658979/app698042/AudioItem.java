/*
 * Parcelable with no fields: writeToParcel writes nothing and CREATOR returns a fresh empty
 * instance, so a round trip through a parcel carries no data.
 */
package net.mivorio.dev658979.app698042;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Simple POJO that represents an audio track.
 */
public final class AudioItem implements Parcelable {

    private AudioItem() {
    }

    /**
     * CREATOR reads nothing, which matches the empty writeToParcel.
     */
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(final Parcel source) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(final int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
    }
}
