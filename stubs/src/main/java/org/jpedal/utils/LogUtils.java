package org.jpedal.utils;

/**
 * Stand-in for the outside PDF engine's log: messages go to standard error while logging is switched on.
 * The engine's callers use several names for the same check and write.
 */
public class LogUtils {

    public static boolean logging;

    public static boolean isLogging() {
        return logging;
    }

    public static boolean isActive() {
        return isLogging();
    }

    public static boolean isEnabled() {
        return isLogging();
    }

    public static boolean isOutputOn() {
        return isLogging();
    }

    public static void writeLog(String message) {
        System.err.println(message);
    }

    public static void log(String message) {
        writeLog(message);
    }

    public static void write(String message) {
        writeLog(message);
    }
}
