/*
 * Declares rescaling of picture and preview images to a target Size with an integer quality. Each
 * overload returns the same image type it receives.
 */
package eu.wellevex.sdklite.video.domain

import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.Size
import io.reactivex.Single

interface IScaleScanFrame {
    fun run(picture: PictureImage, size: Size, quality: Int): Single<PictureImage>
    fun run(picture: PreviewImage, size: Size, quality: Int): Single<PreviewImage>
}
