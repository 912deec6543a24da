/*
 * Camera operations that a camera view exposes to its host. They cover starting and stopping,
 * switching the camera direction, choosing the preview ratio and scale type, flash and touch
 * focus, taking photos, recording video, and tagging captures with a location. CameraView
 * implements it and forwards most calls to a CameraController.
 */
package mobi.cylerix.camera.interfaces;

import java.util.List;

import mobi.cylerix.camera.model.RatioModel;
import mobi.cylerix.camera.model.ResolutionModel;
import mobi.cylerix.camera.model.ScaleType;
import mobi.cylerix.camera.modes.CameraModes;
import mobi.cylerix.camera.modes.FlashModes;

public interface ICamera
{
	public void start();
	public boolean isStarted();
	public void stop();
	/**
	 * In CameraView this receives the display rotation in degrees (0, 90, 180 or 270) that
	 * Orientation reports.
	 */
	public void onDeviceOrientation(int degree);
	public void switchCamera();
	public void switchCamera(CameraModes.Direction direction);
	public void setRatio(int ratioX, int ratioY);
	public List<RatioModel> getRatios();
	public void setIs1To1(boolean is);
	public boolean getIs1To1();
	public void setScaleType(ScaleType scaleType);
	public ScaleType getScaleType();
	public void setFlashMode(FlashModes modes);
	public void changeFlashMode();
	/**
	 * x and y are paired with a ResolutionModel, so the point is read against that resolution and
	 * not on its own.
	 */
	public void setFocus(float x, float y, ResolutionModel resolutionModel);
	public void setVideoMode(boolean is);
	public boolean isRecording();
	public boolean isVideoMode();
	public void makePhoto();
	public void startRecording();
	public void stopRecording();
	public void setVideoPath(String path);
	public void setLocation(float lat, float lon);
	public List<FlashModes> getFlashModes(CameraModes.Direction direction);
}
