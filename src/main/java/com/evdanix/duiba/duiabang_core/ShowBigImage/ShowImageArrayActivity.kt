/*
 * open() passes the URL list and start position as extras. onCreate builds a ViewPager in code
 * whose pages are SimpleDraweeViews created on demand.
 */
package com.evdanix.duiba.duiabang_core.ShowBigImage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * 大图浏览：左右滑动查看一组图片，从指定的一张开始
 */
class ShowImageArrayActivity : RxAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra the list is empty, so the pager shows no pages.
        val urls = intent.getStringArrayListExtra(KEY_URLS) ?: arrayListOf()
        val pager = ViewPager(this)
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = urls.size

            // instantiateItem returns the view itself, so identity matches a page to its key.
            override fun isViewFromObject(view: View, item: Any): Boolean = view === item

            // By default ViewPager keeps the current page and one neighbour on each side;
            // destroyItem removes pages that leave that range.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = SimpleDraweeView(container.context)
                image.setImageURI(Uri.parse(urls[position]))
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        setContentView(pager)
        // Set after the adapter is attached. ViewPager clamps an out-of-range index, so 9 with 3
        // URLs opens the last page.
        pager.currentItem = intent.getIntExtra(KEY_INDEX, 0)
    }

    companion object {
        const val KEY_URLS = "urls"
        const val KEY_INDEX = "index"

        fun open(context: Context, urls: ArrayList<String>, index: Int) {
            val intent = Intent(context, ShowImageArrayActivity::class.java)
                    .putStringArrayListExtra(KEY_URLS, urls)
                    .putExtra(KEY_INDEX, index)
            // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
            // throws AndroidRuntimeException.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
