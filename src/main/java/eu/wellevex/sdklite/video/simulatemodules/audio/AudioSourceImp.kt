package eu.wellevex.sdklite.video.simulatemodules.audio

import android.content.Context
import android.media.MediaRecorder

import eu.wellevex.sdklite.video.domain.audio.IAudioSource

import hg.d_2
import hg.t_2

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.TimeUnit

import pg.a_2

import tf.l_2

internal class AudioSourceImp(context: Context, private val audioSource: Int, private val audioBitRate: Int,
                              private val audioChannels: Int, private val audioSampleRate: Int, private val audioCodec: Int,
                              private val fileFormat: Int, private val timeVideoSegment: Long, private val timeUnit: TimeUnit) : IAudioSource {

    /**
     * Set only by listen(), so calling stop() first throws because the recorder is still
     * uninitialized.
     */
    private lateinit var mediaRecorder: MediaRecorder

    private val audioFolderPath = context.externalCacheDir?.absolutePath + File.separator + "audio"
    /**
     * The millisecond timestamp gives each instance its own file name inside the shared folder.
     */
    private val audioPath = "${audioFolderPath}${File.separator}audio_cache${System.currentTimeMillis()}"

    private val audioFolder = File(audioFolderPath)
    private val audioFile = File(audioPath)


    init {
        if (!audioFolder.exists()) {
            audioFolder.mkdirs()
        }
    }

    private fun createMediaRecorder() {
        mediaRecorder = MediaRecorder().apply {
            setAudioSource(audioSource)
            // MediaRecorder needs the output format set after the source and before the encoder,
            // and all of these before prepare().
            setOutputFormat(fileFormat)
            setAudioEncodingBitRate(audioBitRate)
            setAudioChannels(audioChannels)
            setAudioEncoder(audioCodec)
            setAudioSamplingRate(audioSampleRate)
            setOutputFile(audioPath)
        }
    }

    private fun deleteCacheFile() {
        if (audioFolder.exists()) {
            // Bottom-up order deletes the files first, so the folder is already empty when its own
            // turn comes.
            audioFolder.walkBottomUp().forEach {
                it.delete() || !it.exists()
            }
        }
    }

    override fun listen(): l_2<ByteArray> {

        createMediaRecorder()

        mediaRecorder.prepare()
        mediaRecorder.start()

        // Opened once the recorder is running. The stream keeps its position, so each tick reads
        // only the bytes appended since the last read.
        val inputStream = FileInputStream(audioFile)
        var isStopped = false

        // Every segment period, emits whatever the recorder has written since the last read
        // until a read returns no data.
        val observable = t_2(l_2.d(timeVideoSegment, timeVideoSegment, timeUnit, a_2.b)) { isStopped.not() }
            .c {
                val outputStream = ByteArrayOutputStream(kotlin.math.max(1024 * 8, inputStream.available()))

                val buffer = ByteArray(1024 * 8)
                var read = inputStream.read(buffer)

                while (read >= 0) {
                    outputStream.write(buffer, 0, read)
                    read = inputStream.read(buffer)
                }

                val array = outputStream.toByteArray()

                if (array.isEmpty()) {
                    isStopped = true
                    deleteCacheFile()
                }

                l_2.e(array)
            }

        return d_2(observable) { deleteCacheFile() }
    }

    override fun stop() {
        mediaRecorder.stop()
        mediaRecorder.reset()
        mediaRecorder.release()
    }
}
