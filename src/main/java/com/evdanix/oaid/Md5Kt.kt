package com.evdanix.oaid

fun String.MD5(upperCase: Boolean = false): String = UniqueIdBackup.md5(this, upperCase)
