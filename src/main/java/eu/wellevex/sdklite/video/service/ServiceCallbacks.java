/*
 * One object that serves both callback interfaces for a VideoIDBaseService: accept reports a
 * start-connection error and run starts the video.
 */
package eu.wellevex.sdklite.video.service;

import yf.a_2;
import yf.d_2;

public final class ServiceCallbacks implements a_2, d_2 {
    public final VideoIDBaseService service;

    public ServiceCallbacks(VideoIDBaseService service) {
        this.service = service;
    }

    public void accept(Object t) {
        // The argument is cast to Throwable, so passing any other type throws ClassCastException.
        VideoIDBaseService.onStartConnectionError(service, (Throwable) t);
    }

    public void run() {
        VideoIDBaseService.startVideoFor(service);
    }
}
