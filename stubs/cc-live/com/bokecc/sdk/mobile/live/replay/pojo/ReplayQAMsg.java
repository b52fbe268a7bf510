// Stand-in for the CC (bokecc) live SDK: replay question-and-answer message.
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayQAMsg {
}
