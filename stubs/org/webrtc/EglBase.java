package org.webrtc;

/** Stand-in for libwebrtc's EGL context holder: no EGL here, only the context the renderers share. */
public interface EglBase {
    interface Context {
    }

    static EglBase create() {
        Context context = new Context() {
        };
        return new EglBase() {
            @Override
            public Context getEglBaseContext() {
                return context;
            }

            @Override
            public void release() {
            }
        };
    }

    Context getEglBaseContext();

    void release();
}
