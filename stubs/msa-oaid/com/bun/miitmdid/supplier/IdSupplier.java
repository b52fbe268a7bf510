/* Stand-in for the MSA OAID SDK (miit mdid, not served by any registry): the id supplier handed to IIdentifierListener.OnSupport. */
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    void shutDown();
}
