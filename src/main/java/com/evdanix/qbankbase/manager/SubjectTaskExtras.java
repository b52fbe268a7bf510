package com.evdanix.qbankbase.manager;

/**
 * Values of the extra QBANK_SELECT_SUBJECT_AFTER_TASK: what the subject picker does once a
 * subject is chosen. The lists reload on resume, so they only need it to return; the home page
 * asks for a refresh.
 */
public class SubjectTaskExtras {

    public static final int RETURN = 0;
    public static final int REFRESH_HOME = 1;

    public static class Type {
        public static final int COLLECT_LIST = RETURN;
    }

    public static class Source {
        public static final int DEFAULT = RETURN;
    }

    public static class Keys {
        public static final int SELECT_SUBJECT_AFTER_TASK = RETURN;
    }

    public static class AfterTask {
        public static final int VALUE = REFRESH_HOME;
    }
}
