// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) bean UserPermission, missing from the
// commit: holds what the parser and the session give it; only the members they call.
package com.bokecc.sskt.bean;

public class UserPermission {

    private boolean allowChat;
    private boolean allowVideo;
    private boolean allowAudio;
    private boolean allowDraw;
    private boolean allowAssistant;
    private boolean handUp;

    public UserPermission() {
    }

    public UserPermission(boolean allowChat, boolean allowVideo, boolean allowAudio) {
        this.allowChat = allowChat;
        this.allowVideo = allowVideo;
        this.allowAudio = allowAudio;
    }

    public UserPermission(boolean allowChat, boolean allowVideo, boolean allowAudio, boolean allowDraw,
            boolean allowAssistant) {
        this(allowChat, allowVideo, allowAudio);
        this.allowDraw = allowDraw;
        this.allowAssistant = allowAssistant;
    }

    public boolean isAllowChat() {
        return allowChat;
    }

    public void setAllowChat(boolean allowChat) {
        this.allowChat = allowChat;
    }

    public boolean isAllowVideo() {
        return allowVideo;
    }

    public void setAllowVideo(boolean allowVideo) {
        this.allowVideo = allowVideo;
    }

    public boolean isAllowAudio() {
        return allowAudio;
    }

    public void setAllowAudio(boolean allowAudio) {
        this.allowAudio = allowAudio;
    }

    public boolean isAllowDraw() {
        return allowDraw;
    }

    public void setAllowDraw(boolean allowDraw) {
        this.allowDraw = allowDraw;
    }

    public boolean isAllowAssistant() {
        return allowAssistant;
    }

    public boolean isHandUp() {
        return handUp;
    }

    public void setHandUp(boolean handUp) {
        this.handUp = handUp;
    }
}
