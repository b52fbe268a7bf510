package com.evdanix.qbankbase;

/**
 * Resource ids of the question bank reached through this holder instead of R.
 */
public final class QbankResource {

    public static final class layout {
        public static final int qbank_pop_error_list_filter = R.layout.qbank_pop_error_list_filter;
    }

    public static final class id {
        public static final int lv_type = R.id.lv_type;
    }
}
