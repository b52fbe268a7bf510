/*
 * Callback that receives the type code of the tapped filter row.
 */
package com.evdanix.qbankbase.share

interface OnFilterClickListener {

    fun onFilterTypeSelected(type: Int)
}
