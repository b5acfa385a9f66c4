package com.telvinex.traviankingdoms.util;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.io.Serializable;
import java.sql.Date;

/**
 * Holds server time in milliseconds. The create factories take seconds and multiply by 1000.
 */
public class TravianDate extends Date implements Serializable {

    private final long serverTime;

    /**
     * Server clock minus device clock, in milliseconds; "now" below reads it.
     */
    private static long serverOffset = 0L;

    public static void calcServerOffset(long serverTimeMillis) {
        serverOffset = serverTimeMillis - System.currentTimeMillis();
    }

    public TravianDate() {
        this(new java.util.Date(System.currentTimeMillis() + serverOffset));
    }

    @JsonCreator
    @NonNull
    public static TravianDate create(int serverTime) {
        // The 1000L makes the product a long so int seconds cannot overflow. For example, 1500 s
        // becomes 1,500,000 ms.
        return new TravianDate(1000L * serverTime);
    }

    @JsonCreator
    @NonNull
    public static TravianDate create(long serverTime) {
        return new TravianDate(1000L * serverTime);
    }

    @JsonCreator
    @NonNull
    public static TravianDate create(double serverTime) {
        // The fraction is truncated toward zero, so 12.9 becomes 12 s, which is 12000 ms.
        Double val = serverTime;
        return create(val.longValue());
    }

    @JsonCreator
    @NonNull
    public static TravianDate create(String serverTime) {
        // Throws NumberFormatException for non-integer text such as "12.5".
        return new TravianDate(1000L * Long.parseLong(serverTime));
    }

    public TravianDate(@NonNull TravianDate copy) {
        super(copy.getServerTimeUTC());
        this.serverTime = copy.getServerTimeUTC();
    }

    /**
     * Constructs a TravianDate with the servertime given in milliseconds
     *
     * @param serverTime Servertime in UTC
     */
    public TravianDate(int serverTime) {
        // Takes milliseconds, not seconds, so the int range reaches only about 24.8 days past the
        // epoch.
        super(serverTime);
        this.serverTime = serverTime;
    }

    /**
     * Constructs a TravianDate with the servertime given in milliseconds
     *
     * @param serverTime Servertime in UTC
     */
    public TravianDate(long serverTime) {
        super(serverTime);
        this.serverTime = serverTime;
    }

    public TravianDate(@NonNull java.util.Date date) {
        super(date.getTime());
        this.serverTime = date.getTime();
    }

    public TravianDate(@NonNull java.sql.Date date) {
        super(date.getTime());
        this.serverTime = date.getTime();
    }

    /**
     * Get the servertime.
     *
     * @return The servertime in UTC milliseconds, not the date!
     */
    public long getServerTimeUTC() {
        return serverTime;
    }

    /**
     * Get the servertime.
     *
     * @return The servertime in UTC seconds, not the date!
     */
    public long getServerTimeUTCSeconds() {
        // Integer division truncates, so 1999 ms gives 1 s.
        return serverTime / 1000L;
    }

    @Override
    @NonNull
    public String toString() {
        return "TravianDate{" +
               "serverTime=" + serverTime +
               '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a plain Date with the same time is not equal, which keeps
        // equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        TravianDate that = (TravianDate) o;
        return serverTime == that.serverTime;
    }

    @Override
    public int hashCode() {
        // Same result as Long.hashCode(serverTime), consistent with equals.
        return (int) (serverTime ^ (serverTime >>> 32));
    }
}
