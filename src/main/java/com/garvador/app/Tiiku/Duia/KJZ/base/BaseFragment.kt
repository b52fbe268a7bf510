/*
 * RxFragment base that stores the host activity as both mActivity and mContext in onCreate, for
 * subclasses and showToast to use.
 */
package com.garvador.app.Tiiku.Duia.KJZ.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.Toast

import com.trello.rxlifecycle2.components.support.RxFragment

open class BaseFragment : RxFragment(){
    lateinit var mActivity: Activity
    lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment has no host activity; reading mContext before onCreate throws
        // too.
        mActivity = activity!!
        mContext = activity!!
    }

    fun showToast(msg: String) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
    }
}
