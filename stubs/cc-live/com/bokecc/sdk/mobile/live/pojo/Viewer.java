// Stand-in for the CC (bokecc) live SDK's pojo Viewer; only what the living SDK uses.
package com.bokecc.sdk.mobile.live.pojo;

public class Viewer {
}
