package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * Papers (test records) of a type. pagerState "100" is a finished paper.
 */
public class PaperList {
    private List<PaperListItem> paperList;

    public List<PaperListItem> getPaperList() {
        return paperList;
    }

    public static class PaperListItem {
        private String paperName;
        private String pagerState;
        private int paperDoId;
        private int paperNumber;

        public String getPaperName() {
            return paperName;
        }

        public String getPagerState() {
            return pagerState;
        }

        public int getPaperDoId() {
            return paperDoId;
        }

        public int getPaperNumber() {
            return paperNumber;
        }
    }
}
