/*
 * Stores Map values as byte arrays using Java object serialization, with serialize delegating to
 * toBytes and deserialize to readMap. Null input gives null output either way. Failures while
 * writing are rethrown as RuntimeException, whereas failures while reading are swallowed and
 * produce null.
 */
package com.activeandroid.serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

public class MapSerializer  extends TypeSerializer {

    @Override
    public Class<?> getDeserializedType() {
        return Map.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return byte[].class;
    }

    @Override
    public Object deserialize(Object object) {
        return readMap(object);
    }

    @Override
    public Object serialize(Object data) {
        return toBytes(data);
    }



    /**
     * Returns null for null input; when writing throws, e.g. on a value that isn't Serializable,
     * the exception is rethrown unchecked.
     */
    public byte[] toBytes(Object object) {
        byte[] buffer = null;

        if(object != null) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);

                // Both keys and values, and anything they reference, must be Serializable for this
                // write to succeed.
                oos.writeObject(object);

                buffer = bos.toByteArray();
            } catch(Exception e) {
                throw new RuntimeException(e);
            }
        }

        return buffer;
    }

    public Map<?, ?> readMap(Object data)  {

        Map<?, ?> map = null;
        if(data != null) {
            try {

                // Passing anything other than a byte[] throws ClassCastException here, which the
                // catch turns into a null result.
                ByteArrayInputStream bis = new ByteArrayInputStream((byte[]) data);
                ObjectInputStream ois = new ObjectInputStream(bis);
                // If the bytes decode to something that is not a Map, or cannot be decoded at all,
                // the method returns null.
                map = (Map<?, ?>) ois.readObject();


            } catch(Exception e) {
            }
        }

        // null if the data was null or could not be read
        return map;

    }
}
