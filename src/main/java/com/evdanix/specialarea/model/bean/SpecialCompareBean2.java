/*
 * Turns the raw figures of a SpecialCompareBean into chart values for four metrics, always in the
 * order sign-in, made titles, wrong titles and video. For each metric, the personal and average
 * pair is scaled so the larger side gets that metric's cap and the smaller side keeps its ratio to
 * it. A zero on either side is handled separately. setDataConversion must run before getMyData or
 * getAvgData, because until then every field is null and both lists hold nulls.
 */
package com.evdanix.specialarea.model.bean;

import java.util.ArrayList;
import java.util.List;

public class SpecialCompareBean2 {
    private   Double avgSignInTotal;
    private   Double avgMakeTitleTotal ;
    private  Double  avgErrorTitleTotal;
/**
 * 此页面的数值不是实际的数值，只是方便页面展示特意做的转化
 */
    private  Double avgVideoTotal;

    /**
     * Writes all eight fields from data, one metric at a time, each with its own cap: 60, 90, 80
     * and 70.
     */
    public void setDataConversion(SpecialCompareBean data) {
        //60    :    90   :    80   :    70

        int maxSignIn = 60;
        int maxMake = 90;
        int maxError = 80;
        int maxVideo = 70;

        // A zero on either side would divide the other ratio by zero, so each side gets 0 if its
        // own value is zero and the full cap otherwise. For example, avg 0 and mine 5 gives avg 0
        // and mine 60.
        if (data.getAvgSignInTotal()==0 || data.getMySignInTotal() ==0) {//除数不能是0
            avgSignInTotal =  ((data.getAvgSignInTotal() == 0) ? (double)0 : (double)maxSignIn);
            mySignInTotal =  ((data.getMySignInTotal() == 0) ? (double)0: (double)maxSignIn);
        } else {
            // The larger side gets the cap and the smaller side is its share of it: avg 30 and
            // mine 20 gives avg 60 and mine 20*60/30 = 40. Equal values take the division branch
            // on both lines, so both come out at the cap.
            avgSignInTotal = (data.getAvgSignInTotal() > data.getMySignInTotal() ? (double)maxSignIn  :  (data.getAvgSignInTotal() *(double)maxSignIn / (double)data.getMySignInTotal()));
            mySignInTotal = data.getMySignInTotal() > data.getAvgSignInTotal()? (double)maxSignIn  :  (data.getMySignInTotal() *(double)maxSignIn/ (double)data.getAvgSignInTotal());
        }
        // Made titles, wrong titles and video repeat the sign-in rule with caps 90, 80 and 70.
        if (data.getAvgMakeTitleTotal()==0 || data.getMyMakeTitleTotal() ==0) {
            avgMakeTitleTotal =  (data.getAvgMakeTitleTotal() == 0 ? (double)0 : (double)maxMake) ;
            myMakeTitleTotal =  (data.getMyMakeTitleTotal() == 0 ?(double) 0:(double) maxMake);
        } else {
            avgMakeTitleTotal = data.getAvgMakeTitleTotal() > data.getMyMakeTitleTotal() ?(double) maxMake :(data.getAvgMakeTitleTotal() * (double)maxMake / (double)data.getMyMakeTitleTotal());
            myMakeTitleTotal = data.getMyMakeTitleTotal() > data.getAvgMakeTitleTotal() ? (double)maxMake  :  (data.getMyMakeTitleTotal() * (double)maxMake/ (double)data.getAvgMakeTitleTotal());
        }
        if (data.getAvgErrorTitleTotal()==0 || data.getMyErrorTitleTotal() ==0) {
            avgErrorTitleTotal =  (data.getAvgErrorTitleTotal() == 0 ? (double)0 : (double)maxError) ;
            myErrorTitleTotal =  (data.getMyErrorTitleTotal() == 0 ?(double) 0 : (double)maxError);
        } else {
            avgErrorTitleTotal = (data.getAvgErrorTitleTotal() > data.getMyErrorTitleTotal() ? (double)maxError  :  (data.getAvgErrorTitleTotal() *(double)maxError/ (double)data.getMyErrorTitleTotal()));
            myErrorTitleTotal = data.getMyErrorTitleTotal() > data.getAvgErrorTitleTotal() ? (double)maxError: (data.getMyErrorTitleTotal() *(double)maxError/ (double)data.getAvgErrorTitleTotal());
        }
        if (data.getAvgVideoTotal()==0 || data.getMyVideoTotal() ==0) {
            avgVideoTotal =  (data.getAvgVideoTotal() == 0 ? (double)0 : (double)maxVideo);
            myVideoTotal =  (data.getMyVideoTotal() == 0 ? (double)0 : (double)maxVideo);
        } else {
            avgVideoTotal = (data.getAvgVideoTotal() > data.getMyVideoTotal() ?(double) maxVideo  :  (data.getAvgVideoTotal() *(double) maxVideo / data.getMyVideoTotal()));
            myVideoTotal = (data.getMyVideoTotal() > data.getAvgVideoTotal() ? (double)maxVideo  :  (data.getMyVideoTotal() *(double)maxVideo/ data.getAvgVideoTotal()));
        }
    }

    /**
     * Builds a new list on each call, in the same order as getAvgData, so the two series line up
     * index by index.
     */
    public List<Double> getMyData(){
        List<Double> myData=new ArrayList<>();
        myData.add(mySignInTotal);
        myData.add(myMakeTitleTotal);
        myData.add(myErrorTitleTotal);
        myData.add(myVideoTotal);
        return  myData;
    }

    public List<Double> getAvgData(){
        List<Double> avgData=new ArrayList<>();
        avgData.add(avgSignInTotal);
        avgData.add(avgMakeTitleTotal);
        avgData.add(avgErrorTitleTotal);
        avgData.add(avgVideoTotal);
        return  avgData;
    }

    public Double getMyMakeTitleTotal() {
        return myMakeTitleTotal;
    }

    public void setMyMakeTitleTotal(Double myMakeTitleTotal) {
        this.myMakeTitleTotal = myMakeTitleTotal;
    }

    public Double getMyErrorTitleTotal() {
        return myErrorTitleTotal;
    }

    public void setMyErrorTitleTotal(Double myErrorTitleTotal) {
        this.myErrorTitleTotal = myErrorTitleTotal;
    }

    public Double getMyVideoTotal() {
        return myVideoTotal;
    }

    public void setMyVideoTotal(Double myVideoTotal) {
        this.myVideoTotal = myVideoTotal;
    }

    public Double getMySignInTotal() {
        return mySignInTotal;
    }

    public void setMySignInTotal(Double mySignInTotal) {
        this.mySignInTotal = mySignInTotal;
    }

    /**
     * Scaled personal values, written by setDataConversion and overwritable through the setters
     * above.
     */
    private Double myMakeTitleTotal;
     private Double mySignInTotal;
    private Double  myVideoTotal ;
    private Double  myErrorTitleTotal ;
    public Double getAvgMakeTitleTotal() {
        return avgMakeTitleTotal;
    }

    public void setAvgMakeTitleTotal(Double avgMakeTitleTotal) {
        this.avgMakeTitleTotal = avgMakeTitleTotal;
    }

    public Double getAvgErrorTitleTotal() {
        return avgErrorTitleTotal;
    }

    public void setAvgErrorTitleTotal(Double avgErrorTitleTotal) {
        this.avgErrorTitleTotal = avgErrorTitleTotal;
    }

    public Double getAvgVideoTotal() {
        return avgVideoTotal;
    }

    public void setAvgVideoTotal(Double avgVideoTotal) {
        this.avgVideoTotal = avgVideoTotal;
    }

    public Double getAvgSignInTotal() {
        return avgSignInTotal;
    }

    public void setAvgSignInTotal(Double avgSignInTotal) {
        this.avgSignInTotal = avgSignInTotal;
    }




}
