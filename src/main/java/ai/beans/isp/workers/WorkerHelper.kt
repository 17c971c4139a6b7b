/*
 * Builds WorkManager one-time requests for the app's background jobs and enqueues them singly, as
 * a unique replaceable job, or as a chain. Each builder adds a connected-network constraint and
 * passes its arguments as string input data under fixed keys. RouteStop and StopConfirmationData
 * are first turned into JSON with Gson. The enqueue helpers get WorkManager from
 * IspApplication.context, so they must run only after that context is set, or the !! throws.
 */
package ai.beans.isp.workers

import ai.beans.isp.application.IspApplication
import ai.beans.isp.fragment.stopConfirmation.StopConfirmationData
import ai.beans.isp.fragment.stopConfirmation.StopConfirmationImage
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.routesdb.RouteStop

import androidx.work.ArrayCreatingInputMerger
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.google.gson.Gson

import java.util.ArrayList
import java.util.concurrent.TimeUnit

var REFRESH_WORKER_ID = "1"
var REFRESH_PROFILE_ID = "2"

/**
 * The worker gets the stop as JSON under STOP_INFO and the status as its toString text under
 * STOP_STATUS. Gson turns a null routeStop into the text null.
 */
fun createRouteStopWorker(routeStop: RouteStop?, newStatus: RouteStopStatus): OneTimeWorkRequest {
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    val json = Gson().toJson(routeStop)

    return OneTimeWorkRequestBuilder<UpdateRouteStopWorker>().setInputData(
        workDataOf(
            "STOP_INFO" to json,
            "STOP_STATUS" to newStatus.toString()
        )
    ).setConstraints(constraints).build()
}

/**
 * Runs no sooner than one minute after being enqueued, and then only once a network connection is
 * available.
 */
fun createRouteStopsRefreshWorker(): OneTimeWorkRequest {
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    return OneTimeWorkRequestBuilder<RouteStopsRefreshWorker>().setConstraints(constraints)
        .setInitialDelay(1, TimeUnit.MINUTES).build()
}

fun createProfileUpdateWorker(id: String): OneTimeWorkRequest {
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    return OneTimeWorkRequestBuilder<ProfileUpdateWorker>().setInputData(workDataOf("DRIVER_ID" to id))
        .setConstraints(constraints).build()
}

/**
 * The image is passed as a path string, not as bytes, together with the stop id and the type name.
 */
fun createImageUploadWorker(stopId: String, image: String, type: StopConfirmationImage.ImageType): OneTimeWorkRequest {
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    return OneTimeWorkRequestBuilder<UploadImageWorker>()
        .setInputData(workDataOf("STOP_ID" to stopId, "IMAGE_PATH" to image, "IMAGE_TYPE" to type.toString()))
        .setConstraints(constraints)
        .build()
}

/**
 * ArrayCreatingInputMerger collects the outputs of prerequisite requests, such as image uploads
 * placed ahead of it in a chain, into arrays per key. Values from several parents are therefore
 * kept rather than overwritten.
 */
fun createProofUploadWorker(stopId: String, proof: StopConfirmationData): OneTimeWorkRequest {
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    val proofDataJson = Gson().toJson(proof)

    return OneTimeWorkRequestBuilder<ProofUploadWorker>()
        .setInputData(
            workDataOf(
                "STOP_ID" to stopId,
                "PROOF_JSON" to proofDataJson
            )
        )
        .setConstraints(constraints)
        .setInputMerger(ArrayCreatingInputMerger::class.java)
        .build()
}


/**
 * The second request starts only after the first succeeds; if the first fails or is cancelled, the
 * second does not run.
 */
fun enqueChainedWorkers(first: OneTimeWorkRequest, second: OneTimeWorkRequest) {
    WorkManager.getInstance(IspApplication.context!!).beginWith(first).then(second).enqueue()
}

fun enqueChainedWorkers(
    workers: ArrayList<OneTimeWorkRequest>,
    second: OneTimeWorkRequest,
    id: String
) {
    // The requests in workers may run in parallel, and second starts only after every one of them
    // has succeeded.
    WorkManager.getInstance(IspApplication.context!!).beginWith(workers).then(second).enqueue()
}

fun enqueWorker(workRequest: OneTimeWorkRequest) {
    WorkManager.getInstance(IspApplication.context!!).enqueue(workRequest)
}

/**
 * REPLACE cancels any pending or running work under the same name and enqueues this request in its
 * place.
 */
fun enqueUniqueWorker(workId: String, workRequest: OneTimeWorkRequest) {
    WorkManager.getInstance(IspApplication.context!!)
        .enqueueUniqueWork(workId, ExistingWorkPolicy.REPLACE, workRequest)
}
