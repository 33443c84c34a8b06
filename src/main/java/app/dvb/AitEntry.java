/*
 * A metadata entry holding a control code and a URL, written to a Parcel and read back through a
 * shared EntryCreator.
 */
package app.dvb;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.StringBuilders;

import metadata.Metadata;

import parcel.EntryCreator;

public final class AitEntry implements Metadata.Entry {
    /**
     * The creator is an EntryCreator built with index 1; it has to read fields in the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<AitEntry> CREATOR = new EntryCreator(1);
    public final int controlCode;
    public final String url;

    public AitEntry(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Ait(controlCode=");
        sb.append(this.controlCode);
        sb.append(",url=");
        return StringBuilders.appendToString(sb, this.url, ")");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The URL is written first and the control code second, and any reader of this parcel must
        // follow that same order.
        parcel.writeString(this.url);
        parcel.writeInt(this.controlCode);
    }
}
