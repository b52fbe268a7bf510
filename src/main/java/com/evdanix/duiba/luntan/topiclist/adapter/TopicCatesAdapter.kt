/*
 * Lists topic categories for single selection, each row showing a name and an open or closed icon
 * that reflects its isSelect flag. A tap, throttled to one per second, flips that row's selection
 * and clears every other row. The result is stored in selectedPosition, and the whole list is
 * redrawn. The flags are set on the shared TopicCates objects, so callers holding the list can
 * read them too.
 */
package com.evdanix.duiba.luntan.topiclist.adapter

import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 描述　:话题分类选择适配器
 */
class TopicCatesAdapter(private val cate: List<TopicCates>, private val canShow: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This holds the chosen category's id, not its index, and is 0 when nothing is selected.
     */
    var selectedPosition: Int = 0
        private set

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val contentView = LayoutInflater.from(viewGroup.context).inflate(R.layout.lt_item_choose, viewGroup, false)
        return CateViewHolder(contentView)
    }

    /**
     * Only the first canShow entries are bound, so canShow must not exceed cate.size.
     */
    override fun onBindViewHolder(viewHolder1: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = viewHolder1 as CateViewHolder
        viewHolder.textView.text = cate[position].cateName
        // Type-1 categories are hidden but still take up a position and a count.
        if (cate[position].type == 1) {
            viewHolder.contentView.visibility = View.GONE
        } else {
            viewHolder.contentView.visibility = View.VISIBLE
        }
        if (cate[position].isSelect) {
            val uri = Uri.parse("res:///" + R.drawable.lt_type_open)
            FrescoApi.setImageURI(viewHolder.imageView, uri)
        } else {
            val uri = Uri.parse("res:///" + R.drawable.lt_type_close)
            FrescoApi.setImageURI(viewHolder.imageView, uri)
        }

        // Each bind adds a new click subscription. Taps within 1000 ms after the first are
        // dropped.
        RxView.clicks(viewHolder.contentView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(o: Any) {
                        // Tapping the already selected row clears all selection and resets
                        // selectedPosition to 0.
                        if (cate[position].isSelect) {
                            for (topicCate in cate) {
                                topicCate.isSelect = false
                            }
                            selectedPosition = 0
                            notifyDataSetChanged()
                        } else {
                            for (topicCate in cate) {
                                topicCate.isSelect = false
                            }
                            // For example, tapping index 2 whose id is 7 sets selectedPosition to
                            // 7 and marks only that row.
                            selectedPosition = cate[position].id
                            cate[position].isSelect = true
                            notifyDataSetChanged()
                        }
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
    }

    /**
     * Giving every position its own view type stops a holder from being reused at another
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The count comes from canShow rather than the list size, so trailing categories can stay
     * hidden.
     */
    override fun getItemCount(): Int {
        return canShow
    }

    inner class CateViewHolder(val contentView: View) : RecyclerView.ViewHolder(contentView) {
        val imageView: SimpleDraweeView = contentView.findViewById<View>(R.id.lt_choose_img) as SimpleDraweeView
        val textView: TextView = contentView.findViewById<View>(R.id.lt_choose_text) as TextView
    }
}
