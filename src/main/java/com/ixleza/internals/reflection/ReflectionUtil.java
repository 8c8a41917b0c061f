/*
 * Holds a typed cast helper whose as method returns null instead of throwing, also for a null obj,
 * since isInstance rejects null.
 */
package com.ixleza.internals.reflection;

/**
 * Type tests done by reflection.
 */
public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    /**
     * Returns obj cast to type when it is an instance of type, else null.
     */
    public static <T> T as(Object obj, Class<T> type) {
        return type.isInstance(obj) ? type.cast(obj) : null;
    }
}
