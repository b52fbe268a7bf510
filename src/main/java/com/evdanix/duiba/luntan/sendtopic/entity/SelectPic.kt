/*
 * Serializable message passed between the posting screen and its panels: a list of image path
 * strings plus an integer code, a picture size and a recording state.
 */
package com.evdanix.duiba.luntan.sendtopic.entity

import com.evdanix.duiba.luntan.topiclist.ui.fragment.AudioFragment
import java.io.Serializable

/**
 * 类：选择图片实体类
 */
class SelectPic constructor(listm: java.util.ArrayList<String> ) : Serializable{
     var list: java.util.ArrayList<String>
     var picSize = 0
     var showVerify = 0
     var recodeState = AudioFragment.getInitialState()

    init {
        this.list = listm
    }
}
