// Stand-in for the Gensee SDK's service types; only what the living SDK uses.
package com.gensee.common;

public enum ServiceType {
    ST_CASTLINE
}
