/*
 * Empty class that implements TongjiMarker, with an empty named companion object.
 */
package com.evdanix.v2tongji.sender

class TongjiHolder : TongjiMarker {

    companion object HolderCompanion

}
