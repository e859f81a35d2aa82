/*
 * Carries a highlight's optional name and its flat point array, and overrides equals and hashCode
 * so the array is compared by content rather than by reference, as a data class would otherwise
 * do.
 */
package eu.wellevex.sdklite.video.service.model

data class HighLightModelView(val name: String?, val points: FloatArray) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HighLightModelView

        if (name != other.name) return false
        if (!points.contentEquals(other.points)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + points.contentHashCode()
        return result
    }

}
