// Stand-in for Firebase Performance Monitoring's Trace (not served): start and stop times kept in
// memory.
package com.google.firebase.perf.metrics;

public class Trace {

    private final String mName;
    private long mStartNanos = -1;
    private long mStopNanos = -1;

    /**
     * Public in this stub, while Firebase Performance hands out Trace objects from
     * FirebasePerformance instead.
     */
    public Trace(String name) {
        mName = name;
    }

    public synchronized void start() {
        if (mStartNanos < 0) {
            mStartNanos = System.nanoTime();
        }
    }

    /** Only the first stop of a started trace counts. */
    public synchronized void stop() {
        if (mStartNanos >= 0 && mStopNanos < 0) {
            mStopNanos = System.nanoTime();
        }
    }
}
