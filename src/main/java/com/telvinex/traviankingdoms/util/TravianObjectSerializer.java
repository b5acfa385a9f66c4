/*
 * Stores TravianObject values in a byte-array column through Java serialization: serialize writes
 * the object with an ObjectOutputStream, and deserialize reads it back and casts it. Null input
 * and any caught failure both give null, and failures are logged through TRLog.
 */
package com.telvinex.traviankingdoms.util;

import com.activeandroid.serializer.TypeSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class TravianObjectSerializer extends TypeSerializer {

    @Override
    public Class<?> getDeserializedType() {
        return TravianObject.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return byte[].class;    
    }

    @Override
    public byte[] serialize (Object data) {
        byte[] bytes = null;
        if (data != null) {
            try {
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                final ObjectOutputStream ostream = new ObjectOutputStream(out);
                ostream.writeObject(data);
                // The bytes are taken only after writeObject returns, so if it throws, bytes stays
                // null.
                bytes = out.toByteArray();
            } catch (Exception ex) {
                // Any exception, such as NotSerializableException for an object that does not
                // implement Serializable, is logged and swallowed, so the caller gets null.
                TRLog.e(getClass(), ex.getMessage());
            }
        }
        return bytes;
    }

    @Override
    public TravianObject deserialize(Object data) {
        TravianObject object = null;
        if (data != null) {
            try {
                final ByteArrayInputStream in = new ByteArrayInputStream((byte[])data);
                final ObjectInputStream istream = new ObjectInputStream(in);
                // If the stored bytes hold a different type, the cast throws ClassCastException,
                // which is caught below, and null is returned.
                object = (TravianObject)istream.readObject();
                
            } catch (Exception ex) {
                TRLog.e(getClass(), ex.getMessage());
            }
        }
        return object;
    }
}
