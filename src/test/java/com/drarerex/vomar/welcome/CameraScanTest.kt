/*
 * Checks the card-number screen's camera button under Robolectric. A helper opens WelcomeActivity
 * by its deep link, taps through to the camera image and checks that CameraActivity was started
 * for a result. Each test then builds that activity from the same intent. With the camera
 * permission granted, a generated EAN-13 picture is held before the camera provider and the
 * activity's result is handed back to the welcome screen. Without the permission, the dialog is
 * confirmed and a denial is replayed.
 */
package com.drarerex.vomar.welcome

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import androidx.camera.lifecycle.ProcessCameraProvider
import com.drarerex.vomar.R
import com.drarerex.vomar.support.AppHost
import com.drarerex.vomar.ui.welcome.CameraActivity
import com.drarerex.vomar.welcome.WelcomeHost.click
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** W5: the camera scan of a card's barcode into the card-number field, and the permission refusal. */
@RunWith(RobolectricTestRunner::class)
class CameraScanTest {

    @Before fun setUp() = AppHost.start()

    @After fun tearDown() {
        stopKoin()
    }

    /** The card's barcode as the camera sees it: black bars on white, with a margin. */
    private fun barcodePicture(number: String): Bitmap {
        // With 13 digits zxing treats the last one as the EAN-13 check digit and throws
        // IllegalArgumentException when it does not match, so the number scanned here has to be a
        // valid one.
        val bars = EAN13Writer().encode(number, BarcodeFormat.EAN_13, 380, 160)
        // 480 − 380 leaves 100 px across and 240 − 160 leaves 80 px down, so the offsets of 50 and
        // 40 below centre the bars with white on every side.
        val picture = Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888)
        picture.eraseColor(Color.WHITE)
        for (x in 0 until bars.width) for (y in 0 until bars.height) {
            if (bars[x, y]) picture.setPixel(x + 50, y + 40, Color.BLACK)
        }
        return picture
    }

    private fun openCameraFromCardNumber(): Pair<WelcomeActivity, Intent> {
        // the pick-card screen as its deep link opens it
        val welcome = WelcomeHost.openWelcome(Intent(Intent.ACTION_VIEW, Uri.parse("storeapp://userverifiedemailbutnoaccountdeeplink")))
        assertEquals(R.id.pick_card_navigation, WelcomeHost.screen(welcome))
        click(welcome, R.id.fragment_pick_card_physical_card)
        WelcomeHost.waitFor(welcome, R.id.cardNumberFragment)
        click(welcome, R.id.nested_card_number_camera_image)
        // Takes the intent off the shadow's queue; receiveResult later needs this same intent to
        // find the request code.
        val request = shadowOf(welcome).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, request.intent.component!!.className)
        return welcome to request.intent
    }

    @Test
    fun scannedBarcodeLandsInTheCardNumberField() {
        val (welcome, intent) = openCameraFromCardNumber()
        // Granted before setup so the new activity finds the permission; the refusal test skips
        // this step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val camera = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
        // The activity is started by now, so the picture goes out at once, with rotation 0, as a
        // frame to its bound image analysis.
        ProcessCameraProvider.showToCamera(barcodePicture("2601000001028"), 0)
        AppHost.waitUntil("scan result") { camera.isFinishing }

        val result = shadowOf(camera)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(welcome).receiveResult(intent, result.resultCode, result.resultIntent)
        assertEquals("2601000001028", welcome.findViewById<EditText>(R.id.fragment_card_number_edit_text).text.toString())
    }

    @Test
    fun refusedCameraPermissionFinishesWithAToast() {
        val (_, intent) = openCameraFromCardNumber()
        val camera = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
        AppHost.waitUntil("permission dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(camera).lastRequestedPermission
        assertEquals(10, asked.requestCode)
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())

        // Robolectric records permission requests without answering them, so the denial is passed
        // in by hand with the code and permissions the activity asked for.
        camera.onRequestPermissionsResult(10, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(camera.getString(R.string.camera_permission_denied), ShadowToast.getTextOfLatestToast())
        assertTrue(camera.isFinishing)
    }
}
