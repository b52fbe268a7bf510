/*
 * Holds a lookup key and its string default, "0", for a topic id.
 */
package com.evdanix.duiba.luntan.util

object TopicConfig {
    val topicIdKey = "diantaitopicid"
    val defaultValue = "0"
}
