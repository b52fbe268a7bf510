/*
 * Fixes DataLoader's result type to a nullable list of multi-item adapter rows.
 */
package com.evdanix.duiba.luntan.topiclist.contract

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.duiabang_core.DataLoader

interface TopicListModule : DataLoader<List<MultiItemEntity>?> {

}
