/*
 * Shows one page of up to 24 emoji drawables in a grid and turns a tap into a SpannableString
 * passed to a listener. onCreateView takes the page index from the "facePageIndex" argument.
 * onActivityCreated then derives that page's range of emoji numbers, resolves each number to a
 * drawable ID by reflection, fills imageIds and listItems in step, and binds them through
 * FaceGridAdapter. A tap decodes the tapped drawable, wraps it in an ImageSpan over its lt_emoji_
 * name, and keeps the bitmap so onDestroy can recycle it.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.GridView
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.luntan.R
import com.facebook.drawee.view.SimpleDraweeView
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation

class FaceFragment : BaseFragment() {
    private val pageSize = 24 //每一页表情的大小，默认24
    private var faceFragGv: GridView? = null //表情页的gridview
    private var listItems = ArrayList<Map<String, Any>>() //gridview的每一个item容器

    private var imageIds: IntArray? = null
    /**
     * Holds the index of the entry being added, so imageIds[j] and listItems[j] describe the same
     * emoji.
     */
    internal var j: Int = 0 //当前写入imageIds的位置
    private var pageIndex: Int = 0 //第几页表情
    internal var begin: Int = 0 //当前页表情的启始位置（参照总表情而言）
    internal var end: Int = 0 //当前页表情的结束位置（参照总表情而言）
    private var faceFragmentListener: FaceClickListener? = null //点击监听器
    /**
     * Every bitmap decoded on a tap is kept here until onDestroy recycles it.
     */
    private val emojiBitmaps = ArrayList<Bitmap>()


    override fun setLayoutRes(): Int = R.layout.lt_fragment_face

    /**
     * These are ordinary methods, not constructors; onCreateView replaces the page index set here
     * with the one from the argument bundle.
     */
    fun FaceFragment(faceFragmentListener: FaceClickListener, pageIndex: Int) {
        this.faceFragmentListener = faceFragmentListener
        this.pageIndex = pageIndex
    }

    fun FaceFragment() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        pageIndex = arguments.getInt("facePageIndex")
        return inflater?.inflate(com.evdanix.duiba.duiabang_core.R.layout.duiabang_activity_base, container, false)
    }

    override fun handleView() {

    }

    override fun business() {

    }

    override fun click(view: View) {

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        faceFragGv = view!!.findViewById<View>(R.id.face_frag_gv) as GridView
        faceFragGv!!.selector = ColorDrawable(Color.TRANSPARENT)
        //根据当前页表情页码，计算出这一页表情对应的资源在整个表情资源中的位置
        if (pageIndex <= 4) {
            // Emoji numbers start at 1 and end is exclusive, so page 0 covers 1 to 24 and page 1
            // covers 25 to 48.
            begin = pageIndex * pageSize + 1
            end = begin + pageSize
            //是否超过了最后一个表情
            if (end > 104) {
                // Without the cap, page 4 would span 97 to 120; with it, the page covers 97 to
                // 103, seven items, while imageIds still has 24 slots.
                end = 104
            }
            j = 0
            listItems = ArrayList()
            imageIds = IntArray(pageSize)
            //向GridView的每一个item添加对应的表情
            for (i in begin until end) {
                addResIdToImageIds(i)
                j++
            }
        }
        // When pageIndex is above 4, listItems stays empty and the grid shows nothing.
        val simpleAdapter = FaceGridAdapter(listItems)
        faceFragGv!!.adapter = simpleAdapter
        faceFragGv!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Grid position p maps back to emoji number begin + p, because addResIdToImageIds
                // filled both arrays in that order.
                val bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, imageIds!![position])
                val mImageSpan = ImageSpan(context, bitmap)
                val emojiName = StringBuilder("lt_emoji_")
                // This uses the same three-digit padding as addResIdToImageIds: number 7 gives
                // lt_emoji_007 and 42 gives lt_emoji_042, so the span text matches the drawable
                // name.
                if (begin + position < 10) {
                    emojiName.append("00").append(begin + position)
                } else if (begin + position < 100) {
                    emojiName.append("0").append(begin + position)
                } else {
                    emojiName.append(begin + position)
                }
                val emojiStr = emojiName.toString()
                val faceSpannabelString = SpannableString(emojiStr)
                // The image span covers the whole text, so the emoji name is drawn as the picture.
                faceSpannabelString.setSpan(mImageSpan, 0, emojiStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (faceFragmentListener != null) {
                    faceFragmentListener!!.onFaceClick(faceSpannabelString)
                }
                // The span still refers to this bitmap, so it is recycled only when the fragment
                // is destroyed.
                emojiBitmaps.add(bitmap)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (emojiBitmaps.size > 0) {
            for (bitmap in emojiBitmaps) {
                // The isRecycled check keeps a bitmap from being recycled twice.
                if (null != bitmap && !bitmap.isRecycled) {
                    bitmap.recycle()
                }
            }
        }
    }

    /**
     * 给存放资源的ID值数组赋值
     *
     * @param i 笑脸的位置
     */
    private fun addResIdToImageIds(i: Int) {
        val emojiName = StringBuilder("lt_emoji_")
        if (i < 10) {
            emojiName.append("00").append(i)
        } else if (i < 100) {
            emojiName.append("0").append(i)
        } else {
            emojiName.append(i)
        }

        try {
            // Looks up the generated R.drawable constant by name through reflection; a missing or
            // inaccessible field is only logged.
            val field = R.drawable::class.java.getDeclaredField(emojiName.toString())
            val resId = Integer.parseInt(field.get(null).toString())
            imageIds!![j] = resId

        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        // The item is added even when the lookup failed, in which case imageIds[j] keeps the
        // IntArray default of 0.
        val listItem = HashMap<String, Any>()
        listItem["image"] = imageIds!![j]
        listItems.add(listItem)
    }

    /**
     * Lets the host set the tap listener after the fragment is created.
     */
    fun setFaceFragmentListener(faceFragmentListener: FaceClickListener) {
        this.faceFragmentListener = faceFragmentListener
    }

    interface FaceClickListener {
        fun onFaceClick(faceSpannableString: SpannableString)
    }

    /**
     * FaceFragment的数据适配器
     */

    inner class FaceGridAdapter
    /**
     * Constructor
     *
     * @param mFaceInfoList 数据
     */
    (
            private val mFaceInfoList: ArrayList<Map<String, Any>>) : ArrayAdapter<Map<String, Any>>(this@FaceFragment.context, R.layout.lt_item_face_gv, mFaceInfoList) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val holder: ViewHolder2
            if (convertView == null) {
                // Inflates a new row only when there is no recycled view; otherwise the holder
                // stored in the tag is reused.
                convertView = LayoutInflater.from(context).inflate(R.layout.lt_item_face_gv, parent, false)
                holder = ViewHolder2()
                holder.imageView = convertView!!.findViewById<View>(R.id.image) as SimpleDraweeView
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder2
            }
            val imageView = holder.imageView!!
            val uri = Uri.parse("res:///" + mFaceInfoList[position]["image"])
            FrescoApi.setImageURI(imageView, uri)
            return convertView

        }

        inner class ViewHolder2 {
            var imageView: SimpleDraweeView? = null
        }
    }
}
