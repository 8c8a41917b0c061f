package org.jpedal.utils;

/**
 * Stand-in for the outside PDF engine's log writer.
 */
public class LogWriter {

    public static void writeLog(String message) {
        LogUtils.writeLog(message);
    }
}
