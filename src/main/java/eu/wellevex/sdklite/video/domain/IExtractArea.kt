/*
 * Declares cropping of an Area out of an image. Each overload returns the same image type it
 * receives, wrapped in a Single.
 */
package eu.wellevex.sdklite.video.domain

import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import io.reactivex.Single

interface IExtractArea {
    fun run(picture: PictureImage, area: Area): Single<PictureImage>
    fun run(picture: PreviewImage, area: Area): Single<PreviewImage>
}
