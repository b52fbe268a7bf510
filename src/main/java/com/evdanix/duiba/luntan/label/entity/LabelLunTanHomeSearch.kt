package com.evdanix.duiba.luntan.label.entity

/**
 * description:论坛首页搜索类型
 */
class LabelLunTanHomeSearch {

    /**
     * 标签id
     */
    var id: Long? = 0
    /**
     * 标签值
     */
    var value: String? = null
    /**
     * 标签类型 传值 见 常量注释
     */
    var type: Long = 0
    /**
     * 展示标签
     */
    var showLabel: String? = null

    /**
     * Defaults to 0, not null, as id does.
     */
    var groupId: Long? = 0 //组id

    companion object {
        /**
         * 分类
         */
        val TYPE_CATEGORY: Long = 0 //分类
        /**
         * 关键词
         */
        val TYPE_KEY_WORD: Long = 1 //关键词
        /**
         * 标签
         */
        val TYPE_LABEL: Long = 2  //标签
        /**
         * 同款真题
         */
        val TYPE_EXAMPLE: Long = 3  //同款真题
        /**
         * 特殊筛选类型
         */
        val TYPE_SPECIAL: Long = 4  //特殊
        /**
         * 特殊类型已固定
         */
        val TYPE_FIXED: Long = TYPE_SPECIAL//进入已固定列表

        /**
         * 未固定
         */
        val TYPE_NO_FIX: Long = 5L
    }
}
