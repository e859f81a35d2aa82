/*
 * The data of one feature. decode is nullable, so a feature can carry no decoded value.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request.control.scanframe.compose

data class FeatureData(val decode: String?)
