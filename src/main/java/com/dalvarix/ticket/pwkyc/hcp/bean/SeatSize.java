/*
 * Immutable holder of three berth prices carried inside SeatInfo's parcel; writeToParcel and
 * CREATOR share one fixed order, sp, zp, xp, and a null string passes through writeString and
 * readString as null.
 */
package com.dalvarix.ticket.pwkyc.hcp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Berth prices of a sleeper seat class (upper, middle, lower); "--" where there is no such berth. */
public final class SeatSize implements Parcelable {
    @Nullable
    private final String sp_price;
    @Nullable
    private final String zp_price;
    @Nullable
    private final String xp_price;

    public SeatSize(@Nullable String sp_price, @Nullable String zp_price, @Nullable String xp_price) {
        this.sp_price = sp_price;
        this.zp_price = zp_price;
        this.xp_price = xp_price;
    }

    @Nullable
    public String getSp_price() {
        return sp_price;
    }

    @Nullable
    public String getZp_price() {
        return zp_price;
    }

    @Nullable
    public String getXp_price() {
        return xp_price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This order is the contract with createFromParcel: swapping two lines would silently swap
        // prices, since all three are strings and nothing checks which is which.
        dest.writeString(sp_price);
        dest.writeString(zp_price);
        dest.writeString(xp_price);
    }

    public static final Creator<SeatSize> CREATOR = new Creator<SeatSize>() {
        @Override
        public SeatSize createFromParcel(Parcel in) {
            return new SeatSize(in.readString(), in.readString(), in.readString());
        }

        @Override
        public SeatSize[] newArray(int size) {
            return new SeatSize[size];
        }
    };
}
