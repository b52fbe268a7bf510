package com.evdanix.qbankbase.bean;

/**
 * A chapter: a paper id, b name, c state (0 new, 2/4 going), e right percentage, f the user's
 * paper, canDo false while locked.
 */
public class XqVo {
    private int a;
    private String b;
    private int c;
    private int e;
    private int f;
    private boolean canDo;

    public int getA() {
        return a;
    }

    public String getB() {
        return b;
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

    public boolean isCanDo() {
        return canDo;
    }
}
