/*
 * Gives the forum list presenters the TopicListModule contract, adding no members.
 */
package com.evdanix.duiba.luntan.forumhome.presenter

import com.evdanix.duiba.luntan.topiclist.contract.TopicListModule

interface ForumListContract : TopicListModule
