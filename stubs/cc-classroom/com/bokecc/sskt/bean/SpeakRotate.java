// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) bean SpeakRotate, missing from the
// commit: holds what the parser and the session give it; only the members they call.
package com.bokecc.sskt.bean;

public class SpeakRotate {

    private int amount;
    private int period;
    private int status;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
