/* Stand-in for the Meiqia SDK (not served by any registry), under the obfuscated name the app uses: the schedule rule for routing a conversation. */
package com.meiqia.core;

public enum c_2 {
    REDIRECT_NONE
}
