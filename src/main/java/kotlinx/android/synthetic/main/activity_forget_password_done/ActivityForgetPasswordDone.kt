/*
 * Extension properties that fetch the views of layout activity_forget_password_done from an
 * Activity by id. Every read repeats findViewById, so code that touches a view often can keep the
 * result in a local. The !! makes a read throw when the Activity's current layout lacks the id.
 */
package kotlinx.android.synthetic.main.activity_forget_password_done

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView

import duia.duiaapp.login.R

/**
 * Views of layout activity_forget_password_done, by id.
 */
val Activity.cl_forget_pwd_done: ConstraintLayout
    get() = findViewById<ConstraintLayout>(R.id.cl_forget_pwd_done)!!

val Activity.iv_forget_pwd_done_back: AppCompatImageView
    get() = findViewById<AppCompatImageView>(R.id.iv_forget_pwd_done_back)!!

val Activity.tv_forget_pwd_hint: AppCompatTextView
    get() = findViewById<AppCompatTextView>(R.id.tv_forget_pwd_hint)!!

val Activity.et_update_pwd_ver: AppCompatEditText
    get() = findViewById<AppCompatEditText>(R.id.et_update_pwd_ver)!!

val Activity.iv_update_pwd_clean: AppCompatImageView
    get() = findViewById<AppCompatImageView>(R.id.iv_update_pwd_clean)!!

val Activity.tv_update_pwd_count_down: AppCompatTextView
    get() = findViewById<AppCompatTextView>(R.id.tv_update_pwd_count_down)!!

val Activity.et_update_new_pwd: AppCompatEditText
    get() = findViewById<AppCompatEditText>(R.id.et_update_new_pwd)!!

val Activity.iv_update_new_pwd_clean: AppCompatImageView
    get() = findViewById<AppCompatImageView>(R.id.iv_update_new_pwd_clean)!!

val Activity.iv_update_new_pwd_show: AppCompatImageView
    get() = findViewById<AppCompatImageView>(R.id.iv_update_new_pwd_show)!!

/**
 * The property name copies the id R.id.btn_update_pwd_Done exactly, capital D included, and the
 * two must change together or the lookup no longer compiles.
 */
val Activity.btn_update_pwd_Done: AppCompatButton
    get() = findViewById<AppCompatButton>(R.id.btn_update_pwd_Done)!!
