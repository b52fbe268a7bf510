// Stand-in for the CC (bokecc) live SDK: room information passed to replay listeners.
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {
}
