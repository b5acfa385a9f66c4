// Part of the native-library stand-ins: reaches the app's classes by name (this module is built
// before the app), in the class loader of the Robolectric sandbox that runs the app.
package com.telvinex.stubs.natives;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class AppObjects {

    private AppObjects() {
    }

    static Class<?> type(String className) {
        try {
            return Class.forName(className, true, AppObjects.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(className + " is not on the class path", e);
        }
    }

    /** A new instance from the constructor whose parameters are all int. */
    static Object newWithInts(String className, int... values) {
        Class<?>[] types = new Class<?>[values.length];
        Object[] args = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            types[i] = int.class;
            args[i] = values[i];
        }
        try {
            Constructor<?> constructor = type(className).getConstructor(types);
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }

    /** A new instance from the public constructor with these parameter types. */
    static Object newInstance(String className, Class<?>[] types, Object... args) {
        try {
            return type(className).getConstructor(types).newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }

    /** Calls a public static method of an app class; its own exceptions pass through unchanged. */
    static Object callStatic(String className, String method, Class<?>[] types, Object... args) {
        try {
            Method m = type(className).getMethod(method, types);
            return m.invoke(null, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot call " + className + "." + method, e);
        }
    }
}
