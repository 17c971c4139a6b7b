/*
 * Refreshes stored driver info in the background: reads DRIVER_ID from the input, fetches that
 * driver's info and saves it to UserSession only when the response reports success.
 */
package ai.beans.isp.workers

import ai.beans.common.UserSession.UserSession
import ai.beans.isp.networking.getDriverInfo
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class ProfileUpdateWorker(appContext: Context, workerParams: WorkerParameters): CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {

        // Without an id, the work ends as successful and nothing is fetched.
        val driverId = inputData.getString("DRIVER_ID") ?: return Result.success()
        val env = getDriverInfo(driverId = driverId)

        if (env?.success == true)
            UserSession.saveDriverInfo(env.data!!)

        return Result.success()
    }
}
