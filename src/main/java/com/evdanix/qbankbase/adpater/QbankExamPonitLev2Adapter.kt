/*
 * ViewPager adapter that builds one page per ExamPointVo. Each page shows the name, the formatted
 * importance, a percentage, up to four sub-items in a nested list, and an action button whose
 * label and target depend on getK. setDateList triggers notifyDataSetChanged, and getItemPosition
 * then checks the host activity's currentPagerIdx so that only the current page is rebuilt.
 */
package com.evdanix.qbankbase.adpater

import android.content.Context
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evdanix.qbankbase.QbankResource
import com.evdanix.qbankbase.bean.ExamPointVo
import com.evdanix.qbankbase.share.FilterPopup
import com.evdanix.qbankbase.share.FilterUtils
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity
import com.evdanix.qbankbase.ui.qbanklist.QbankExamPontLev2Actvity

class QbankExamPonitLev2Adapter(context: Context) : PagerAdapter() {

    /**
     * Each instantiateItem reassigns these fields, so they refer to the page built most recently,
     * which may not be the page on screen.
     */
    lateinit var tv_lv2_name: TextView//title
    lateinit var qbank_tv_importent: TextView//重要程度
    lateinit var qbank_tv_test: TextView //开始练习
    lateinit var qbank_rc_lev3: RecyclerView//rc
    lateinit var qbank_tv_right_part: TextView //右边部分
    var mContext: Context = context
    var examPointLev2List: List<ExamPointVo> = emptyList()

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }

    /**
     * Other pages keep their old content until the ViewPager recreates them.
     */
    fun setDateList(list: List<ExamPointVo>) {
        this.examPointLev2List = list
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return examPointLev2List.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val examPoint = examPointLev2List[position]
        val view = LayoutInflater.from(mContext)
                .inflate(QbankResource.layout.qbank_item_lev2_exam_point, container, false)
        // The index is stored in the tag so getItemPosition can compare it with the host's current
        // page.
        view.tag = position

        tv_lv2_name = view.findViewById(QbankResource.id.tv_lv2_name) as TextView
        qbank_tv_importent = view.findViewById(QbankResource.id.qbank_tv_importent) as TextView
        qbank_tv_test = view.findViewById(QbankResource.id.qbank_tv_test) as TextView
        qbank_rc_lev3 = view.findViewById(QbankResource.id.qbank_rc_lev3) as RecyclerView
        qbank_tv_right_part = view.findViewById(QbankResource.id.qbank_tv_right_part) as TextView
        qbank_rc_lev3.layoutManager = LinearLayoutManager(mContext)
        val qbankExamPointLev3Adapter = QbankExamPointLev3Adapter()
        // Caps the nested list at four items. A list of 5 shows indices 0 to 3, a list of 3 is
        // passed whole, and a null list is passed as null.
        if (null != examPoint.getAs() && examPoint.getAs().size > 3) {
            qbankExamPointLev3Adapter.setNewData(examPoint.getAs().subList(0, 4))
        } else {
            qbankExamPointLev3Adapter.setNewData(examPoint.getAs())
        }
        qbank_rc_lev3.adapter = qbankExamPointLev3Adapter

        tv_lv2_name.text = examPoint.getB()
        qbank_tv_importent.text = FilterUtils.formatImportance(examPoint.getE())
        qbank_tv_right_part.text = "${examPoint.getH()}%"

        // K 100 opens the report screen, and 0, 2 and 4 start answering. Any other value gets a
        // fallback label, but a click still calls goAnswer.
        when {
            examPoint.getK() == 100 -> qbank_tv_test.text = "查看报告"
            examPoint.getK() == 2 -> qbank_tv_test.text = "继续练习"
            examPoint.getK() == 0 -> qbank_tv_test.text = "开始练习"
            examPoint.getK() == 4 -> qbank_tv_test.text = "继续练习"
            else -> qbank_tv_test.text = "未知状态"
        }
        qbank_tv_test.setOnClickListener {
            if (examPoint.getK() == 100) {
                //前往做题报告
                val intent = Intent(mContext, QbankAnswerReportActivity::class.java)
                intent.putExtra("QBANK_USERPAPERNUMBER", examPoint.getI().toString())
                intent.putExtra("QBANK_PAPERTYPE", FilterPopup.filterType9)
                intent.putExtra("QBANK_MOKAOUNIQUE", "")
                intent.putExtra("QBANK_PAPER_SOURCE", 2)
                mContext.startActivity(intent)
                return@setOnClickListener
            }
            goAnswer(examPoint)
        }

        view.scaleX = 0.8f
        view.scaleY = 0.8f
        container.addView(view)
        return view
    }

    /**
     * Picks the primary key by K: getI for 2 and 4, getA for 0. For any other K the activity
     * starts with no QBANK_PRIMARY_KEY extra.
     */
    private fun goAnswer(examPointVo: ExamPointVo) {
        val intent = Intent(mContext, QbankAnswerActivity::class.java)
        intent.putExtra("QBANK_PAPER_SOURCE", 2)
        if (examPointVo.getK() == 2) {//继续练习
            intent.putExtra("QBANK_PRIMARY_KEY", examPointVo.getI().toString())
        } else if (examPointVo.getK() == 0) {//开始练习
            intent.putExtra("QBANK_PRIMARY_KEY", examPointVo.getA().toString())
        } else if (examPointVo.getK() == 4) {
            intent.putExtra("QBANK_PRIMARY_KEY", examPointVo.getI().toString())
        }
        mContext.startActivity(intent)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /***
     * 重点，即使不是 viewPager 里面的 page 设置了 tag 为当前页面的 index，也要通过这个方法将当前页刷新
     */
    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the ViewPager destroy and re-instantiate that page. For example,
        // with currentPagerIdx 2, the page tagged 2 is rebuilt while pages 1 and 3 stay. If the
        // context is not that activity, curIndex is -1 and no page matches.
        val view = `object` as View
        val curIndex = if (mContext is QbankExamPontLev2Actvity) {
            (mContext as QbankExamPontLev2Actvity).currentPagerIdx
        } else -1
        val tagIndex = view.tag
        return if (tagIndex is Int && curIndex == tagIndex) {
            PagerAdapter.POSITION_NONE
        } else PagerAdapter.POSITION_UNCHANGED
    }
}
