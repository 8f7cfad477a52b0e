/*
 * Implements a coroutine context as a chain: element is the outermost entry and left holds the
 * rest, ending in a single plain element. get searches from element leftwards, fold visits the
 * innermost entry first, and minusKey rebuilds only the part that changes. equals and hashCode
 * treat the chain as an unordered set of elements.
 */
package app.galrerex.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    val element: CoroutineContext.Element,
    val left: CoroutineContext
) : CoroutineContext, Serializable  {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false
        // both contexts must hold the same number of elements
        var otherSize = 2
        var otherCur: CombinedContext = other
        while (true) {
            otherCur = otherCur.left as? CombinedContext ?: break
            otherSize++
        }
        var ownSize = 2
        var ownCur: CombinedContext = this
        while (true) {
            ownCur = ownCur.left as? CombinedContext ?: break
            ownSize++
        }
        if (otherSize != ownSize) return false
        // every element of this context must also be held by the other one
        var cur: CombinedContext = this
        while (true) {
            if (other[cur.element.key] != cur.element) return false
            val next = cur.left
            if (next !is CombinedContext) {
                next as CoroutineContext.Element
                return other[next.key] == next
            }
            cur = next
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }
    /**
     * A sum ignores order, so chains holding the same elements in any order hash alike, as equals
     * requires.
     */
    override fun hashCode(): Int {
        return left.hashCode() + element.hashCode()
    }

    /**
     * Example: removing A's key from CC(B, A) returns B alone, since A shrinks to the empty
     * context; if no entry has the key, this same object comes back.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun toString(): String {
        return "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
    }
}
