package com.ixleza.imaging;

/**
 * Receives the progress of a long operation.
 */
public interface ProgressEventHandler {
    /**
     * @param sender the object doing the work
     * @param current the units done so far
     * @param total the units to do
     * @return true to cancel the operation
     */
    boolean progress(Object sender, long current, long total);
}
