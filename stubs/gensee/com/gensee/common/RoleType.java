// Stand-in for the Gensee live SDK's role flags; only what the living SDK calls.
package com.gensee.common;

public class RoleType {
    /** Role bit of the host / teacher. */
    public static final int ROLE_HOST = 1;

    public static boolean isHost(int role) {
        return (role & ROLE_HOST) != 0;
    }
}
