/*
 * Holds a single mutable state string in a data class with value equality.
 */
package com.evdanix.duiba.luntan.voiceplay.entity

data class NonetCompleteEntity (var state: String)
