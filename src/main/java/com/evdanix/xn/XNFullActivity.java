package com.evdanix.xn;

/**
 * Xiaoneng chat screen opened full screen (chat mode 0).
 */
public class XNFullActivity extends XNActivity {
}
