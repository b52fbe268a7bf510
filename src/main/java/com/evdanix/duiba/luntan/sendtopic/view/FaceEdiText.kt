package com.evdanix.duiba.luntan.sendtopic.view

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.util.AttributeSet

/**
 * 发帖内容输入框：表情以 ImageSpan 插入到光标处
 */
class FaceEdiText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs)
