package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * A list answer of the question-bank server, under the key "as".
 */
public class ASList<T> {
    private List<T> as;

    public List<T> getAs() {
        return as;
    }
}
