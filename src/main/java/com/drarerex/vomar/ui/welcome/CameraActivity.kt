/*
 * Shows the camera layout and starts the camera only when the CAMERA permission is already held;
 * otherwise it shows a dialog whose "try again" button is handled by
 * CameraPermissionDialogListener. Starting the camera means waiting for the ProcessCameraProvider
 * future and then running CameraBindingTask on the main thread. Results for
 * REQUEST_CODE_PERMISSIONS either start the camera, show the dialog again, or show a toast and
 * finish. A single-thread executor is created in onCreate and shut down in onDestroy.
 */
package com.drarerex.vomar.ui.welcome

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.welcome.CameraBindingTask
import app.welcome.CameraPermissionDialogListener
import com.drarerex.vomar.R
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraActivity : AppCompatActivity() {

    /**
     * Assigned at the end of onCreate, after startCamera has only queued its listener, and shut
     * down in onDestroy, which throws if onCreate never reached the assignment.
     */
    lateinit var cameraExecutor: ExecutorService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)

        // Start the camera if the permission is granted, otherwise explain why it is needed
        if (hasCameraPermission()) {
            startCamera()
        } else {
            showPermissionDeniedDialog()
        }

        cameraExecutor = Executors.newSingleThreadExecutor()

    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for any other request code go only to super and are otherwise ignored.
        if(requestCode == REQUEST_CODE_PERMISSIONS) {
            if(hasCameraPermission()) {
                // Even with the permission granted, if the system still reports that a rationale
                // should be shown, the dialog is shown again instead of starting the camera.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    startCamera()
                } else {
                    showPermissionDeniedDialog()
                }
            } else {
                // On denial the user gets a short toast and the activity closes.
                Toast.makeText(this,R.string.camera_permission_denied, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * True only if every entry in REQUIRED_CAMERA_PERMISSIONS is granted; with its single entry
     * this is just the CAMERA check.
     */
    fun hasCameraPermission() = REQUIRED_CAMERA_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
    }

    fun showPermissionDeniedDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.unfortunately)
        builder.setMessage(R.string.rationale_permission_advice)
        builder.setPositiveButton(R.string.try_again, CameraPermissionDialogListener(this))
        builder.show()
    }

    /**
     * The provider future completes asynchronously, and CameraBindingTask receives both the future
     * and this activity as its lifecycle owner.
     */
    fun startCamera() {
        // Used to bind the lifecycle of cameras to the lifecycle owner
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // Runs on the main thread once the camera provider is available
        cameraProviderFuture.addListener(
            CameraBindingTask(cameraProviderFuture, this),
            ContextCompat.getMainExecutor(this)
        )

    }

    companion object {
        /**
         * Compared against requestCode in onRequestPermissionsResult to pick out this activity's
         * permission results.
         */
        const val REQUEST_CODE_PERMISSIONS = 10

        val REQUIRED_CAMERA_PERMISSIONS = mutableListOf(
            Manifest.permission.CAMERA
        ).toTypedArray()
    }

}
