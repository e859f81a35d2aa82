/*
 * A single object that implements four functional interfaces, each forwarding to a different
 * static method after casting target to the type that method expects. Only apply reads kind;
 * handle, accept and test ignore it, so the caller must pair target with the interface it will
 * invoke, or the cast throws ClassCastException.
 */
package eu.wellevex.sdk.video.streaming;

import eu.wellevex.sdklite.video.network.WebSocketClient;
import eu.wellevex.sdklite.video.simulatemodules.audio.AudioSourceImp;
import eu.wellevex.sdklite.video.streaming.VideoManagerImp;

import json.JsonService;

import mapping.StringMapper;

import callbacks.ValueConsumer;

import functions.EmitterHandler;
import functions.ValueFunction;
import functions.ValuePredicate;

import sources.CaptureSource;

public final class DispatchCallback implements ValueConsumer, EmitterHandler, ValuePredicate, ValueFunction {
    public final int kind;
    public final Object target;

    public DispatchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object o) {
        // kind 3 casts the input to Long for capturePreview; every other value, including 0,
        // treats target as a StringMapper and the input as a String.
        switch (this.kind) {
            case 3:
                return VideoManagerImp.capturePreview((VideoManagerImp) this.target, (Long) o);
            default:
                return StringMapper.mapString((StringMapper) this.target, (String) o);
        }
    }

    @Override
    public final void handle(CaptureSource.Emitter emitter) {
        CameraWebRTCImp.capturePicture((CameraWebRTCImp) this.target, emitter);
    }

    @Override
    public final void accept(Object obj) {
        WebSocketClient.onSubscribeError((WebSocketClient) this.target, (Throwable) obj);
    }

    @Override
    public final boolean test(Object obj) {
        return AudioSourceImp.isNotStopped((JsonService) this.target, (Long) obj);
    }
}
