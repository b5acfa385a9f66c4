/*
 * Maps TravianDate values to a long column for ActiveAndroid by storing getServerTimeUTC and
 * rebuilding the date from that number; null passes through both ways.
 */
package com.telvinex.traviankingdoms.util;

import com.activeandroid.serializer.TypeSerializer;

public final class TravianDateSerializer extends TypeSerializer {

    public Class<?> getDeserializedType() {
        return TravianDate.class;
    }

    public Class<?> getSerializedType() {
        return long.class;
    }

    public Long serialize(Object data) {
        return data == null ? null : ((TravianDate)data).getServerTimeUTC();
    }

    public TravianDate deserialize(Object data) {
        return data == null ? null : new TravianDate((Long)data);
    }
}
