/*
 * Pairs two mutable strings with generated equality, hashing and copy.
 */
package com.evdanix.duiba.luntan.reply.bean

/**
 * Changing either field changes hashCode, so hashed collections can lose entries.
 */
data class ScoreBean constructor(var sum: String,var curSum: String)
