package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * Papers (test records) of a type: paramC the question count text, n the score; pagerState "100"
 * is a finished paper, "0" a new one, "2" and "4" going.
 */
public class PaperList {
    private List<PaperListItem> paperList;

    public List<PaperListItem> getPaperList() {
        return paperList;
    }

    public static class PaperListItem {
        private String paperName;
        private String paramC;
        private int n;
        private String pagerState;
        private int paperDoId;
        private int paperNumber;

        public String getPaperName() {
            return paperName;
        }

        public String getParamC() {
            return paramC;
        }

        public int getN() {
            return n;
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
