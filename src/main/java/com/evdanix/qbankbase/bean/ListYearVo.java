package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * Years that have papers; year -1 stands for all years.
 */
public class ListYearVo {
    private List<Year> as;

    public List<Year> getAs() {
        return as;
    }

    public static class Year {
        private int year;

        public int getYear() {
            return year;
        }
    }
}
