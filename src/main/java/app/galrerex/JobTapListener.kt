/*
 * Reports each single tap-up as handled, so taps open job details.
 */
package app.galrerex

import android.view.GestureDetector
import android.view.MotionEvent

class JobTapListener : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }
}
