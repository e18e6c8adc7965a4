package com.weldemex.v3.eslive

import java.util.Comparator

// Orders pairs by their first value, largest first.
class DescendingPairComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Swapped operands give largest-first order; toLong truncates, so 1.2 and 1.9 tie.
        val value1 = ((o2 as Pair<Number, Any>).first.toLong())
        val value2 = ((o1 as Pair<Number, Any>).first.toLong())
        return compareValues(value1, value2)
    }
}
