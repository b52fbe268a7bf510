/*
 * Extension properties that return the views of layout activity_login_account from an Activity by
 * id, with one findViewById call per read and no caching. The !! on each result makes a read throw
 * whenever the Activity has not inflated this layout, for example before setContentView or while
 * it shows a different layout.
 */
package kotlinx.android.synthetic.main.activity_login_account

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView

import duia.duiaapp.login.R

/**
 * Views of layout activity_login_account, by id.
 */
val Activity.cl_account_login: ConstraintLayout
    get() = findViewById<ConstraintLayout>(R.id.cl_account_login)!!

val Activity.iv_account_login_back: AppCompatImageView
    get() = findViewById<AppCompatImageView>(R.id.iv_account_login_back)!!

/**
 * The name keeps the id's spelling et_accont_phone. It must match the R.id field letter for
 * letter, so never correct one side alone.
 */
val Activity.et_accont_phone: AppCompatEditText
    get() = findViewById<AppCompatEditText>(R.id.et_accont_phone)!!

val Activity.iv_account_phone_clean: AppCompatImageView
    get() = findViewById<AppCompatImageView>(R.id.iv_account_phone_clean)!!

val Activity.et_account_pwd: AppCompatEditText
    get() = findViewById<AppCompatEditText>(R.id.et_account_pwd)!!

val Activity.iv_account_pwd_clean: AppCompatImageView
    get() = findViewById<AppCompatImageView>(R.id.iv_account_pwd_clean)!!

val Activity.iv_account_pwd_show: AppCompatImageView
    get() = findViewById<AppCompatImageView>(R.id.iv_account_pwd_show)!!

val Activity.btn_login_pwd: AppCompatButton
    get() = findViewById<AppCompatButton>(R.id.btn_login_pwd)!!

val Activity.tv_forget_pw: AppCompatTextView
    get() = findViewById<AppCompatTextView>(R.id.tv_forget_pw)!!

val Activity.tv_account_changing_mode: AppCompatTextView
    get() = findViewById<AppCompatTextView>(R.id.tv_account_changing_mode)!!

val Activity.iv_account_read_state: AppCompatImageView
    get() = findViewById<AppCompatImageView>(R.id.iv_account_read_state)!!

/**
 * The read hints follow their ids, hint1, hint2 and hint4, and each property is bound only to the
 * id of the same name.
 */
val Activity.tv_account_read_hint1: AppCompatTextView
    get() = findViewById<AppCompatTextView>(R.id.tv_account_read_hint1)!!

val Activity.tv_account_read_hint2: AppCompatTextView
    get() = findViewById<AppCompatTextView>(R.id.tv_account_read_hint2)!!

val Activity.tv_account_read_hint4: AppCompatTextView
    get() = findViewById<AppCompatTextView>(R.id.tv_account_read_hint4)!!
