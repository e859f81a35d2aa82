/*
 * Records audio with MediaRecorder into a timestamped cache file and streams that file's contents
 * as chunks of raw bytes. listen() builds and starts the recorder, then reads, on every segment
 * period, whatever the recorder appended since the previous read and emits it. A read that finds
 * nothing ends the stream and deletes the cache folder. stop() halts and releases the recorder,
 * which leads to that empty read. listen() must run before stop(), since stop() uses the recorder
 * that listen() creates.
 */
package eu.wellevex.sdklite.video.simulatemodules.audio

import android.content.Context
import android.media.MediaRecorder

import eu.wellevex.sdklite.video.domain.audio.IAudioSource

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

internal class AudioSourceImp(context: Context, private val audioSource: Int, private val audioBitRate: Int,
                              private val audioChannels: Int, private val audioSampleRate: Int, private val audioCodec: Int,
                              private val fileFormat: Int, private val timeVideoSegment: Long, private val timeUnit: TimeUnit) : IAudioSource {

    private lateinit var mediaRecorder: MediaRecorder

    private val audioFolderPath = context.externalCacheDir?.absolutePath + File.separator + "audio"
    /**
     * The creation time in milliseconds keeps the file name distinct for instances created in
     * different milliseconds.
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
            setOutputFormat(fileFormat)
            setAudioEncodingBitRate(audioBitRate)
            setAudioChannels(audioChannels)
            setAudioEncoder(audioCodec)
            setAudioSamplingRate(audioSampleRate)
            setOutputFile(audioPath)
        }
    }

    /**
     * Walks children before their parents so each directory is already empty when it is deleted;
     * this removes the whole audio folder, not only this instance's file.
     */
    private fun deleteCacheFile() {
        if (audioFolder.exists()) {
            audioFolder.walkBottomUp().forEach {
                it.delete() || !it.exists()
            }
        }
    }

    override fun listen(): Observable<ByteArray> {

        createMediaRecorder()

        mediaRecorder.prepare()
        mediaRecorder.start()

        val inputStream = FileInputStream(audioFile)
        var isStopped = false

        // Every segment period, emits whatever the recorder has written since the last read
        // until a read returns no data.
        val observable = Observable.interval(timeVideoSegment, timeVideoSegment, timeUnit, Schedulers.computation())
            .takeWhile { isStopped.not() }
            .flatMap {
                val outputStream = ByteArrayOutputStream(kotlin.math.max(1024 * 8, inputStream.available()))

                val buffer = ByteArray(1024 * 8)
                var read = inputStream.read(buffer)

                // The stream keeps its position between ticks, so each tick reads only the bytes
                // appended since the last one: a file that holds 20 KB and then 35 KB yields 20
                // KB, then 15 KB.
                while (read >= 0) {
                    outputStream.write(buffer, 0, read)
                    read = inputStream.read(buffer)
                }

                val array = outputStream.toByteArray()

                // An empty read, such as one after stop(), is still emitted; the flag ends the
                // stream at the next tick through takeWhile.
                if (array.isEmpty()) {
                    isStopped = true
                    deleteCacheFile()
                }

                Observable.just(array)
            }

        return observable.doFinally {
            inputStream.close()
            deleteCacheFile()
        }
    }

    override fun stop() {
        mediaRecorder.stop()
        mediaRecorder.reset()
        mediaRecorder.release()
    }
}
