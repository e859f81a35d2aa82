package eu.wellevex.sdklite.video.streaming

import android.widget.ImageView
import eu.wellevex.sdklite.video.contract.dto.stomp.event.IceCandidate
import eu.wellevex.sdklite.video.control.Frame
import eu.wellevex.sdklite.video.domain.ICamera
import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper
import eu.wellevex.sdklite.video.lite.IVideoManager
import java.util.concurrent.BlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Default implementation for [IVideoManager]
 */
internal class VideoManagerImp(
    private val camera: ICamera,
    private val frequency: Long,
    private val timeUnit: TimeUnit,
    private val frameMapper: Mapper<PreviewImage, Frame>,
    private val framesQueue: BlockingQueue<Frame>,
    private val imageView: ImageView?
) : IVideoManager {
    private val tag = VideoManagerImp::class.java.name
    private val disposable: CompositeDisposable = CompositeDisposable()
    /**
     * Starts true so capture runs as soon as it is enabled. switchCamera clears it while the
     * camera changes.
     */
    private val resumed = AtomicBoolean(true)
    private val threadSubcribeOn: Scheduler = Schedulers.io()

    init {
        // The preview starts on construction, before any capture is requested.
        camera.startPreview()
    }

    /**
     * Captures preview images at a constant rate and converts them into frames that are then
     * added to the frames queue.
     */
    override fun setCaptureRunning(isRunning: Boolean) {
        if (isRunning) {
            // The first tick comes after one period, then one tick per period. For example, 100
            // milliseconds gives ten frames per second.
            val interval = Observable.interval(frequency, frequency, timeUnit, Schedulers.computation())
            // Ticks are gated on resumed, so no previews are taken during a camera switch.
            val whileResumed = interval.filter { _: Long ->
                resumed.get()
            }
            val scheduler = threadSubcribeOn
            if (scheduler == null) {
                throw NullPointerException("scheduler is null")
            }
            val previews = whileResumed.subscribeOn(scheduler).flatMap { _: Long ->
                camera.takePreview().toObservable().onErrorResumeNext(Observable.empty<PreviewImage>())
            }
            val frames = previews.map { image: PreviewImage ->
                frameMapper.map(image)
            }
            // BlockingQueue.offer drops the frame when a capacity-bounded queue is full, where add
            // would throw and end the capture.
            val observer = frames.subscribe({ frame: Frame ->
                framesQueue.offer(frame)
            }, { _: Throwable ->
                // Errors while taking previews are ignored.
            })
            // Tracked so that setCaptureRunning(false) disposes it.
            addDisposable(observer)
        } else if (!disposable.isDisposed) {
            // Disposes every tracked subscription, including a pending camera switch.
            disposable.clear()
        }
    }

    /**
     * Pauses frame capture, switches to the front camera and, once the switch completes,
     * resumes capture and runs [runnable].
     */
    override fun switchCamera(runnable: Runnable) {
        resumed.set(false)

        // Waits one capture period on the calling thread so that a tick already in progress can
        // finish before the camera changes.
        Thread.sleep(timeUnit.toMillis(frequency))
        // Always targets the front camera, whatever the current side.
        val switched = camera.switchCamera(CameraSide.FRONT)
            .subscribeOn(threadSubcribeOn)
        val onMainThread = switched.observeOn(AndroidSchedulers.mainThread())
        // If the switch fails, resumed stays false and capture remains paused. runnable then never
        // runs.
        val observer = onMainThread.subscribe({
            resumed.set(true)
            runnable.run()
        }, { _: Throwable ->
            // Errors while switching the camera are ignored.
        })
        addDisposable(observer)
    }

    // do nothing
    override fun onRemoteDescription(description: String?) {}
    override fun onRemoteIceCandidate(candidate: IceCandidate?) {}
    override fun startCall() {}
    override fun enableStatsEvents(periodMs: Long) {
        TODO("Not yet implemented")
    }

    override fun disableStatsEvent() {
        TODO("Not yet implemented")
    }

    /**
     * Adds [newDisposable] to [disposable].
     */
    private fun addDisposable(newDisposable: Disposable) {
        disposable.add(newDisposable)
    }
}
