/*
 * Pairs a group value with its child list and expand-state flags; instances can be serialized and
 * shallow-cloned.
 */
package com.dalnevio.tree.dao

import java.io.Serializable

class TreeListDao<K, V>(groupDao: K, subList: List<V>) : Cloneable, Serializable {
    var groupDao: K = groupDao
    var subList: List<V> = subList

    // 是否已展开
    var isExpand: Boolean = false
    var isEnableExpand: Boolean = true
    var minCount = 6

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Shallow copy: the clone shares the same groupDao and subList objects with the original.
        return super.clone()
    }
}
