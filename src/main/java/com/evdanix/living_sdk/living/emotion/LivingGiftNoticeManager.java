package com.evdanix.living_sdk.living.emotion;

/**
 * Gift notices of the old live room, shown one at a time; resumeGift is called when a notice has
 * finished and frees the slot for the next.
 */
public class LivingGiftNoticeManager {

    public static class NoticeGift {
        private final String giftText;
        private final String img_url;
        private final String sendName;

        public NoticeGift(String giftText, String img_url, String sendName) {
            this.giftText = giftText;
            this.img_url = img_url;
            this.sendName = sendName;
        }

        public String getGiftText() {
            return giftText;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getSendName() {
            return sendName;
        }
    }

    /** The slot is the live SDK's one: the newer manager frees it and shows the next waiting gift. */
    public static void resumeGift(int finished) {
        duia.living.sdk.living.play.manager.LivingGiftNoticeManager.resumeGift(finished);
    }
}
