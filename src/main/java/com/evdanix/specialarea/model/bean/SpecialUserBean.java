package com.evdanix.specialarea.model.bean;

/**
 * The user's standing in the area: the diligence value earned so far.
 */
public class SpecialUserBean {
    private double diligenceValueTotal;

    public double getDiligenceValueTotal() {
        return diligenceValueTotal;
    }
}
