/* Stand-in for the Tingyun/NetworkBench APM agent (not served by any registry): only the members the app calls; each passes straight to the Android or library call it wraps, with no monitoring. */
package com.networkbench.agent.impl.api.v2;

import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public interface TraceFieldInterface {
    /** The agent hands the screen its trace; nothing is traced here. */
    default void _nbs_setTrace(NBSTraceUnit unit) {
    }
}
