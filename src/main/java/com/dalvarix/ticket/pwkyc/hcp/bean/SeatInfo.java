/*
 * Immutable value for one seat class that can travel in Intents and Bundles: writeToParcel writes
 * price, num, then the nested SeatSize, and CREATOR reads them back in that same order, so both
 * sides must change together or fields get each other's values.
 */
package com.dalvarix.ticket.pwkyc.hcp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** One seat class of a train: its price, the tickets left ("有", "无", a count or "--") and berth prices. */
public final class SeatInfo implements Parcelable {
    @Nullable
    private final String price;
    @Nullable
    private final String num;
    @Nullable
    private final SeatSize size;

    public SeatInfo(@Nullable String price, @Nullable String num, @Nullable SeatSize size) {
        this.price = price;
        this.num = num;
        this.size = size;
    }

    @Nullable
    public String getPrice() {
        return price;
    }

    @Nullable
    public String getNum() {
        return num;
    }

    @Nullable
    public SeatSize getSize() {
        return size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(price);
        dest.writeString(num);
        // A null size is written as a null marker, so readParcelable on the other side returns
        // null and the slot order still holds.
        dest.writeParcelable(size, flags);
    }

    public static final Creator<SeatInfo> CREATOR = new Creator<SeatInfo>() {
        @Override
        public SeatInfo createFromParcel(Parcel in) {
            return new SeatInfo(in.readString(), in.readString(), in.readParcelable(SeatSize.class.getClassLoader()));
        }

        @Override
        public SeatInfo[] newArray(int size) {
            return new SeatInfo[size];
        }
    };
}
