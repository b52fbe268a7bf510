/* Stand-in for the Tingyun/NetworkBench APM agent (not served by any registry): only the members the app calls; each passes straight to the Android or library call it wraps, with no monitoring. */
package com.networkbench.agent.impl.background;

public class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();
    private int started;

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String name) {
        started++;
    }

    public void activityStopped(String name) {
        started--;
    }
}
