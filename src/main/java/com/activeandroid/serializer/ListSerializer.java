/*
 * Round-trips List values through Java object serialization into byte arrays, with serialize
 * routed to toBytes and deserialize to readList. Null maps to null in both directions. A write
 * failure becomes an IllegalArgumentException, while any read failure quietly returns null.
 */
package com.activeandroid.serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class ListSerializer  extends TypeSerializer {

    @Override
    public Class<?> getDeserializedType() {
        return List.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return byte[].class;
    }

    @Override
    public Object deserialize(Object object) {
        return readList(object);
    }

    @Override
    public Object serialize(Object data) {
        return toBytes(data);
    }



    /**
     * Returns null for null input; throws IllegalArgumentException when writing throws.
     */
    public byte[] toBytes(Object object) {
        byte[] buffer = null;

        if(object != null) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);

                // Every element of the list, and everything those elements reference, must be
                // Serializable, or this throws and is wrapped below.
                oos.writeObject(object);

                buffer = bos.toByteArray();
            } catch(Exception e) {
                throw new IllegalArgumentException("Could not serialize object", e);
            }
        }

        return buffer;
    }

    public List<?> readList(Object data)  {

        List<?> list = null;
        if(data != null) {
            try {

                // A non-byte[] input fails this cast inside the try, so it yields null instead of
                // an exception.
                ByteArrayInputStream bis = new ByteArrayInputStream((byte[]) data);
                ObjectInputStream ois = new ObjectInputStream(bis);
                // A stream holding a non-List object, or damaged bytes, also ends in the empty
                // catch and returns null.
                list = (List<?>) ois.readObject();


            } catch(Exception e) {
            }
        }

        // null if the data was null or could not be read
        return list;

    }
}
