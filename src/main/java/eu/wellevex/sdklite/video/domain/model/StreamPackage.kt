package eu.wellevex.sdklite.video.domain.model

/**
 * Wraps stream bytes with a type and a flag that marks the last stream.
 */
data class StreamPackage(
        val data: ByteArray,
        val type: StreamPackageType,
        val lastStream: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StreamPackage) return false

        // lastStream is neither compared nor hashed. Two packages with equal bytes and the same
        // type are equal even if only one of them is marked last.
        if (!data.contentEquals(other.data)) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.contentHashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        // IMAGE and VIDEO print the same label. The text shows the byte count, not the contents,
        // for example "StreamPackage: AUDIO, Size: 320, IsLastStream: false".
        val streamPackageType = when (type) {
            // Audio
            StreamPackageType.AUDIO ->
                "AUDIO"

            //Video or Image
            StreamPackageType.VIDEO,
            StreamPackageType.IMAGE ->
                "IMAGE/VIDEO"
        }

        return "StreamPackage: $streamPackageType, Size: ${data.size}, IsLastStream: $lastStream"
    }
}
