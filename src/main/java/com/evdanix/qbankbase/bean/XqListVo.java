/*
 * Gson shape of the xq list answer: sections under "as", each a name with its chapters.
 */
package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * Sections (b name) with their chapters.
 */
public class XqListVo {
    private List<AsBeanX> as;

    public List<AsBeanX> getAs() {
        return as;
    }

    /**
     * One section: b is its title, list its XqVo chapters in the order the server sent them.
     */
    public static class AsBeanX {
        private String b;
        private List<XqVo> list;

        public String getB() {
            return b;
        }

        public List<XqVo> getList() {
            return list;
        }
    }
}
