/* Stand-in for the Meiqia SDK (not served by any registry), under the obfuscated name the app uses: the init callback (a(clientId) on success, a(code, message) on failure). */
package com.meiqia.core.c;

public interface l {
    void a(String clientId);

    void a(int code, String message);
}
