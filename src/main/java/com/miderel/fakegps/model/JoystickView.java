/*
 * Draws a movable stick View inside a layout given by the caller and turns touch positions into
 * one of eight compass directions. The size, offset and minimum-distance setters must run before
 * setup, because setup adds the stick at its stored size and centres it using the stored layout
 * size. After that, drawStick moves the stick and updates direction for each touch event, and
 * getDirection reads the latest value.
 */
package com.miderel.fakegps.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The on-screen joystick of the joystick service: a stick drawn inside the given layout, which
 * follows the finger and tells which of eight directions it is pushed to.
 */
public class JoystickView {
    /**
     * 0 while not pushed; 1 up, then clockwise to 8 up left.
     */
    public static final int STICK_NONE = 0;

    private final ViewGroup layout;
    private final View stick;
    private int stickWidth;
    private int stickHeight;
    private int layoutWidth;
    private int layoutHeight;
    private int offset;
    private int minimumDistance;
    /**
     * Holds the last direction worked out by drawStick. Only an UP or CANCEL event, or a touch
     * near the centre, sets it back to STICK_NONE.
     */
    private int direction = STICK_NONE;

    public JoystickView(Context context, ViewGroup layout, int stickResId) {
        this.layout = layout;
        this.stick = new View(context);
        this.stick.setBackgroundResource(stickResId);
    }

    public void setStickSize(int width, int height) {
        stickWidth = width;
        stickHeight = height;
    }

    public void setLayoutSize(int width, int height) {
        layoutWidth = width;
        layoutHeight = height;
        // The layout must already have LayoutParams. The new size is written into them so that the
        // real layout matches the width and height used for centring.
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = width;
        params.height = height;
        layout.setLayoutParams(params);
    }

    /**
     * Alpha from 0 (clear) to 255 (opaque).
     */
    public void setStickAlpha(int alpha) {
        // mutate gives this stick its own drawable state, so changing its alpha does not change
        // other views that share the same background resource.
        stick.getBackground().mutate().setAlpha(alpha);
    }

    public void setLayoutAlpha(int alpha) {
        Drawable background = layout.getBackground();
        if (background != null) {
            background.mutate().setAlpha(alpha);
        }
    }

    /**
     * Space kept between the stick and the layout's edge.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * A push shorter than this many pixels from the centre counts as no direction.
     */
    public void setMinimumDistance(int minimumDistance) {
        this.minimumDistance = minimumDistance;
    }

    /**
     * Puts the stick in the layout, at the centre.
     */
    public void setup() {
        // The stick is added with the stored stick size, so setStickSize must be called before
        // this.
        layout.addView(stick, new ViewGroup.LayoutParams(stickWidth, stickHeight));
        moveStick(0, 0);
    }

    /**
     * Follows a touch on the layout: down and move place the stick under the finger (kept inside
     * the layout) and set the direction; up brings it back to the centre with no direction.
     */
    public void drawStick(MotionEvent event) {
        // Touch coordinates are shifted so that (0, 0) is the centre of the layout.
        float x = event.getX() - layoutWidth / 2f;
        float y = event.getY() - layoutHeight / 2f;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            double distance = Math.hypot(x, y);
            // This is how far the stick's centre may travel: half the shorter side, minus the
            // offset, minus half the stick width. For example, a 200 by 200 layout with offset 20
            // and a 50 px stick gives 100 - 20 - 25 = 55.
            float maxDistance = Math.min(layoutWidth, layoutHeight) / 2f - offset - stickWidth / 2f;
            // A touch beyond that radius is pulled back along the same line, so (110, 0) with
            // radius 55 becomes (55, 0). The check distance > 0 skips the division when the touch
            // is exactly at the centre.
            if (distance > maxDistance && distance > 0) {
                x = (float) (x * maxDistance / distance);
                y = (float) (y * maxDistance / distance);
            }
            moveStick(x, y);
            // The test uses the distance before clamping, so a finger far outside the ring still
            // gives a direction.
            if (distance > minimumDistance) {
                // Angle clockwise from up, as the screen's y axis points down.
                double angle = Math.toDegrees(Math.atan2(x, -y));
                if (angle < 0) {
                    angle += 360;
                }
                // Each direction covers 45 degrees centred on its axis, and adding 22.5 moves the
                // boundaries to match. For example, 100 degrees gives 122.5 / 45 = 2, plus 1 = 3
                // (right), while 350 degrees gives 372.5 / 45 = 8, 8 % 8 = 0, plus 1 = 1 (up).
                direction = ((int) ((angle + 22.5) / 45) % 8) + 1;
            } else {
                direction = STICK_NONE;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            moveStick(0, 0);
            direction = STICK_NONE;
        }
    }

    public int getDirection() {
        return direction;
    }

    private void moveStick(float x, float y) {
        // Turns an offset from the centre into the stick's top-left position inside the layout.
        stick.setX(layoutWidth / 2f - stickWidth / 2f + x);
        stick.setY(layoutHeight / 2f - stickHeight / 2f + y);
    }
}
