/*
 * Resolves a method name against a class's public methods, ignoring case, so a caller can use a
 * name whose case differs from the declared one.
 */
package com.ixleza.pdfdoc.midlevel;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Looks up method names by reflection.
 */
public final class ReflectionHelper {

    private ReflectionHelper() {
    }

    /**
     * Returns the name of the public method of clazz that matches name, ignoring case, and takes
     * the given parameter types; returns name itself when there is none.
     */
    public static String findMethodName(String name, Class<?> clazz, Class<?>[] parameterTypes) {
        // getMethods includes inherited public methods. Parameter types must match exactly and in
        // order, and the first match in getMethods order wins.
        for (Method m : clazz.getMethods())
            if (m.getName().equalsIgnoreCase(name) && Arrays.equals(m.getParameterTypes(), parameterTypes))
                return m.getName();
        return name;
    }
}
