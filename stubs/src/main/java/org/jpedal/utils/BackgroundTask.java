package org.jpedal.utils;

/**
 * Stand-in for the outside PDF engine's background task: doInBackground runs on its own thread.
 */
public abstract class BackgroundTask {

    public abstract Object doInBackground();

    public void start() {
        new Thread(this::doInBackground).start();
    }
}
