/*
 * Defines five gesture and rendering presets, each with a Bundle of flags built once when the enum
 * initialises. Every preset turns on the move, rotate and scale gesture detectors. The presets
 * differ in which axes, interactions or hardware acceleration they also enable. Each constant
 * keeps one Bundle instance for the life of the process, so a change made through bundle is seen
 * by every later reader.
 */
package mobi.cylerix.photoweather.viewpager

import android.os.Bundle
import mobi.cylerix.commonandroid.util.BundleBuilder
import mobi.cylerix.commonjava.math.Vector2

enum class Config(val bundle: Bundle) {

    /**
     * Adds long press and single-tap-confirmed handling, but no axis flags.
     */
    NONE(BundleBuilder()
        .putBoolean("move_gesture_detector_enabled", true)
        .putBoolean("rotate_gesture_detector_enabled", true)
        .putBoolean("scale_gesture_detector_enabled", true)
        .putBoolean("long_press_enabled", true)
        .putBoolean("single_tap_confirmed_enabled", true)
        .build()
    ),
    /**
     * Enables only vertical movement, with hardware acceleration and an inner_factor of 0.5 in
     * both components.
     */
    MOVE_Y(BundleBuilder()
        .putBoolean("move_gesture_detector_enabled", true)
        .putBoolean("rotate_gesture_detector_enabled", true)
        .putBoolean("scale_gesture_detector_enabled", true)
        .putBoolean("hardware_acceleration_enabled", true)
        .putBoolean("move_y_enabled", true)
        .putSerializable("inner_factor", Vector2(.5f, .5f))
        .build()
    ),
    /**
     * Enables movement on both axes, rotation about z, and scaling, with hardware acceleration.
     */
    ADVANCED_ON(BundleBuilder()
        .putBoolean("move_gesture_detector_enabled", true)
        .putBoolean("rotate_gesture_detector_enabled", true)
        .putBoolean("scale_gesture_detector_enabled", true)
        .putBoolean("hardware_acceleration_enabled", true)
        .putBoolean("move_x_enabled", true)
        .putBoolean("move_y_enabled", true)
        .putBoolean("rotate_z_enabled", true)
        .putBoolean("scale_x_enabled", true)
        .putBoolean("scale_Y_enabled", true)
        .build()
    ),
    /**
     * Carries exactly the same flags as NONE.
     */
    ADVANCED_OFF(BundleBuilder()
        .putBoolean("move_gesture_detector_enabled", true)
        .putBoolean("rotate_gesture_detector_enabled", true)
        .putBoolean("scale_gesture_detector_enabled", true)
        .putBoolean("long_press_enabled", true)
        .putBoolean("single_tap_confirmed_enabled", true)
        .build()
    ),
    /**
     * Enables rotation about x and y with hardware acceleration, and no move or scale axis flags.
     */
    ROTATION_XY(BundleBuilder()
        .putBoolean("move_gesture_detector_enabled", true)
        .putBoolean("rotate_gesture_detector_enabled", true)
        .putBoolean("scale_gesture_detector_enabled", true)
        .putBoolean("hardware_acceleration_enabled", true)
        .putBoolean("rotate_x_enabled", true)
        .putBoolean("rotate_y_enabled", true)
        .build()
    )
}
