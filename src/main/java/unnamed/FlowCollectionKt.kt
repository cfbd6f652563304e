/*
 * Collects every value of the flow into the given or a new collection and returns it; toSet's
 * LinkedHashSet drops duplicates but keeps first-arrival order.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

public suspend fun <T, C : MutableCollection<in T>> Flow<T>.toCollection(destination: C): C {
    collect { value ->
        destination.add(value)
    }
    return destination
}

public suspend fun <T> Flow<T>.toList(destination: MutableList<T> = ArrayList()): List<T> =
    toCollection(destination)


public suspend fun <T> Flow<T>.toSet(destination: MutableSet<T> = LinkedHashSet()): Set<T> =
    toCollection(destination)
