package au.com.bellario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.Button;
import android.widget.TextView;

import au.com.bellario.qrscanner.ZBarConstants;
import au.com.bellario.qrscanner.ZBarScannerActivity;
import au.com.bellario.stubs.Backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScanQrCodeTest {

	/** A device without a rear camera: Camera.open() gives null, as Android's does then. */
	@Implements(Camera.class)
	public static class ShadowNoCamera extends ShadowCamera {
		/**
		 * Replaces the static open; only a test that names this shadow in its Config sees null.
		 */
		@Implementation
		protected static Camera open() {
			return null;
		}
	}

	private MainNavigation menu;

	@Before
	public void setUp() {
		TestSupport.loggedInAsJack();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		menu = Robolectric.buildActivity(MainNavigation.class).setup().get();
	}

	/** Clicks bScan, opens the scanner it asked for, and returns that scanner (resumed, camera open). */
	private ZBarScannerActivity scan(IntentForResult[] started) {
		menu.findViewById(R.id.bScan).performClick();
		// Kept in the caller's array so the test can later hand the scanner's result back to the
		// menu under this same request.
		started[0] = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(ZBarScannerActivity.class.getName(), started[0].intent.getComponent().getClassName());
		// Built from the requested intent and fully set up, which opens the scanner's camera.
		return Robolectric.buildActivity(ZBarScannerActivity.class, started[0].intent).setup().get();
	}

	/** A 640x480 NV21 camera frame (ShadowCamera's default preview size) showing the text as a QR code. */
	private static byte[] frame(String text) throws Exception {
		int w = 640, h = 480;
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		// NV21 is a full-size luminance plane followed by a half-size chroma plane: 640 * 480 * 3
		// / 2 = 460800 bytes.
		byte[] yuv = new byte[w * h * 3 / 2];
		// Every byte is 0xFF, so the luminance plane is white and only the code's dark modules
		// stand out.
		Arrays.fill(yuv, (byte) 0xFF);
		for (int y = 0; y < qr.getHeight(); y++)
			for (int x = 0; x < qr.getWidth(); x++)
				if (qr.get(x, y)) yuv[(y + 90) * w + x + 170] = 0;
		return yuv;
	}

	/** The menu's dialog for a scanner that returned this code. */
	private Dialog resultDialog(String code) {
		menu.findViewById(R.id.bScan).performClick();
		Intent scan = shadowOf(menu).getNextStartedActivityForResult().intent;
		// Delivers the result as if the scanner had returned this code under SCAN_RESULT.
		shadowOf(menu).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(ZBarConstants.SCAN_RESULT, code));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void scannedCodeIsSentAndTheOrderIsPickedUp() throws Exception {
		IntentForResult[] started = new IntentForResult[1];
		ZBarScannerActivity scanner = scan(started);
		// The scanner's camera is read from its private field mCamera so the test can drive its
		// preview callback.
		Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
		// A single frame carrying a code should make the scanner decode it and finish.
		shadowOf(camera).invokePreviewCallback(frame("CO-116"));

		assertTrue(scanner.isFinishing());
		// Passes the scanner's own result code and intent back to the menu, as the system would.
		shadowOf(menu).receiveResult(started[0].intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Code is accepted", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
		Button send = dialog.findViewById(R.id.bDone);
		assertEquals("Send", send.getText().toString());
		send.performClick();

		TestSupport.waitUntil(() -> !dialog.isShowing());
		assertEquals("Freight have been taken", ShadowToast.getTextOfLatestToast());
		// The order starts as accepted, as the next test shows, and sending the code moves it to
		// picked_up.
		assertEquals("picked_up", Backend.order("CO-116").get("status"));
	}

	@Test
	public void frameWithoutACodeKeepsScanning() {
		IntentForResult[] started = new IntentForResult[1];
		ZBarScannerActivity scanner = scan(started);
		Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
		// An all-zero frame is uniformly dark and holds no code, so the scanner keeps running.
		shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
		assertFalse(scanner.isFinishing());
	}

	@Test
	public void unknownCodeIsRefusedAndALongCodeIsNotSent() {
		Dialog unknown = resultDialog("CO-999");
		unknown.findViewById(R.id.bDone).performClick();
		TestSupport.waitUntil(() -> !unknown.isShowing());
		assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());

		// A code of this length is turned down in the dialog itself: its button only closes the
		// dialog and the order keeps its status.
		Dialog dialog = resultDialog("CO-116-0000000");
		assertEquals("Undefied code", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
		Button close = dialog.findViewById(R.id.bDone);
		assertEquals("Close", close.getText().toString());
		close.performClick();
		assertFalse(dialog.isShowing());
		assertEquals("accepted", Backend.order("CO-116").get("status"));
	}

	@Test
	@Config(shadows = ShadowNoCamera.class)
	public void withoutACameraTheScannerCancelsWithTheReason() {
		IntentForResult[] started = new IntentForResult[1];
		ZBarScannerActivity scanner = scan(started);

		// With no camera the scanner cancels at once; the menu then toasts the reason carried in
		// the result intent.
		assertTrue(scanner.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
		Intent data = shadowOf(scanner).getResultIntent();
		shadowOf(menu).receiveResult(started[0].intent, Activity.RESULT_CANCELED, data);
		assertEquals("Camera unavailable", ShadowToast.getTextOfLatestToast());
	}
}
