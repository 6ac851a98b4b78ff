package com.app.truthordare.wheelHelper;

/**
 * Callbacks from RotationTrackingView. Angles are the wheel's rotation in degrees, clockwise,
 * in [0, 360); velocities are in degrees per second, positive clockwise.
 */
public interface RotationTrackingViewListener {

    void onWheelTouchBegan(float angle);

    void onWheelAngleDidChanged(float angle);

    void onWheelStartDescending(float velocity);

    void onWheelStopDescending(float velocity);

    void onWheelStopped(float angle);
}
