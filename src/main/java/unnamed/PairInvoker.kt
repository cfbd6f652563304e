/*
 * Provides one shared two-argument function that returns its arguments as a Pair.
 */
package unnamed

/**
 * The arity 2 passed to Lambda matches the two invoke parameters.
 */
object PairInvoker : kotlin.jvm.internal.Lambda<Pair<Any?, Any?>>(2), Function2<Any?, Any?, Pair<Any?, Any?>> {
    override fun invoke(p1: Any?, p2: Any?) = Pair(p1, p2)
}
