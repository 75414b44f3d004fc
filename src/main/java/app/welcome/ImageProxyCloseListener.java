/*
 * Releases a camera frame once its scan task has finished, successfully or not, so that image
 * analysis can deliver the next frame.
 */
package app.welcome;

import android.media.Image;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ImageProxyCloseListener implements OnCompleteListener {
    public final ImageProxy imageProxy;

    public ImageProxyCloseListener(final ImageProxy imageProxy) {
        this.imageProxy = imageProxy;
    }

    @Override
    @androidx.camera.core.ExperimentalGetImage
    public final void onComplete(final Task task) {

        // The underlying media image is closed first, and then the proxy itself.
        Image mediaImage = imageProxy.getImage();
        if (mediaImage != null) {
            mediaImage.close();
        }

        imageProxy.close();
    }
}
