package com.evdanix.specialarea.model.bean;

/**
 * One day of the learning record: the date and the diligence value earned that day.
 */
public class SpecialLearnCalendarBean {
    private String date;
    private int value;

    public String getDate() {
        return date;
    }

    public int getValue() {
        return value;
    }
}
