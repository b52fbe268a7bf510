/*
 * Builds the two constant filter entries, "already fixed" and "not fixed". Their labels come from
 * string resources, and their types are TYPE_FIXED (equal to TYPE_SPECIAL, 4) and TYPE_NO_FIX (5).
 * Their id, value and groupId keep their defaults.
 */
package com.evdanix.duiba.luntan.label.remote

import android.content.Context
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch

class FiltrateLabelProvider {
    fun buildFiltrateLabels(context: Context): List<LabelLunTanHomeSearch> {
        val labelFixed = LabelLunTanHomeSearch()
        labelFixed.showLabel = context.getString(R.string.lt_list_already_fix)
        labelFixed.type = LabelLunTanHomeSearch.TYPE_FIXED

        val labelUnFix = LabelLunTanHomeSearch()
        labelUnFix.showLabel = context.getString(R.string.lt_list_un_fix)
        labelUnFix.type = LabelLunTanHomeSearch.TYPE_NO_FIX

        return listOf(labelFixed, labelUnFix)
    }
}
