/*
 * Holds one process-wide nested map from Long keys to inner maps of Long to String in the
 * companion, and a single ForumCache instance that is created when InstanceHolder is first used.
 */
package com.evdanix.duiba.luntan

import android.support.v4.util.ArrayMap

class ForumCache {
        companion object {
            /**
             * 用户缓存
             */
            private var cache= ArrayMap<Long,ArrayMap<Long,String>>()

            /**
             * 获取用户缓存
             */
            fun getCache(): ArrayMap<Long, ArrayMap<Long, String>> = cache

            /**
             * 用户缓存帮助类静态内部类单例模式
             */
            class InstanceHolder{
                companion object {
                    val instance= ForumCache()
                }
            }

            /**
             * 获取用户缓存帮助类
             */
            fun getInstance(): ForumCache{
                return InstanceHolder.instance
            }
            
        }
    }
