/*
 * Converts KeyValueMap values to and from byte arrays with Java object serialization, reporting
 * that type pair through the two getType methods. serialize hands off to toBytes and deserialize
 * to readKeyValueMap. Null passes through as null both ways. Write errors propagate as unchecked
 * exceptions, while read errors are swallowed and yield null.
 */
package com.activeandroid.serializer;

import com.activeandroid.util.KeyValueMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class KeyValueSerializer  extends TypeSerializer {

    @Override
    public Class<?> getDeserializedType() {
        return KeyValueMap.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return byte[].class;
    }

    @Override
    public Object deserialize(Object object) {
        return readKeyValueMap(object);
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

                // writeObject walks the whole object graph, so every reachable field must be
                // Serializable. toByteArray then copies out the bytes written so far.
                oos.writeObject(object);

                buffer = bos.toByteArray();
            } catch(Exception e) {
                throw new RuntimeException(e);
            }
        }

        return buffer;
    }

    public KeyValueMap readKeyValueMap(Object data)  {

        KeyValueMap keyValueMap = null;
        if(data != null) {
            try {

                // An argument that is not a byte[] throws ClassCastException here, which the empty
                // catch absorbs, so the caller gets null.
                ByteArrayInputStream bis = new ByteArrayInputStream((byte[]) data);
                ObjectInputStream ois = new ObjectInputStream(bis);
                // Bytes that decode to another class fail this cast and also give null, and
                // truncated or corrupt bytes fail inside readObject with the same result.
                keyValueMap = (KeyValueMap) ois.readObject();


            } catch(Exception e) {
            }
        }

        // null if the data was null or could not be read
        return keyValueMap;

    }
}
