package com.evdanix.video.bean;

/**
 * Forced-share setting of the app (appShare/findForceShareList). No caller reads its fields yet.
 */
public class ShareInfo {
}
