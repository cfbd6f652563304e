/*
 * Carries one train from the query result to other screens. The private no-argument constructor
 * leaves every field null, so values come only from code that sets fields directly or from the
 * Parcel constructor, which rebuilds an instance passed through an Intent or Bundle. Seven strings
 * and nine seat classes are written and read in one fixed order, and a null seat class is
 * parcelled as null.
 */
package com.dalvarix.ticket.pwkyc.hcp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * One train of a query: number, type (高铁, 动车, 特快, 直达, 其他), times, stations, travel time and its seat
 * classes (swz 商务座, zy 一等座, ze 二等座, gr 高级软卧, rw 软卧, srrb 软座, yw 硬卧, yz 硬座, wz 无座).
 */
public final class TrainTicketBean implements Parcelable {
    private String trainno;
    private String type;
    private String departuretime;
    private String arrivaltime;
    private String departstation;
    private String terminalstation;
    private String costtime;
    /**
     * Each seat class may be null; readers must check every one before use.
     */
    private SeatInfo swz;
    private SeatInfo zy;
    private SeatInfo ze;
    private SeatInfo gr;
    private SeatInfo rw;
    private SeatInfo srrb;
    private SeatInfo yw;
    private SeatInfo yz;
    private SeatInfo wz;

    private TrainTicketBean() {
    }

    /**
     * Reads in exactly writeToParcel's order, seven strings then the nine seat classes from swz to
     * wz; a change to one list must be mirrored in the other or later fields take shifted values.
     */
    private TrainTicketBean(Parcel in) {
        trainno = in.readString();
        type = in.readString();
        departuretime = in.readString();
        arrivaltime = in.readString();
        departstation = in.readString();
        terminalstation = in.readString();
        costtime = in.readString();
        // SeatInfo's class loader lets readParcelable find SeatInfo's CREATOR; a slot written as
        // null comes back null.
        swz = in.readParcelable(SeatInfo.class.getClassLoader());
        zy = in.readParcelable(SeatInfo.class.getClassLoader());
        ze = in.readParcelable(SeatInfo.class.getClassLoader());
        gr = in.readParcelable(SeatInfo.class.getClassLoader());
        rw = in.readParcelable(SeatInfo.class.getClassLoader());
        srrb = in.readParcelable(SeatInfo.class.getClassLoader());
        yw = in.readParcelable(SeatInfo.class.getClassLoader());
        yz = in.readParcelable(SeatInfo.class.getClassLoader());
        wz = in.readParcelable(SeatInfo.class.getClassLoader());
    }

    public String getTrainno() {
        return trainno;
    }

    public String getType() {
        return type;
    }

    public String getDeparturetime() {
        return departuretime;
    }

    public String getArrivaltime() {
        return arrivaltime;
    }

    public String getDepartstation() {
        return departstation;
    }

    public String getTerminalstation() {
        return terminalstation;
    }

    public String getCosttime() {
        return costtime;
    }

    public SeatInfo getSwz() {
        return swz;
    }

    public SeatInfo getZy() {
        return zy;
    }

    public SeatInfo getZe() {
        return ze;
    }

    public SeatInfo getGr() {
        return gr;
    }

    public SeatInfo getRw() {
        return rw;
    }

    public SeatInfo getSrrb() {
        return srrb;
    }

    public SeatInfo getYw() {
        return yw;
    }

    public SeatInfo getYz() {
        return yz;
    }

    public SeatInfo getWz() {
        return wz;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(trainno);
        dest.writeString(type);
        dest.writeString(departuretime);
        dest.writeString(arrivaltime);
        dest.writeString(departstation);
        dest.writeString(terminalstation);
        dest.writeString(costtime);
        // Flags are passed on, so each SeatInfo writes its nested SeatSize under the same flags.
        dest.writeParcelable(swz, flags);
        dest.writeParcelable(zy, flags);
        dest.writeParcelable(ze, flags);
        dest.writeParcelable(gr, flags);
        dest.writeParcelable(rw, flags);
        dest.writeParcelable(srrb, flags);
        dest.writeParcelable(yw, flags);
        dest.writeParcelable(yz, flags);
        dest.writeParcelable(wz, flags);
    }

    /**
     * Used by the framework to rebuild instances from Intent extras and Bundles; newArray serves
     * typed arrays.
     */
    public static final Creator<TrainTicketBean> CREATOR = new Creator<TrainTicketBean>() {
        @Override
        public TrainTicketBean createFromParcel(Parcel in) {
            return new TrainTicketBean(in);
        }

        @Override
        public TrainTicketBean[] newArray(int size) {
            return new TrainTicketBean[size];
        }
    };
}
