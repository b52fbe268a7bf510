/*
 * Extension properties giving an Activity typed access to the views of layout
 * activity_forget_password. Each getter calls findViewById again on every read, with no caching.
 * The !! turns a missing view into an exception, so these may be read only after setContentView
 * has set this layout.
 */
package kotlinx.android.synthetic.main.activity_forget_password

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.widget.LinearLayout

import duia.duiaapp.login.R

/**
 * Views of layout activity_forget_password, by id.
 */
val Activity.cl_forget_pwd: ConstraintLayout
    get() = findViewById<ConstraintLayout>(R.id.cl_forget_pwd)!!

val Activity.iv_forget_pw: AppCompatImageView
    get() = findViewById<AppCompatImageView>(R.id.iv_forget_pw)!!

val Activity.et_phone: AppCompatEditText
    get() = findViewById<AppCompatEditText>(R.id.et_phone)!!

val Activity.iv_phone_clean: AppCompatImageView
    get() = findViewById<AppCompatImageView>(R.id.iv_phone_clean)!!

val Activity.btn_get_verify_code: AppCompatButton
    get() = findViewById<AppCompatButton>(R.id.btn_get_verify_code)!!

val Activity.ll_verify_read_hint: LinearLayout
    get() = findViewById<LinearLayout>(R.id.ll_verify_read_hint)!!
