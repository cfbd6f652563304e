/*
 * Checks the toCollection, toList and toSet flow extensions inside runBlocking. toCollection
 * appends to the given collection and returns that same collection; toList keeps duplicates and
 * toSet drops them. A flow that throws partway propagates its exception, but the elements emitted
 * before the throw stay in the target.
 */
package unnamed

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test

/** Flow collection into lists and sets, and what a failing flow leaves behind. */
class FlowCollectionKtTest {

    @Test
    fun collectsEveryElementIntoTheGivenOrANewCollection() = runBlocking {
        val target = mutableListOf(0)
        // target starts with 0, so the result shows elements are appended to what the collection
        // already holds.
        assertSame(target, flowOf(1, 2, 2).toCollection(target))
        assertEquals(listOf(0, 1, 2, 2), target)
        assertEquals(listOf(1, 2, 2), flowOf(1, 2, 2).toList())
        assertEquals(setOf(1, 2), flowOf(1, 2, 2).toSet())
    }

    @Test
    fun aFailingFlowThrowsAfterKeepingWhatCameBefore() = runBlocking {
        val target = mutableListOf<Int>()
        try {
            flow { emit(1); throw IllegalStateException("broken") }.toCollection(target)
            fail()
        } catch (e: IllegalStateException) {
            // The 1 emitted before the throw was already added when the exception reached the
            // caller.
            assertEquals(listOf(1), target)
        }
    }
}
