/*
 * Wraps the list passed to setDomains; getDomains returns that same list object, and returns null
 * until setDomains has been called.
 */
package com.bokecc.sskt.base.a;

import java.util.ArrayList;

public class DomainList
{
    private ArrayList<DomainInfo> domains;

    public ArrayList<DomainInfo> getDomains()
    {
        return domains;
    }

    public void setDomains(ArrayList<DomainInfo> domains)
    {
        this.domains = domains;
    }
}
