/*
 * Camera preview frames flow into onPreviewFrame, which decodes each one with a single reused
 * QRCodeReader and returns the text through setResult at the first success. The camera is opened
 * in onResume and released in onPause, while the drawing surface arrives separately through the
 * SurfaceHolder callbacks. Preview starts only when both a camera and a surface exist, whichever
 * comes second. If the camera cannot be opened, the caller gets RESULT_CANCELED with an error
 * message.
 */
package au.com.bellario.qrscanner;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import au.com.bellario.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Shows the rear camera's preview and returns the first QR code found in its frames. QR code is
 * the one symbol type the app asks for (SCAN_MODES 64); the frames are decoded with ZXing.
 */
public class ZBarScannerActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback, ZBarConstants {

	// ZBar's symbol type of a QR code
	public static final int QRCODE = 64;

	/**
	 * Non-null only between a successful onResume and the next onPause, which is why the flash
	 * button checks it before use.
	 */
	private Camera mCamera;
	private SurfaceHolder mHolder;
	/**
	 * Torch state requested by the user; each tap inverts it and writes the matching flash mode
	 * into the camera parameters.
	 */
	private boolean flashOn;
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_code_reader);

		SurfaceView preview = new SurfaceView(this);
		preview.getHolder().addCallback(this);
		((FrameLayout) findViewById(R.id.zbar_layout_area)).addView(preview);

		findViewById(R.id.bFlash).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCamera == null)
					return;
				flashOn = !flashOn;
				Camera.Parameters parameters = mCamera.getParameters();
				parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
				mCamera.setParameters(parameters);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			mCamera = null;
		}
		if (mCamera == null) {
			Intent data = new Intent();
			data.putExtra(ERROR_INFO, "Camera unavailable");
			setResult(RESULT_CANCELED, data);
			finish();
			return;
		}
		mCamera.setPreviewCallback(this);
		if (mHolder != null)
			startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mCamera != null) {
			// The callback is cleared before stopping and releasing, so no frame is delivered for
			// a camera that has already been released.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	private void startPreview() {
		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (IOException e) {
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The luminance source reads width*height bytes from the start of the buffer. In the
		// default NV21 preview format that is the Y plane, so the colour data after it is ignored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			Intent intent = new Intent();
			intent.putExtra(SCAN_RESULT, result.getText());
			intent.putExtra(SCAN_RESULT_TYPE, QRCODE);
			setResult(RESULT_OK, intent);
			finish();
		} catch (ReaderException e) {
			// no QR code in this frame
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		if (mCamera != null)
			startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mHolder = null;
	}
}
