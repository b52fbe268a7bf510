/*
 * getItemOffsets reserves height pixels below each item, and above position 0 when drawFirstTop is
 * set. onDraw paints the divider into exactly that reserved gap, so both must use the same height.
 */
package com.evdanix.duiba.base_core.divider

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * 列表分割线：每项下方 height 高的 color 色条（可留左右边距）；drawFirstTop 时第一项上方也留一条
 */
class RecyclerViewDividerDecoration(private val height: Int, color: Int, private val drawFirstTop: Boolean = false,
                                    private val marginLeft: Int = 0, private val marginRight: Int = 0) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = height
        // The adapter position, not the child index, picks the first item, so only the real first
        // item gets the top gap.
        if (drawFirstTop && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = height
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only attached children are drawn. Each bar spans the list width minus padding and
        // margins: a width of 1080 with margins of 30 gives x from 30 to 1050.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            c.drawRect((parent.paddingLeft + marginLeft).toFloat(), child.bottom.toFloat(),
                    (parent.width - parent.paddingRight - marginRight).toFloat(), (child.bottom + height).toFloat(), paint)
            if (drawFirstTop && parent.getChildAdapterPosition(child) == 0) {
                c.drawRect((parent.paddingLeft + marginLeft).toFloat(), (child.top - height).toFloat(),
                        (parent.width - parent.paddingRight - marginRight).toFloat(), child.top.toFloat(), paint)
            }
        }
    }
}
