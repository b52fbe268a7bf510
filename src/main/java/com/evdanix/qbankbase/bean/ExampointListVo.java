package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * Exam points of a subject.
 */
public class ExampointListVo {
    private List<ExamPointVo> as;

    public List<ExamPointVo> getAs() {
        return as;
    }
}
