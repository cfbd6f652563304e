/*
 * Immutable row value for the seat detail list; each getter returns exactly what the constructor
 * was given.
 */
package com.dalvarix.ticket.pwkyc.hcp.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** One row of the seat detail page: seat name, price, tickets-left text and whether it can be bought. */
public final class SeatDetailBean {
    @NonNull
    private final String seatType;
    /**
     * May be null, so a row can exist for a seat class without a price; readers must check before
     * showing it.
     */
    @Nullable
    private final String price;
    @NonNull
    private final String ticketCount;
    private final boolean available;

    public SeatDetailBean(@NonNull String seatType, @NonNull String seatTypeCode, @Nullable String price,
                          @NonNull String ticketCount, boolean available) {
        this.seatType = seatType;
        this.price = price;
        this.ticketCount = ticketCount;
        this.available = available;
    }

    @NonNull
    public String getSeatType() {
        return seatType;
    }

    @Nullable
    public String getPrice() {
        return price;
    }

    @NonNull
    public String getTicketCount() {
        return ticketCount;
    }

    public boolean isAvailable() {
        return available;
    }
}
