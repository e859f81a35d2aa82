package eu.wellevex.sdklite.video.domain.model

/**
 * The scan phase as the frame and barcode modules see it.
 */
enum class Fase {
    FRONT, BACK, FACE
}
