package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * A page of collected questions. Item: a question id, c paper type code, d paper id,
 * e -1 when the question was taken off the shelf, f the collect record id.
 */
public class CollectListVo {
    private List<CollectListItem> list;

    public List<CollectListItem> getList() {
        return list;
    }

    public static class CollectListItem {
        private String content;
        private int a;
        private int c;
        private int d;
        private int e;
        private int f;

        public String getContent() {
            return content;
        }

        public int getA() {
            return a;
        }

        public int getC() {
            return c;
        }

        public int getD() {
            return d;
        }

        public int getE() {
            return e;
        }

        public int getF() {
            return f;
        }
    }
}
