/*
 * Declares flash on and off actions for use inside this module, each returning a Completable.
 */
package eu.wellevex.sdklite.video.domain

import io.reactivex.Completable

internal interface IFlash {
    fun on(): Completable
    fun off(): Completable
}
