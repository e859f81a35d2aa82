package eu.wellevex.sdklite.video.simulatemodules.decoder.mapper

import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

import fd.c_2
import fd.n_2

import nd.f_2

class PreviewBinaryBitmapMapper : Mapper<PreviewImage, c_2>() {

    override fun inverseMap(model: c_2): PreviewImage = TODO("not implemented")

    /**
     * Raw preview bytes go straight in with 0, 0 and the full width and height. Unlike
     * PictureBinaryBitmapMapper, there is no decode or rotation.
     */
    override fun map(model: PreviewImage): c_2 =
        n_2(
            model.data,
            model.width,
            model.height,
            0,
            0,
            model.width,
            model.height
        ).let {
                source ->
            source.run(::f_2)
            .run { c_2(this) }
        }


}
