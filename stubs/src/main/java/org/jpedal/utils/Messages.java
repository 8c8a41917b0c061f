package org.jpedal.utils;

/**
 * Stand-in for the outside PDF engine's localised messages (the same lookup as {@link LogUtils2}).
 */
public class Messages {

    public static String getMessage(String key) {
        return LogUtils2.getMessage(key);
    }
}
