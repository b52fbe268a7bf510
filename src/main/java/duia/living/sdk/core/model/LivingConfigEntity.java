package duia.living.sdk.core.model;

import java.util.List;

/**
 * A room's configuration from the server: its function entries (function, people multiplier) and
 * the consult / share / gift prompt timings.
 */
public class LivingConfigEntity {
    private List<AppLiveConfig> appLiveConfigs;
    private List<AppLiveConsultConfig> appLiveConsultConfigs;

    public List<AppLiveConfig> getAppLiveConfigs() {
        return appLiveConfigs;
    }

    public List<AppLiveConsultConfig> getAppLiveConsultConfigs() {
        return appLiveConsultConfigs;
    }

    public static class AppLiveConfig {
        private String function;
        private int multiple;

        /**
         * Entries the room offers, comma separated ("consult,datum,share,gift,quiz,course,score...").
         */
        public String getFunction() {
            return function;
        }

        public int getMultiple() {
            return multiple;
        }
    }

    public static class AppLiveConsultConfig {
        private int shareCount;
        private long shareTime;
        private int consultCount;
        private long consultTime;
        private long giftTime;

        public int getShareCount() {
            return shareCount;
        }

        /** Seconds before the share prompt. */
        public long getShareTime() {
            return shareTime;
        }

        public int getConsultCount() {
            return consultCount;
        }

        /** Seconds before the consult prompt. */
        public long getConsultTime() {
            return consultTime;
        }

        /** Seconds before the gift prompt. */
        public long getGiftTime() {
            return giftTime;
        }
    }
}
