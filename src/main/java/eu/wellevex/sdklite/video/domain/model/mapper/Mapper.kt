/*
 * Converts values between two types in both directions; the list overloads apply the single-value
 * conversion to each element.
 */
package eu.wellevex.sdklite.video.domain.model.mapper

abstract class Mapper<M, P> {
    abstract fun map(model: M): P

    abstract fun inverseMap(model: P): M

    fun map(values: List<M>) = values.map {
        map(it)
    }

    fun inverseMap(values: List<P>) = values.map {
        inverseMap(it)
    }
}
