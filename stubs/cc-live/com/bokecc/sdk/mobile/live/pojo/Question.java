// Stand-in for the CC (bokecc) live SDK's pojo Question; only what the living SDK uses.
package com.bokecc.sdk.mobile.live.pojo;

public class Question {
}
