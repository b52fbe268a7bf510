/* Stand-in for the Meiqia SDK (not served by any registry), under the obfuscated name the app uses: a plain callback (a() on success, a(code, message) on failure). */
package com.meiqia.core.c;

public interface q {
    void a();

    void a(int code, String message);
}
