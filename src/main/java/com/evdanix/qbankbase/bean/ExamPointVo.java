package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * An exam point: name, child count, heat (fireNum) and stars for the lists; for a level-2 card,
 * a paper id, b name, e importance, h right percentage, i the user's paper, k state
 * (0 new, 2/4 going, 100 done) and as its level-3 points.
 */
public class ExamPointVo {
    private String name;
    private int childCount;
    private int fireNum;
    private int starLevel;
    private List<ExamPointVo> as;
    private int a;
    private String b;
    private int e;
    private int h;
    private int i;
    private int k;

    public String getName() {
        return name;
    }

    public int getChildCount() {
        return childCount;
    }

    public int getFireNum() {
        return fireNum;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public List<ExamPointVo> getAs() {
        return as;
    }

    public int getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public int getE() {
        return e;
    }

    public int getH() {
        return h;
    }

    public int getI() {
        return i;
    }

    public int getK() {
        return k;
    }
}
