package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * A page of wrong-question groups. Item: a question id, c paper type code, e paper id,
 * f -1 when the question was taken off the shelf, g the error record id; type the filter type.
 */
public class ErrorListVo {
    private List<ErrorListItem> as;

    public List<ErrorListItem> getAs() {
        return as;
    }

    public static class ErrorListItem {
        private String content;
        private Integer errorCount;
        private Integer type;
        private int a;
        private int c;
        private int e;
        private int f;
        private int g;

        public String getContent() {
            return content;
        }

        public Integer getErrorCount() {
            return errorCount;
        }

        public Integer getType() {
            return type;
        }

        public int getA() {
            return a;
        }

        public int getC() {
            return c;
        }

        public int getE() {
            return e;
        }

        public int getF() {
            return f;
        }

        public int getG() {
            return g;
        }
    }
}
