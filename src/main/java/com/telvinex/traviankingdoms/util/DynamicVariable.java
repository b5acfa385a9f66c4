/*
 * Wraps one loosely typed value (a JSON array or object, string, boolean, integer, long or double)
 * and converts it on demand into the type a caller asks for. The create factory normalizes input:
 * JSON text becomes org.json structures, and Java lists and maps are rebuilt recursively as
 * JSONArray and JSONObject. The public convert method picks a private converter by target type,
 * and each converter then branches on the runtime class of the stored value, which it gets from
 * getType. The typed getters go through optConvert, which turns an empty variable or an
 * unsupported conversion into null. Java serialization is routed through the shared Jackson
 * mapper, so the serialized form is a JSON string, and equality and hashing depend only on the
 * single stored value.
 */
package com.telvinex.traviankingdoms.util;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Jackson uses these two classes for this type, and writeObject and readObject below send Java
 * serialization through the same mapper, so both forms share one JSON representation.
 */
@JsonSerialize(using = DynamicVariableSerializer.class)
@JsonDeserialize(using = DynamicVariableDeserializer.class)
public class DynamicVariable extends TravianObject implements Serializable
{
    ///////////////////////////////////////////////////////////////////////////
    // Private
    ///////////////////////////////////////////////////////////////////////////
    private Object value;

    ///////////////////////////////////////////////////////////////////////////
    // Convert
    ///////////////////////////////////////////////////////////////////////////
    private Boolean convertBoolean() throws IllegalAccessException
    {
        // getType throws on a null value, so every converter fails fast on an empty variable; the
        // branches test the stored value's class with isAssignableFrom, so subclasses of JSONArray
        // or JSONObject take the same path as the base class.
        Class<?> type = getType();

        if (JSONArray.class.isAssignableFrom(type))
        {
            throw new IllegalAccessException("Can not convert JSONArray to Boolean");
        }
        else if (JSONObject.class.isAssignableFrom(type))
        {
            throw new IllegalAccessException("Can not convert JSONObject to Boolean");
        }
        else if (Double.class.isAssignableFrom(type))
        {
            throw new IllegalAccessException("Can not convert Double to Boolean");
        }
        else if (Integer.class.isAssignableFrom(type))
        {
            // Any nonzero Integer counts as true: 5 and -1 give true, and only 0 gives false.
            return (Integer) value != 0;
        }
        else if (Long.class.isAssignableFrom(type))
        {
            return (Long) value != 0;
        }
        else if (String.class.isAssignableFrom(type))
        {
            // Only "true" and "1", in any letter case, give true; every other string, such as
            // "yes" or "0", gives false rather than throwing.
            if (((String) value).equalsIgnoreCase("true") || ((String) value).equalsIgnoreCase("1"))
            {
                return true;
            }

            return false;
        }
        else if (Boolean.class.isAssignableFrom(type))
        {
            return (Boolean) value;
        }

        // Reached for stored classes outside the seven handled ones, for example a Float passed to
        // the Object constructor or to create.
        throw new IllegalAccessException("Unknown value type");
    }

    private Double convertDouble() throws IllegalAccessException
    {
        Class<?> type = getType();

        if (JSONArray.class.isAssignableFrom(type))
        {
            throw new IllegalAccessException("Can not convert JSONArray to Double");
        }
        else if (JSONObject.class.isAssignableFrom(type))
        {
            throw new IllegalAccessException("Can not convert JSONObject to Double");
        }
        else if (Double.class.isAssignableFrom(type))
        {
            return (Double) value;
        }
        else if (Integer.class.isAssignableFrom(type))
        {
            return (double) (Integer) value;
        }
        else if (Long.class.isAssignableFrom(type))
        {
            return (double) (Long) value;
        }
        else if (String.class.isAssignableFrom(type))
        {
            // Double.parseDouble throws NumberFormatException for text like "abc"; that is not an
            // IllegalAccessException, so it escapes optConvert and getDouble as well.
            return Double.parseDouble((String) value);
        }
        else if (Boolean.class.isAssignableFrom(type))
        {
            throw new IllegalAccessException("Can not convert Boolean to Double");
        }

        throw new IllegalAccessException("Unknown value type");
    }

    private Integer convertInteger() throws IllegalAccessException
    {
        Class<?> type = getType();

        if (JSONArray.class.isAssignableFrom(type))
        {
            throw new IllegalAccessException("Can not convert JSONArray to Integer");
        }
        else if (JSONObject.class.isAssignableFrom(type))
        {
            throw new IllegalAccessException("Can not convert JSONObject to Integer");
        }
        else if (Double.class.isAssignableFrom(type))
        {
            // intValue truncates toward zero, so 2.9 gives 2 and -2.9 gives -2; values beyond the
            // int range saturate at Integer.MAX_VALUE or Integer.MIN_VALUE.
            return ((Double) value).intValue();
        }
        else if (Integer.class.isAssignableFrom(type))
        {
            return (Integer) value;
        }
        else if (Long.class.isAssignableFrom(type))
        {
            // Narrowing keeps only the low 32 bits, so 4294967297L becomes 1 and 2147483648L
            // becomes -2147483648.
            return ((Long) value).intValue();
        }
        else if (String.class.isAssignableFrom(type))
        {
            // Integer.parseInt accepts only whole decimal numbers in int range: "42" parses, while
            // "4.2" or "9999999999" throws NumberFormatException, which optConvert does not catch.
            return Integer.parseInt((String) value);
        }
        else if (Boolean.class.isAssignableFrom(type))
        {
            // Booleans become 1 and 0, which convertBoolean reads back to the same Boolean.
            return (Boolean) value ? 1 : 0;
        }

        throw new IllegalAccessException("Unknown value type");
    }

    private JSONArray convertJSONArray() throws IllegalAccessException
    {
        Class<?> type = getType();

        if (JSONArray.class.isAssignableFrom(type))
        {
            return (JSONArray) value;
        }
        else if (JSONObject.class.isAssignableFrom(type))
        {
            throw new IllegalAccessException("Can not convert JSONObject to JSONArray");
        }
        else if (Double.class.isAssignableFrom(type))
        {
            throw new IllegalAccessException("Can not convert Double to JSONArray");
        }
        else if (Integer.class.isAssignableFrom(type))
        {
            throw new IllegalAccessException("Can not convert Integer to JSONArray");
        }
        else if (Long.class.isAssignableFrom(type))
        {
            throw new IllegalAccessException("Can not convert Long to JSONObject");
        }
        else if (String.class.isAssignableFrom(type))
        {
            // A string becomes an array only if DatabaseUtils.convertToJSONArray returns non-null;
            // a null result is raised as IllegalAccessException so that getJSONArray yields null
            // instead.
            JSONArray array = DatabaseUtils.convertToJSONArray((String) value);

            if (array == null)
            {
                throw new IllegalAccessException("Can not convert String to JSONArray");
            }

            return array;
        }
        else if (Boolean.class.isAssignableFrom(type))
        {
            throw new IllegalAccessException("Can not convert Boolean to JSONArray");
        }

        throw new IllegalAccessException("Unknown value type");
    }

    private JSONObject convertJSONObject() throws IllegalAccessException
    {
        Class<?> type = getType();

        if (JSONArray.class.isAssignableFrom(type))
        {
            throw new IllegalAccessException("Can not convert JSONArray to JSONObject");
        }
        else if (JSONObject.class.isAssignableFrom(type))
        {
            return (JSONObject) value;
        }
        else if (Double.class.isAssignableFrom(type))
        {
            throw new IllegalAccessException("Can not convert Double to JSONObject");
        }
        else if (Integer.class.isAssignableFrom(type))
        {
            throw new IllegalAccessException("Can not convert Integer to JSONObject");
        }
        else if (Long.class.isAssignableFrom(type))
        {
            throw new IllegalAccessException("Can not convert Long to JSONObject");
        }
        else if (String.class.isAssignableFrom(type))
        {
            // Same rule as the array case: a null parse result becomes IllegalAccessException, so
            // getJSONObject yields null for text that is not a JSON object.
            JSONObject object = DatabaseUtils.convertToJSONObject((String) value);

            if (object == null)
            {
                throw new IllegalAccessException("Can not convert String to JSONObject");
            }

            return object;
        }
        else if (Boolean.class.isAssignableFrom(type))
        {
            throw new IllegalAccessException("Can not convert Boolean to JSONObject");
        }

        throw new IllegalAccessException("Unknown value type");
    }

    private Long convertLong() throws IllegalAccessException
    {
        Class<?> type = getType();

        if (JSONArray.class.isAssignableFrom(type))
        {
            throw new IllegalAccessException("Can not convert JSONArray to Long");
        }
        else if (JSONObject.class.isAssignableFrom(type))
        {
            throw new IllegalAccessException("Can not convert JSONObject to Long");
        }
        else if (Double.class.isAssignableFrom(type))
        {
            // longValue truncates toward zero as in convertInteger, so 7.8 gives 7.
            return ((Double) value).longValue();
        }
        else if (Integer.class.isAssignableFrom(type))
        {
            return ((Integer) value).longValue();
        }
        else if (Long.class.isAssignableFrom(type))
        {
            return (Long) value;
        }
        else if (String.class.isAssignableFrom(type))
        {
            // Long.parseLong rejects decimals such as "3.0" with NumberFormatException, which
            // optConvert does not catch.
            return Long.parseLong((String) value);
        }
        else if (Boolean.class.isAssignableFrom(type))
        {
            return (Boolean) value ? 1L : 0L;
        }

        throw new IllegalAccessException("Unknown value type");
    }

    private String convertString() throws IllegalAccessException
    {
        Class<?> type = getType();

        if (JSONArray.class.isAssignableFrom(type))
        {
            // JSON containers are turned into text by DatabaseUtils, so a value built by create
            // from some JSON text returns that helper's rendering, not necessarily the original
            // input.
            return DatabaseUtils.JSONArrayToString((JSONArray) value);
        }
        else if (JSONObject.class.isAssignableFrom(type))
        {
            return DatabaseUtils.JSONObjectToString((JSONObject) value);
        }
        else if (Double.class.isAssignableFrom(type))
        {
            // String.valueOf on a Double always shows a decimal part or an exponent: 3.0 gives
            // "3.0" and 1e10 gives "1.0E10".
            return String.valueOf(value);
        }
        else if (Integer.class.isAssignableFrom(type))
        {
            return String.valueOf(value);
        }
        else if (Long.class.isAssignableFrom(type))
        {
            return String.valueOf(value);
        }
        else if (String.class.isAssignableFrom(type))
        {
            return (String) value;
        }
        else if (Boolean.class.isAssignableFrom(type))
        {
            // Lower-case "true" and "false" are produced, which convertBoolean reads back to the
            // same value.
            return (Boolean) value ? "true" : "false";
        }

        throw new IllegalAccessException("Unknown value type");
    }

    ///////////////////////////////////////////////////////////////////////////
    // Init
    ///////////////////////////////////////////////////////////////////////////
    public DynamicVariable(Object value)
    {
        // Every constructor stores its argument as given, without parsing or copying; types with
        // no dedicated overload, such as Long or Double, resolve to this Object constructor.
        this.value = value;
    }

    public DynamicVariable(String value)
    {
        // Unlike create, this does not parse JSON text, so new DynamicVariable("[1]") holds a
        // String while create("[1]") holds a JSONArray.
        this.value = value;
    }

    public DynamicVariable(JSONObject value)
    {
        this.value = value;
    }

    public DynamicVariable(JSONArray value)
    {
        this.value = value;
    }

    public DynamicVariable(Boolean value)
    {
        this.value = value;
    }

    public DynamicVariable(Integer value)
    {
        this.value = value;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Init
    ///////////////////////////////////////////////////////////////////////////
    @JsonCreator
    public static DynamicVariable create(Object value)
    {
        // Strings are tried first as a JSON array, then as a JSON object, and kept as text only if
        // both parses return null: "[1,2]" becomes a JSONArray, {"a":1} a JSONObject, and "abc"
        // stays a String.
        if (value instanceof String)
        {
            String string = (String) value;

            JSONArray array = DatabaseUtils.convertToJSONArray(string);
            if (array != null)
            {
                return new DynamicVariable(array);
            }

            JSONObject object = DatabaseUtils.convertToJSONObject(string);
            if (object != null)
            {
                return new DynamicVariable(object);
            }

            return new DynamicVariable(string);
        }
        else if (value instanceof List)
        {
            // Lists and maps are rebuilt as org.json structures, recursing into nested lists and
            // maps, so create never stores a raw List or Map.
            return new DynamicVariable(createJSON((List<?>) value));
        }
        else if (value instanceof Map)
        {
            return new DynamicVariable(createJSON((Map<?, ?>) value));
        }
        else if (value instanceof JSONArray)
        {
            return new DynamicVariable((JSONArray) value);
        }
        else if (value instanceof JSONObject)
        {
            return new DynamicVariable((JSONObject) value);
        }

        // Everything else, including numbers, Booleans and null, is stored unchanged; create(null)
        // therefore gives an empty variable.
        return new DynamicVariable(value);
    }

    private static JSONArray createJSON(List<?> collection)
    {
        JSONArray result = new JSONArray();
        // Element order is kept; nested lists and maps recurse, and every other element is
        // appended as it is.
        for (Object o : collection)
        {
            if (o instanceof List)
            {
                result.put(createJSON((List) o));
            }
            else if (o instanceof Map)
            {
                result.put(createJSON((Map) o));
            }
            else
            {
                result.put(o);
            }
        }

        return result;
    }

    private static JSONObject createJSON(Map<?, ?> map)
    {
        JSONObject result = new JSONObject();
        // A JSONException from put is rethrown as IllegalArgumentException, so no partial object
        // is returned.
        try
        {
            for (Map.Entry<?, ?> entry : map.entrySet())
            {
                Object entryValue = entry.getValue();

                if (entryValue instanceof List)
                {
                    // Keys are turned into names with toString, so keys 1 and "1" write the same
                    // name and the later entry in iteration order wins.
                    result.put(entry.getKey().toString(), createJSON((List) entryValue));
                }
                else if (entryValue instanceof Map)
                {
                    result.put(entry.getKey().toString(), createJSON((Map) entryValue));
                }
                else
                {
                    result.put(entry.getKey().toString(), entryValue);
                }
            }
        }
        catch (JSONException e)
        {
            throw new IllegalArgumentException(e);
        }

        return result;
    }

    ///////////////////////////////////////////////////////////////////////////
    // JavaSerializable
    ///////////////////////////////////////////////////////////////////////////
    private Object optConvert(Class<?> type)
    {
        // Empty variables and unsupported conversions both come back as null, so getter callers
        // cannot tell the two apart; NumberFormatException from parsing a String is not an
        // IllegalAccessException and passes through.
        if (isEmpty())
        {
            return null;
        }

        try
        {
            return convert(type);
        }
        catch (IllegalAccessException e)
        {
            return null;
        }
    }

    /**
     * Leaves value null, so a variable restored without stream data reads as empty.
     */
    private void readObjectNoData() throws ObjectStreamException
    {
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException
    {
        // The stream holds one UTF string of JSON written by writeObject; it is decoded with the
        // shared mapper into a temporary instance, and only its value is copied into the instance
        // Java deserialization created.
        DynamicVariable dynamicVariable = DatabaseUtils.mapper.readValue(stream.readUTF(), DynamicVariable.class);
        value = dynamicVariable.value;
    }


    private void writeObject(ObjectOutputStream stream) throws IOException
    {
        // writeUTF holds at most 65535 bytes of modified UTF-8 and throws UTFDataFormatException
        // beyond that, so a value with longer JSON cannot be written this way.
        String json = DatabaseUtils.mapper.writeValueAsString(this);
        stream.writeUTF(json);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public
    ///////////////////////////////////////////////////////////////////////////
    public Object convert(Class<?> type) throws IllegalAccessException
    {
        // An empty variable always throws here; the getters never reach this because optConvert
        // checks isEmpty first.
        if (value == null)
        {
            throw new IllegalAccessException("Value is empty");
        }

        // A value already of the requested type or a subtype is returned as the same object, not
        // copied: asking for Object.class or Number.class returns an Integer unchanged, while a
        // Float target with an Integer value falls through to the final throw.
        if (type.isInstance(value))
        {
            return value;
        }

        // The target type picks the converter; each converter then branches on the stored value's
        // own class.
        if (Boolean.class.isAssignableFrom(type))
        {
            return convertBoolean();
        }
        else if (String.class.isAssignableFrom(type))
        {
            return convertString();
        }
        else if (Integer.class.isAssignableFrom(type))
        {
            return convertInteger();
        }
        else if (Long.class.isAssignableFrom(type))
        {
            return convertLong();
        }
        else if (Double.class.isAssignableFrom(type))
        {
            return convertDouble();
        }
        else if (JSONArray.class.isAssignableFrom(type))
        {
            return convertJSONArray();
        }
        else if (JSONObject.class.isAssignableFrom(type))
        {
            return convertJSONObject();
        }

        throw new IllegalAccessException("Unknown value type");
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        DynamicVariable variable = (DynamicVariable) o;

        // Two variables are equal when both are empty or their values are equal by the value's own
        // equals; an Integer 1 and a Long 1 differ, since Integer.equals requires an Integer.
        return !(value != null ? !value.equals(variable.value) : variable.value != null);

    }

    public Boolean getBoolean()
    {
        return (Boolean) optConvert(Boolean.class);
    }

    public Double getDouble()
    {
        return (Double) optConvert(Double.class);
    }

    public Integer getInteger()
    {
        return (Integer) optConvert(Integer.class);
    }

    public JSONArray getJSONArray()
    {
        return (JSONArray) optConvert(JSONArray.class);
    }

    public JSONObject getJSONObject()
    {
        return (JSONObject) optConvert(JSONObject.class);
    }

    public Long getLong()
    {
        return (Long) optConvert(Long.class);
    }

    public String getString()
    {
        return (String) optConvert(String.class);
    }

    public Class<?> getType() throws IllegalAccessException
    {
        if (value == null)
        {
            throw new IllegalAccessException("Value is empty");
        }

        return value.getClass();
    }

    @Override
    public int hashCode()
    {
        // Consistent with equals: delegates to the value's hashCode and uses 0 for an empty
        // variable.
        return value != null ? value.hashCode() : 0;
    }

    public boolean isBoolean()
    {
        return value instanceof Boolean;
    }

    public boolean isConvertableTo(Class<?> type)
    {
        // The answer depends only on the value's class and never tries the conversion, so a String
        // holding "abc" still reports true for Integer or JSONArray while convert would fail; an
        // empty variable matches no branch and gives false.
        if (isBoolean())
        {
            if (Integer.class.isAssignableFrom(type) || Long.class.isAssignableFrom(type) || String.class.isAssignableFrom(type))
            {
                return true;
            }
        }
        else if (isInteger())
        {
            // isInteger accepts Long as well as Integer, so every Long value is answered by this
            // branch.
            if (Boolean.class.isAssignableFrom(type) || Integer.class.isAssignableFrom(type) || Long.class.isAssignableFrom(type) || Double.class.isAssignableFrom(type) || String.class.isAssignableFrom(type))
            {
                return true;
            }
        }
        else if (isLong())
        {
            if (Boolean.class.isAssignableFrom(type) || Integer.class.isAssignableFrom(type) || Double.class.isAssignableFrom(type) || String.class.isAssignableFrom(type))
            {
                return true;
            }
        }
        else if (isDouble())
        {
            if (Integer.class.isAssignableFrom(type) || Long.class.isAssignableFrom(type) || String.class.isAssignableFrom(type))
            {
                return true;
            }
        }
        else if (isString())
        {
            if (Boolean.class.isAssignableFrom(type) || Integer.class.isAssignableFrom(type) || Long.class.isAssignableFrom(type) || JSONArray.class.isAssignableFrom(type) || JSONObject.class.isAssignableFrom(type))
            {
                return true;
            }
        }
        else if (isJSONArray())
        {
            if (String.class.isAssignableFrom(type) || JSONArray.class.isAssignableFrom(type))
            {
                return true;
            }
        }
        else if (isJSONObject())
        {
            if (String.class.isAssignableFrom(type) || JSONObject.class.isAssignableFrom(type))
            {
                return true;
            }
        }

        return false;
    }

    public boolean isDouble()
    {
        return value instanceof Double;
    }

    public boolean isEmpty()
    {
        return value == null;
    }

    public boolean isInteger()
    {
        // Accepts Long as well as Integer, so isInteger and isLong give the same answer for every
        // value.
        return value instanceof Long || value instanceof Integer;
    }

    public boolean isJSONArray()
    {
        return value instanceof JSONArray;
    }

    public boolean isJSONObject()
    {
        return JSONObject.class.isInstance(value);
    }

    public boolean isLong()
    {
        return value instanceof Long || value instanceof Integer;
    }

    public boolean isString()
    {
        return value instanceof String;
    }

    @Override
    public String toString()
    {
        try
        {
            // An empty variable, or a value of an unhandled class, falls back to the inherited
            // toString instead of throwing.
            return (String) convert(String.class);
        }
        catch (IllegalAccessException e)
        {
            return super.toString();
        }
    }
}
