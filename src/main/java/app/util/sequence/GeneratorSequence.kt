/*
 * Lazy sequence that starts from seed() and derives each next item from the previous one through
 * getNextValue, ending at the first null. Each iterator() call starts over by calling seed()
 * again.
 */
package app.util.sequence

class GeneratorSequence<T: Any>(private val seed: () -> T?, private val getNextValue: (T) -> T?) : Sequence<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var nextItem: T? = null
        var state = -2 // -2 initial, -1 next item needed, 0 done, 1 item ready

        fun calcNext() {
            // nextItem cannot be null here, because state becomes -1 only after an item was ready.
            val value = if (state == -2) seed() else getNextValue(nextItem!!)
            nextItem = value
            state = if (nextItem == null) 0 else 1
        }

        override fun next(): T {
            if (state < 0) calcNext()
            if (state == 0) throw NoSuchElementException()
            // hasNext computes at most one item ahead, and next hands that item out.
            val result = nextItem as T
            state = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (state < 0) calcNext()
            return state == 1
        }
    }
}
