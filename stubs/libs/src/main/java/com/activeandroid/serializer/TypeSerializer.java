// Stand-in for ActiveAndroid (com.activeandroid, not served by any registry): the base of a type
// serializer, which turns a field's value into the value stored in its column and back.
package com.activeandroid.serializer;

public abstract class TypeSerializer {

    public abstract Class<?> getDeserializedType();

    public abstract Class<?> getSerializedType();

    public abstract Object serialize(Object data);

    public abstract Object deserialize(Object data);
}
