/*
 * Lets commands pass a null handler: each call reports current of total units done and returns
 * whether the handler asked to stop, and a null handler never stops.
 */
package com.ixleza.imaging.internals;

import com.ixleza.imaging.ProgressEventHandler;

/**
 * Reports the progress of a command to its handler.
 */
public final class ProgressUtil {

    private ProgressUtil() {
    }

    /**
     * Reports that current of total units are done.
     * @param handler the handler, may be null
     * @param sender the object doing the work
     * @return true if the handler asks to cancel
     */
    public static boolean makeProgress(ProgressEventHandler handler, Object sender, long current, long total) {
        return handler != null && handler.progress(sender, current, total);
    }
}
