package ai.beans.isp.fragment.stopConfirmation

import kotlinx.coroutines.delay

/**
 * Waits two seconds before an error is shown.
 */
suspend fun waitBeforeError() {
    // Cancelling the calling coroutine ends this wait early.
    delay(2_000)
}
