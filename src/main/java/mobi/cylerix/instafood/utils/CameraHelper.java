package mobi.cylerix.instafood.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * Which cameras the device has, and opening one by id.
 */
public final class CameraHelper {
	private final Context mContext;

	public CameraHelper(Context context) {
		mContext = context;
	}

	/**
	 * True when the device declares a camera facing away from the screen.
	 */
	public static boolean isCameraPresent(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	public static boolean isFrontCameraPresent(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
	}

	public int getNumberOfCameras() {
		return Camera.getNumberOfCameras();
	}

	/**
	 * Throws (RuntimeException) when the device declares no camera, or the camera is in use or
	 * missing.
	 */
	public Camera openCamera(int id) {
		if (!isCameraPresent(mContext) && !isFrontCameraPresent(mContext)) {
			throw new RuntimeException("No camera on this device");
		}
		return Camera.open(id);
	}

	public boolean hasFrontCamera() {
		return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
	}

	public boolean hasBackCamera() {
		return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	private boolean hasCamera(int facing) {
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		for (int id = 0; id < getNumberOfCameras(); id++) {
			Camera.getCameraInfo(id, cameraInfo);
			if (cameraInfo.facing == facing) {
				return true;
			}
		}
		return false;
	}
}
