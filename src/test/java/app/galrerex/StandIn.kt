package app.galrerex

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import standin.ApiStandIn
import java.net.BindException
import java.time.Duration

/** Starts the API stand-in (stubs/server) once per test JVM and pumps the main looper for tests. */
object StandIn {
    private var server: ApiStandIn? = null

    fun start() {
        if (server != null) return
        val s = ApiStandIn("stubs/server/seed.json")
        try {
            s.start("target/stand-in/server.p12", "changeit", 443)
        } catch (e: BindException) {
            // Another sandbox of this JVM already serves the port.
        }
        server = s
    }

    /** Takes the stand-in away, as a lost connection would, until [start] is called again. */
    fun stop() {
        server?.stop()
        server = null
    }

    /** Runs the main looper until [done] holds, as Volley answers arrive on other threads. */
    fun waitUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for the stand-in's answer" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}

/** Taps the row at [position] the way a finger would, through the list's touch listeners. */
fun tapRow(list: androidx.recyclerview.widget.RecyclerView, position: Int) {
    list.measure(
        android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    val row = list.layoutManager!!.findViewByPosition(position)!!
    val x = (row.left + row.right) / 2f
    val y = (row.top + row.bottom) / 2f
    val down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0)
    val up = android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0)
    list.dispatchTouchEvent(down)
    list.dispatchTouchEvent(up)
}
