package com.app.truthordare.wheelHelper.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.app.truthordare.wheelHelper.RotationTrackingViewListener;
import com.app.truthordare.wheelHelper.model.Wheel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Transparent view lying over the wheel that turns another view (the wheel) by setRotation.
 * Dragging the finger around its centre turns the wheel; releasing with speed, or a kick, spins
 * it until a constant deceleration stops it. Angles are in degrees, clockwise.
 */
public class RotationTrackingView extends View {

    /** Spin slowdown in degrees per second squared. */
    private static final float DECELERATION = 360f;
    /** Spins last at most this long, so the start speed is capped at DECELERATION times it. */
    private static final float MAX_SPIN_SECONDS = 6f;
    /** A kick spins for a random time between this and MAX_SPIN_SECONDS. */
    private static final float MIN_KICK_SECONDS = 3f;
    /** Releases slower than this, in degrees per second, don't fling. */
    private static final float MIN_FLING_VELOCITY = 120f;
    private static final long FRAME_MS = 16;
    private static final long SNAP_DURATION_MS = 300;

    private final List<RotationTrackingViewListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();

    private View rotatableView;
    private VelocityTracker velocityTracker;
    private float lastTouchAngle;
    private boolean dragged;
    private float velocity;
    private long lastFrameTime;
    private boolean justStoppedDragged;

    private final Runnable spinFrame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            float dt = (now - lastFrameTime) / 1000f;
            lastFrameTime = now;
            float direction = Math.signum(velocity);
            float speed = Math.abs(velocity);
            float newSpeed = speed - DECELERATION * dt;
            if (newSpeed > 0) {
                velocity = direction * newSpeed;
                rotateBy(direction * (speed + newSpeed) / 2 * dt);
                handler.postDelayed(this, FRAME_MS);
            } else {
                // Finishes the remaining distance of the slowdown and stops exactly there.
                velocity = 0;
                rotateBy(direction * speed * speed / (2 * DECELERATION));
                for (RotationTrackingViewListener listener : new ArrayList<>(listeners)) {
                    listener.onWheelStopDescending(0);
                }
                for (RotationTrackingViewListener listener : new ArrayList<>(listeners)) {
                    listener.onWheelStopped(getCurrentAngle());
                }
            }
        }
    };

    public RotationTrackingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotatableView(View view) {
        rotatableView = view;
    }

    public void addEventListener(RotationTrackingViewListener listener) {
        listeners.add(listener);
    }

    /**
     * The turned view's rotation in [0, 360).
     */
    public float getCurrentAngle() {
        return Wheel.normalize(rotatableView.getRotation());
    }

    /**
     * Sets the rotation at once, or animates to it from the current angle. The listener gets the
     * animation's callbacks. Neither way reports to the event listeners.
     */
    public void setCurrentAngle(float angle, boolean animated, Animation.AnimationListener listener) {
        if (!animated) {
            rotatableView.setRotation(Wheel.normalize(angle));
            return;
        }
        final float from = getCurrentAngle();
        final float to = angle;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                rotatableView.setRotation(from + (to - from) * interpolatedTime);
            }
        };
        animation.setDuration(SNAP_DURATION_MS);
        animation.setAnimationListener(listener);
        startAnimation(animation);
    }

    /**
     * Spins the wheel clockwise with a random strong start speed.
     */
    public void kickRotatableView() {
        float seconds = MIN_KICK_SECONDS + random.nextFloat() * (MAX_SPIN_SECONDS - MIN_KICK_SECONDS);
        startSpin(DECELERATION * seconds);
    }

    /**
     * Halts a spin where it is, without any callback.
     */
    public void stop() {
        handler.removeCallbacks(spinFrame);
        velocity = 0;
    }

    public void set_justStoppedDragged(boolean justStoppedDragged) {
        this.justStoppedDragged = justStoppedDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float touchAngle = touchAngle(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Catching a spinning wheel stops it; the release then decides what happens.
                dragged = velocity != 0;
                stop();
                lastTouchAngle = touchAngle;
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                for (RotationTrackingViewListener listener : new ArrayList<>(listeners)) {
                    listener.onWheelTouchBegan(getCurrentAngle());
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                if (velocityTracker == null) {
                    return false;
                }
                velocityTracker.addMovement(event);
                float delta = touchAngle - lastTouchAngle;
                delta = Wheel.normalize(delta + 180) - 180;
                lastTouchAngle = touchAngle;
                if (delta != 0) {
                    dragged = true;
                    rotateBy(delta);
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker == null) {
                    return false;
                }
                velocityTracker.addMovement(event);
                float releaseVelocity = angularVelocity(event);
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(releaseVelocity) >= MIN_FLING_VELOCITY) {
                    startSpin(releaseVelocity);
                } else if (dragged) {
                    for (RotationTrackingViewListener listener : new ArrayList<>(listeners)) {
                        listener.onWheelStopped(getCurrentAngle());
                    }
                }
                return true;
        }
        return true;
    }

    private void startSpin(float startVelocity) {
        stop();
        float max = DECELERATION * MAX_SPIN_SECONDS;
        velocity = Math.max(-max, Math.min(max, startVelocity));
        lastFrameTime = SystemClock.uptimeMillis();
        for (RotationTrackingViewListener listener : new ArrayList<>(listeners)) {
            listener.onWheelStartDescending(velocity);
        }
        handler.postDelayed(spinFrame, FRAME_MS);
    }

    private void rotateBy(float degrees) {
        rotatableView.setRotation(Wheel.normalize(rotatableView.getRotation() + degrees));
        float angle = getCurrentAngle();
        for (RotationTrackingViewListener listener : new ArrayList<>(listeners)) {
            listener.onWheelAngleDidChanged(angle);
        }
    }

    /**
     * Angle of the finger around this view's centre, clockwise from 3 o'clock.
     */
    private float touchAngle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
    }

    /**
     * The finger's speed around the centre in degrees per second, positive clockwise.
     */
    private float angularVelocity(MotionEvent event) {
        velocityTracker.computeCurrentVelocity(1000);
        float rx = event.getX() - getWidth() / 2f;
        float ry = event.getY() - getHeight() / 2f;
        float r2 = rx * rx + ry * ry;
        if (r2 < 1) {
            return 0;
        }
        float vx = velocityTracker.getXVelocity();
        float vy = velocityTracker.getYVelocity();
        return (float) Math.toDegrees((rx * vy - ry * vx) / r2);
    }
}
