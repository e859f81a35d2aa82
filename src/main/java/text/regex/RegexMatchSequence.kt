package text.regex

/**
 * Yields the ranges between successive matches, like a split. nextMatchFinder returns (index,
 * length) of the next match at or after the given start, or null when none remain.
 */
class RegexMatchSequence(
    private val input: CharSequence,
    private val startIndex: Int,
    private val limit: Int,
    private val nextMatchFinder: (input: CharSequence, startIndex: Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = RegexMatchIterator()

    private inner class RegexMatchIterator : Iterator<IntRange> {
        /**
         * Next range item to be returned.
         */
        private var nextItem: IntRange? = null

        /**
         * Number of items computed so far, checked against the limit.
         */
        private var count = 0

        /**
         * Iterator state: -1 not computed yet, 0 done, 1 next item available.
         */
        private var state = -1

        /**
         * The start index of the current item, inclusive, coerced into [0, input.length].
         */
        private var startIndex = this@RegexMatchSequence.startIndex.coerceIn(0, input.length)

        /**
         * The index to start the next match search from, or -1 once the input is exhausted.
         */
        private var nextSearchIndex: Int = startIndex

        private fun computeNext() {
            val startIndex = nextSearchIndex
            if (startIndex < 0) {
                state = 0
                nextItem = null
                return
            }

            // With limit 2, the second call reaches count 2 and returns the rest of the input, so
            // at most limit ranges are produced. count only advances when limit > 0. A start past
            // input.length only follows an empty match at the end.
            if (limit > 0 && ++count >= limit || startIndex > input.length) {
                nextItem = this.startIndex..input.lastIndex
                nextSearchIndex = -1
                state = 1
                return
            }

            val match = nextMatchFinder(input, startIndex)
            if (match == null) {
                nextItem = this.startIndex..input.lastIndex
                nextSearchIndex = -1
                state = 1
                return
            }

            val (index, length) = match

            // For "a,b" with match (1, 1), this yields 0..0 and the search resumes at 2.
            nextItem = this.startIndex until index
            this.startIndex = index + length
            // An empty match advances the search by one to avoid matching the same position again
            nextSearchIndex = this.startIndex + (if (length == 0) 1 else 0)
            state = 1
        }

        override fun next(): IntRange {
            if (state == -1)
                computeNext()
            if (state == 0)
                throw NoSuchElementException()
            val result = nextItem as IntRange
            nextItem = null
            state = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (state == -1)
                computeNext()
            return state == 1
        }
    }
}
