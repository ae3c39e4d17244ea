/*
 * Gives an actor a result holder tied to its channel closing, and lets a window's content draw
 * behind the system bars on any SDK level.
 */
package unnamed

import android.os.Build
import android.view.View
import android.view.Window
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.channels.consume

/**
 * consume cancels the channel when the block returns, which calls the holder registered by
 * invokeOnClose.
 */
suspend fun ActorScope<ResultHolder>.awaitWithCleanup(): ResultHolder = consume {
    val holder = ResultHolder()
    channel.invokeOnClose(holder)
    holder
}

fun layoutBehindSystemBars(window: Window) {
    val sdk = Build.VERSION.SDK_INT
    if (sdk >= 35) {
        WindowInsetsApi.applyApi35(window)
        return
    }
    if (sdk >= 30) {
        WindowInsetsApi.applyApi30(window)
        return
    }
    // Older releases: let the layout extend under the status and navigation bars
    val decorView = window.decorView
    // OR-ing keeps the flags already set.
    decorView.systemUiVisibility = decorView.systemUiVisibility or
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
}
