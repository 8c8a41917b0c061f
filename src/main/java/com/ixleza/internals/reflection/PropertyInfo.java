/*
 * Finds a property's accessor methods by name among a class's public methods, inherited ones
 * included, and calls them reflectively on a target. fromName picks the pair once. getValue and
 * setValue refuse when the needed method is missing, and they unwrap exceptions thrown inside the
 * call.
 */
package com.ixleza.internals.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A bean property of a class: its public getter ("get" or "is" + name) and setter ("set" + name).
 */
public final class PropertyInfo {
    private final Method getter;
    private final Method setter;

    private PropertyInfo(Method getter, Method setter) {
        this.getter = getter;
        this.setter = setter;
    }

    /**
     * Returns the property of the class with the given name, or null when the class has neither
     * a getter nor a setter for it.
     */
    public static PropertyInfo fromName(Class<?> clazz, String name) {
        if (name == null || name.isEmpty())
            return null;
        // Only the first letter is raised: "width" looks for getWidth, isWidth and setWidth.
        String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        Method getter = null;
        Method setter = null;
        for (Method m : clazz.getMethods()) {
            String n = m.getName();
            // A getter takes no arguments and returns a value; if both a get and an is method
            // match, the one getMethods lists later wins, and that order is not specified.
            if (m.getParameterCount() == 0 && m.getReturnType() != void.class
                    && (n.equals("get" + suffix) || n.equals("is" + suffix)))
                getter = m;
        }
        for (Method m : clazz.getMethods()) {
            // With a getter, the first one-argument setter found is taken and a later one replaces
            // it only when its parameter type equals the getter's return type; without a getter
            // the last match wins.
            if (m.getParameterCount() == 1 && m.getName().equals("set" + suffix)
                    && (getter == null || m.getParameterTypes()[0] == getter.getReturnType() || setter == null))
                setter = m;
        }
        if (getter == null && setter == null)
            return null;
        return new PropertyInfo(getter, setter);
    }

    /** The property's type: what its getter returns, else what its setter takes. */
    public Class<?> getPropertyType() {
        // fromName never builds an instance with both methods null, so one of them is always
        // there.
        return getter != null ? getter.getReturnType() : setter.getParameterTypes()[0];
    }

    /** Reads the property of target. */
    public Object getValue(Object target) {
        if (getter == null)
            throw new UnsupportedOperationException("property has no getter");
        return invoke(getter, target);
    }

    /** Sets the property of target to value. */
    public void setValue(Object target, Object value) {
        if (setter == null)
            throw new UnsupportedOperationException("property has no setter");
        invoke(setter, target, value);
    }

    private static Object invoke(Method m, Object target, Object... args) {
        try {
            // A wrong target or argument type makes Method.invoke throw IllegalArgumentException,
            // which passes through unchanged.
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unchecked exceptions from the accessor are rethrown as themselves; checked
            // exceptions and errors are wrapped in IllegalStateException with the original as
            // cause.
            if (e.getCause() instanceof RuntimeException)
                throw (RuntimeException) e.getCause();
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
