/*
 * Claims each single tap-up, so the detector reports completed taps as handled.
 */
package app.galrerex

import android.view.GestureDetector
import android.view.MotionEvent

class SoldItemsTapListener : GestureDetector.SimpleOnGestureListener(){
    override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
        return true
    }
}
