/*
 * Mutable holder for one entry of a domain list: the domain name, its area code and the is_abroad
 * value, kept as the raw int that ResponseParser reads.
 */
package com.bokecc.sskt.base.a;

public class DomainInfo {
    private String domain;
    private String areaCode;
    private int abroad;

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAbroad(int abroad) {
        this.abroad = abroad;
    }

    public int getAbroad() {
        return abroad;
    }
}
