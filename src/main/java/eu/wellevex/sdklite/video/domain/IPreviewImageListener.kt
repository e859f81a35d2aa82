/*
 * Declares how a callback that receives preview images is registered.
 */
package eu.wellevex.sdklite.video.domain

import eu.wellevex.sdklite.video.domain.model.PreviewImage

interface IPreviewImageListener {
    fun onPreview(listener: (PreviewImage) -> Unit)
}
