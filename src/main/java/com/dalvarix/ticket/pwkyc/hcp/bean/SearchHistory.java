/*
 * Immutable start and end station pair whose equality and hash use both names, so the same search
 * made twice compares equal and can be found or dropped as a duplicate in sets, maps or list
 * lookups, while the reversed pair counts as a different entry.
 */
package com.dalvarix.ticket.pwkyc.hcp.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/** One searched station pair (start and end) kept in the home page's search history. */
public final class SearchHistory {
    @NonNull
    private final String start;
    @NonNull
    private final String end;

    public SearchHistory(@NonNull String start, @NonNull String end) {
        this.start = start;
        this.end = end;
    }

    @NonNull
    public String getStart() {
        return start;
    }

    @NonNull
    public String getEnd() {
        return end;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof SearchHistory)) return false;
        SearchHistory that = (SearchHistory) other;
        return start.equals(that.start) && end.equals(that.end);
    }

    @Override
    public int hashCode() {
        return Objects.hash(start, end);
    }
}
