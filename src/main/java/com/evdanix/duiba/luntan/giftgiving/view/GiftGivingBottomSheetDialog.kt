/*
 * Shows a bottom sheet where the current user spends integral points on a gift for targetUserId.
 * Construction starts two requests at once: one loads the gift list into a paged grid, and the
 * other loads the user's balance into integral. The confirm button checks the balance and the
 * selection before it calls giveGift. The chosen gift lives in the shared companion field
 * selectedGoods, which the page adapters write on tap and the cells read when bound. Every
 * request's Disposable is collected, and dismissal both disposes them and resets the selection.
 */
package com.evdanix.duiba.luntan.giftgiving.view

import android.content.Context
import android.content.DialogInterface
import android.support.design.widget.BottomSheetDialog
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.evdanix.duiba.duiabang_core.dialog.ViewClickUtil
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.LuntanResources
import com.evdanix.duiba.luntan.giftgiving.model.GiftGivingModel
import com.evdanix.duiba.luntan.giftgiving.model.GiftGivingModelImpl
import com.evdanix.duiba.luntan.giftgiving.entity.GiftGivingSuccessEvent
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral
import com.evdanix.library.util.NetworkUtil
import com.evdanix.library.util.ToastUtils
import com.tencent.mars.xlog.Log
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

/**
 *Des: 礼物打赏
 *
 */

class GiftGivingBottomSheetDialog(mCoxtext: Context, val targetUserId: Long, private val canceledOnTouchOutside:Boolean = true,val dismissCallback: (() -> Unit)? = null) : BottomSheetDialog(mCoxtext),DialogInterface.OnDismissListener{
    /**
     * Filled from each request's onSubscribe and cleared on dismiss.
     */
    val disposables = CompositeDisposable()

    val giftGivingModel: GiftGivingModel = GiftGivingModelImpl()
    /**
     * Balance in integral points, where -1 means not loaded yet; the confirm button refuses to
     * give while it is at or below -1.
     */
    var integral = -1

    companion object {
        /**
         * Companion state is shared by every dialog and adapter instance, so only one selection
         * exists at a time; null means nothing is chosen.
         */
        var selectedGoods: GoodsDetail?=null
    }

    init {
        setCanceledOnTouchOutside(canceledOnTouchOutside)
        setContentView(LuntanResources.Layout.lt_dialog_gift_giving)
        setOnDismissListener(object :DialogInterface.OnDismissListener{
            override fun onDismiss(di: DialogInterface?) {
                // Resetting here keeps a later dialog from starting with this dialog's gift
                // highlighted or ready to submit.
                selectedGoods=null
                // clear() disposes pending requests so their callbacks stop reaching this dialog,
                // and the composite stays usable afterwards.
                disposables.clear()
                dismissCallback?.invoke()
            }
        })
        findViewById<IconFontTextView>(LuntanResources.Id.lt_dialog_gift_giving_close_itv).setOnClickListener {
            this@GiftGivingBottomSheetDialog.dismiss()
        }
        initConfirmButton()

        //获取可打赏列表
        giftGivingModel.getGiftList(UserHelper.USERID, 1, 0, HttpServer.NO_PAGING_IS_REQUIRED_SIZE, object : OnHttpResponseListenner2<List<GoodsDetail>> {

            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            // A null list gives an adapter with zero pages.
            override fun onSuccsess(t: List<GoodsDetail>?) {
                findViewById<ViewPager>(LuntanResources.Id.lt_dialog_gift_giving_vp).adapter = GiftPagerAdapter(context, t?.toMutableList())
            }

            // The dialog closes whether or not a network is available, since nothing can be given
            // without a list; only the toast text differs.
            override fun onFailure(t: List<GoodsDetail>?, e: Throwable) {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtils.showToast(context, context.getString(LuntanResources.Strings.lt_gift_giving_no_can_giving))
                } else {
                    ToastUtils.showToast(context, context.getString(LuntanResources.Strings.net_error))
                }
                dismissCallback?.invoke()
                this@GiftGivingBottomSheetDialog.dismiss()
            }
        })

        //获取用户积分余额
        giftGivingModel.getUserIntegral(UserHelper.USERID, object : OnHttpResponseListenner2<UserIntegral> {

            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onSuccsess(t: UserIntegral?) {
                if (t != null) {
                    // With a balance of 30, for example, any gift whose money is at most 30 passes
                    // the confirm checks.
                    integral = t.money
                    findViewById<TextView>(LuntanResources.Id.lt_dialog_gift_giving_integral_tv).text = "" + integral
                }
            }

            // Only the label shows -1; integral keeps its current value, so giving stays blocked
            // unless a balance was loaded before.
            override fun onFailure(t: UserIntegral?, e: Throwable) {
                findViewById<TextView>(LuntanResources.Id.lt_dialog_gift_giving_integral_tv).text = "-1"
            }
        })
    }

    override fun onDismiss(dialog: DialogInterface?) {
        dismissCallback?.invoke()
    }

    private fun initConfirmButton() {
        // The throttled listener limits rapid repeat taps. The checks run in order: network,
        // balance loaded, balance nonzero, gift selected, balance covers price.
        ViewClickUtil.setThrottledClickListener(findViewById<TextView>(LuntanResources.Id.lt_dialog_gift_giving_bt_tv), object : ClickHandler {
            override fun click(view: View) {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtils.showToast(context, LuntanResources.Strings.net_error)
                } else if (integral <= -1) {
                    Log.e("GiftGivingBottomSheetDialog", " click lt_dialog_gift_giving_bt_tv ,用户积分为：" + integral)
                    ToastUtils.showToast(context, LuntanResources.Strings.lt_gift_giving_get_integral_failure_please_wait_retry)
                } else if (integral == 0) {
                    Log.e("GiftGivingBottomSheetDialog", " click lt_dialog_gift_giving_bt_tv ,用户积分为：0")
                    //是否跳转到获取积分？
                    ToastUtils.showToast(context, LuntanResources.Strings.lt_gift_giving_not_enough_integral)
                } else if (selectedGoods == null) {
                    Log.e("GiftGivingBottomSheetDialog", " click lt_dialog_gift_giving_bt_tv ,用户积分为：" + integral + " , 当前未选中商品(礼物)")
                    ToastUtils.showToast(context, LuntanResources.Strings.lt_gift_giving_please_select)
                } else if(integral<selectedGoods!!.money){
                    Log.e("GiftGivingBottomSheetDialog", " click lt_dialog_gift_giving_bt_tv ,用户积分为：" + integral + " , 选中商品(礼物)所需"+ selectedGoods!!.money + "积分，所以不能购买")

                    ToastUtils.showToast(context, LuntanResources.Strings.lt_gift_giving_not_enough_integral)
                }else {
                    giftGivingModel.giveGift(UserHelper.USERID, targetUserId, selectedGoods?.id ?: 0L, object : OnHttpResponseListenner2<Int> {
                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                        }

                        override fun onSuccsess(t: Int?) {
                            //发送打赏成功事件
                            EventBus.getDefault().post(GiftGivingSuccessEvent())
                            ToastUtils.showToast(context, LuntanResources.Strings.lt_gift_giving_success)
                            // Removing the listener stops a second give request while the dialog
                            // is closing.
                            findViewById<TextView>(LuntanResources.Id.lt_dialog_gift_giving_bt_tv).setOnClickListener(null)//解除点击事件
                            Log.e("GiftGivingBottomSheetDialog", " 打赏成功 ")
                            dismissCallback?.invoke()
                            dismiss()
                        }

                        // Calling initConfirmButton again re-registers the throttled listener so
                        // the user can retry.
                        override fun onFailure(t: Int?, e: Throwable) {
                            ToastUtils.showToast(context, LuntanResources.Strings.lt_gift_giving_failure)
                            initConfirmButton()
                        }
                    })

                }

            }
        })
    }
}
