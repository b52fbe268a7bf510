/*
 * Holds the row type of the filter popups.
 */
package com.evdanix.qbankbase.bean;

/**
 * Rows of the list filter popup.
 */
public class QbankListFilterVo {

    /**
     * Immutable pair of label and type; FilterUtils builds them and uses -1 for the all row.
     */
    public static class FilterItem {
        private final String name;
        private final int type;

        public FilterItem(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }
}
