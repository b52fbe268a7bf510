/*
 * Declares a marker interface with no members, implemented by TongjiHolder.
 */
package com.evdanix.v2tongji.sender

interface TongjiMarker
