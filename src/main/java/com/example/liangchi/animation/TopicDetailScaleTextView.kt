/*
 * A pill-shaped TextView that switches between two labels as a fraction from 0 to 1 drives its
 * text, background and width together. setScaleTexts sets both labels and shows the start state.
 * animateToState then runs a 200 ms animator that calls applyScaleFraction on every frame.
 */
package com.example.liangchi.animation

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.TextView

import com.evdanix.duiba.luntan.LuntanResources

class TopicDetailScaleTextView(context: Context, attrs: AttributeSet) : TextView(context, attrs) {
    private val startCornerRadius = 50
    private val endCornerRadius = 50

    private val paddingWidth = 60

    /**
     * Holds the last state passed to animateToState, and is -1 until the first call.
     */
    var mCurrentState = -1

    var mBeferScaleText = ""
    var mAfterScaleText = ""

    /**
     * 设置缩小前和扩大后的字符串
     *
     * @param beferScaleText 缩小前的字符串
     * @param afterScaleText 扩大后的字符串
     */
    fun setScaleTexts(beferScaleText: String, afterScaleText: String) {
        this.mBeferScaleText = beferScaleText
        this.mAfterScaleText = afterScaleText
        // The view must already have layout params, because the new width is written into them.
        applyScaleFraction(0f)
    }

    fun animateToState(state: Int) {
        mCurrentState = state
        // Any state other than expandedState, not only collapsedState, animates from 1 back to 0.
        val animator = if (state == ScaleTextCompanion.expandedState)
            ValueAnimator.ofFloat(0f, 1f)
        else
            ValueAnimator.ofFloat(1f, 0f)

        animator.duration = 200
        animator.addUpdateListener { animation -> applyScaleFraction(animation.animatedValue as Float) }
        animator.start()
    }

    private fun setLayoutParam(width: Int) {
        val layoutParams = layoutParams
        layoutParams.width = width
        setLayoutParams(layoutParams)
    }

    private fun applyScaleFraction(fraction: Float) {
        val backgroundDrawable = GradientDrawable()
        // Both radii are 50, so the corner radius stays 50 at every fraction.
        backgroundDrawable.setCornerRadius((startCornerRadius + (endCornerRadius - startCornerRadius) * fraction).toFloat())
        backgroundDrawable.setColor(resources.getColor(LuntanResources.LtColors.bang_color1))

        // The label switches to the after text once the fraction reaches 0.8, in either direction.
        if (fraction < 0.8) {
            setTextColor(resources.getColor( LuntanResources.LtColors.bang_color5))
            text = mBeferScaleText
        } else {
            setTextColor(resources.getColor(LuntanResources.LtColors.bang_color5))
            text = mAfterScaleText
        }

        val startWidth = paddingWidth + measureTextWidth(getPaint(), mBeferScaleText).toFloat()
        val endWidth = measureTextWidth(getPaint(), mAfterScaleText).toFloat()
        // The width runs from padding plus before-text width to padding plus after-text width.
        // With before 100 and after 200 it is 160 at 0, 210 at 0.5 and 260 at 1.
        setLayoutParam((startWidth + (endWidth - measureTextWidth(getPaint(), mBeferScaleText)) * fraction).toInt())

        setBackgroundDrawable(backgroundDrawable)
    }

    /**
     * Adds up each character's width rounded up, so widths 10.2 and 7.0 give 18; null or empty
     * text gives 0.
     */
    private fun measureTextWidth(paint: Paint, text: String?): Int {
        var textWidth = 0
        if (text != null && text.isNotEmpty()) {
            val len = text.length
            val widths = FloatArray(len)
            paint.getTextWidths(text, widths)
            for (j in 0..len - 1) {
                textWidth += Math.ceil(widths[j].toDouble()).toInt()
            }
        }
        return textWidth
    }

    companion object ScaleTextCompanion {
        val expandedState = 1
        val collapsedState = 0
    }
}
