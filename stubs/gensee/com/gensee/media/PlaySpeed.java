// Stand-in for the Gensee SDK's replay speeds; only what the living SDK uses.
package com.gensee.media;

public enum PlaySpeed {
    SPEED_NORMAL, SPEED_125, SPEED_150, SPEED_200
}
