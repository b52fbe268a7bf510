/* Stand-in for the MSA OAID SDK (miit mdid, not served by any registry): the callback that receives the id supplier. */
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
