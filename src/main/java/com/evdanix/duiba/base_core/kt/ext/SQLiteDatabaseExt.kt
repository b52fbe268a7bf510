/*
 * Reports whether a table exists by counting sqlite_master rows of type 'table' whose name equals
 * the argument, which is bound rather than spliced in.
 */
package com.evdanix.duiba.base_core.kt.ext

import android.database.sqlite.SQLiteDatabase

fun SQLiteDatabase.tableExist(tableName: String): Boolean {
    val sql = "SELECT COUNT(*) AS c FROM sqlite_master WHERE type='table' AND name=?"
    val cursor = this.rawQuery(sql, arrayOf(tableName))
    cursor?.use {
        if (it.moveToNext()) {
            if (it.getInt(0) > 0) return true
        }
    }
    return false
}
