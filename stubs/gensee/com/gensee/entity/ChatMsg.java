// Stand-in for the Gensee SDK's com.gensee.entity.ChatMsg.
package com.gensee.entity;

public class ChatMsg {
}
