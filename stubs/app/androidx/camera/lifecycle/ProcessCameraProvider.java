// Stand-in for ProcessCameraProvider of androidx.camera:camera-lifecycle 1.5.3: a camera device
// can't run on this JVM. It keeps the use cases bound to a lifecycle owner (the back camera only)
// and, in place of the camera, sends a frame built from the picture the host (a test) holds in
// front of it to every bound ImageAnalysis while its owner is started. Preview, ImageAnalysis and
// the analyzer are the real CameraX classes; nothing is drawn into the Preview.
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    /** Bound use cases with the lifecycle owner they were bound to. */
    private final Map<UseCase, LifecycleOwner> bound = new LinkedHashMap<>();
    /** What the back camera sees now; null: nothing in front of it. */
    private Bitmap picture;
    private int rotationDegrees;

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (selector != CameraSelector.DEFAULT_BACK_CAMERA) {
            throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
        }
        synchronized (this) {
            for (UseCase useCase : useCases) {
                bound.put(useCase, owner);
            }
        }
        // the use cases leave the camera with their owner, and frames flow once it is started
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                synchronized (this) {
                    bound.values().removeIf(o -> o == source);
                }
            } else if (event == Lifecycle.Event.ON_START) {
                sendFrames();
            }
        });
        sendFrames();
        return null;
    }

    public synchronized void unbindAll() {
        bound.clear();
    }

    /** Host side: hold a picture in front of the back camera; each bound analysis gets a frame of it. */
    public static void showToCamera(Bitmap picture, int rotationDegrees) {
        synchronized (INSTANCE) {
            INSTANCE.picture = picture;
            INSTANCE.rotationDegrees = rotationDegrees;
        }
        INSTANCE.sendFrames();
    }

    private void sendFrames() {
        List<ImageAnalysis> targets = new ArrayList<>();
        Bitmap shown;
        int rotation;
        synchronized (this) {
            shown = picture;
            rotation = rotationDegrees;
            for (Map.Entry<UseCase, LifecycleOwner> e : bound.entrySet()) {
                if (e.getKey() instanceof ImageAnalysis
                        && e.getValue().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    targets.add((ImageAnalysis) e.getKey());
                }
            }
        }
        if (shown == null) return;
        for (ImageAnalysis analysis : targets) {
            StandInFrames.send(analysis, StandInFrames.frameOf(shown, rotation));
        }
    }
}
