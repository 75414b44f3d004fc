package app.welcome;

import android.media.Image;

import h.e.b.g1;

import m.q.b.k_2;

/**
 * Releases the camera frame when the scan task ends.
 */
public final class ImageProxyCloseListener implements d.f.a.b.m.d_2 {
    public final g1 imageProxy;

    public ImageProxyCloseListener(final g1 imageProxy) {
        this.imageProxy = imageProxy;
    }

    @Override
    public final void a(final d.f.a.b.m.h_2 it) {
        k_2.e(this.imageProxy, "$imageProxy");

        // The media image may be null. The proxy is closed either way.
        Image mediaImage = imageProxy.Q();
        if (mediaImage != null) {
            mediaImage.close();
        }

        imageProxy.close();
    }
}
