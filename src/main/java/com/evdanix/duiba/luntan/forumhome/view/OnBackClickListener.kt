/*
 * Single-method callback for a back click; onClickBack takes no arguments.
 */
package com.evdanix.duiba.luntan.forumhome.view

interface OnBackClickListener {
    fun onClickBack()
}
