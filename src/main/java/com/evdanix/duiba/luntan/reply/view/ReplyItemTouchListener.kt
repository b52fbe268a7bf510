/*
 * Swipe-to-reveal for RecyclerView rows. onInterceptTouchEvent records the down point and the row
 * under it and claims the gesture once a horizontal move passes the touch slop; onTouchEvent then
 * scrolls that row by the drag, clamped to the width SwipeRemoveListener reports, and snaps it
 * open or shut on release. At most one row stays open, and pressing another row closes it.
 */
package com.evdanix.duiba.luntan.reply.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * 行左滑露出删除按钮：按住横向拖动时把行内容左移，松手时超过一半就停在露出处，否则收回
 */
class ReplyItemTouchListener(context: Context?, private val listener: SwipeRemoveListener) : RecyclerView.OnItemTouchListener {

    interface SwipeRemoveListener {
        fun findViewHolderForChild(childView: View): RecyclerView.ViewHolder?
        fun findChildViewUnder(x: Float, y: Float): View?
        fun getSwipeWidth(holder: RecyclerView.ViewHolder): Int
    }

    /**
     * Falls back to an 8 px slop when no context is given.
     */
    private val touchSlop = if (context == null) 8 else ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var swiping = false
    private var row: View? = null
    private var openRow: View? = null

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                swiping = false
                row = listener.findChildViewUnder(e.x, e.y)
                if (openRow != null && openRow != row) {
                    openRow?.scrollTo(0, 0)
                    openRow = null
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = downX - e.x
                // Claims the gesture only when horizontal travel beats both the slop and the
                // vertical travel, so vertical list scrolling still works.
                if (!swiping && row != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.y - downY)) {
                    swiping = true
                }
            }
        }
        return swiping
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        val view = row ?: return
        val holder = listener.findViewHolderForChild(view) ?: return
        val width = listener.getSwipeWidth(holder)
        val start = if (openRow == view) width else 0
        // An already-open row starts from width, so dragging right closes it: width 200, finger 60
        // px right gives 200 - 60 = 140, clamped into 0..200.
        val offset = Math.max(0, Math.min(width, start + (downX - e.x).toInt()))
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> view.scrollTo(offset, 0)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Release snaps open past half: with width 200, offset 101 opens and 100 closes.
                val open = offset > width / 2
                view.scrollTo(if (open) width else 0, 0)
                openRow = if (open) view else null
                swiping = false
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
