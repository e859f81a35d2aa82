package eu.wellevex.sdklite.video.domain.model

/**
 * Stream kinds keyed by integer code.
 */
enum class StreamPackageType(val type: Int) {
    AUDIO(0),
    IMAGE(1),
    VIDEO(1);

    companion object {
        /**
         * IMAGE and VIDEO share code 1, so first returns IMAGE. An unknown code throws.
         */
        fun valueFor(type: Int) = values().first { it.type == type }
    }
}
