/*
 * Uploads a stop-confirmation proof in the background. It parses the proof JSON and each image
 * JSON from the input data, deletes the local copy named by each image's local_url, keeps only
 * non-local images, and posts the proof. A thrown exception, a null response or an unsuccessful
 * response makes WorkManager retry. From the twelfth run on, it reports failure instead.
 * imageCleanup sends media-store URIs to the content resolver and everything else to
 * deleteLocalImage.
 */
package ai.beans.isp.workers

import ai.beans.common.networking.Envelope
import ai.beans.isp.fragment.stopConfirmation.StopConfirmationData
import ai.beans.isp.fragment.stopConfirmation.StopConfirmationImage
import ai.beans.isp.networking.postStopConfirmationData
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ProofUploadWorker(appContext: Context, workerParams: WorkerParameters) :
        CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // The key must be present, and only the first element of the array is read.
        val stopConfirmationJsonStr = inputData.getStringArray("PROOF_JSON")!![0]
        val stopConfirmationImgJsonStr = inputData.getStringArray("PROOF_IMAGES")

        var response: Envelope<StopConfirmationData>? = null
        var result = Result.success()
        try {
            MainScope().async(Dispatchers.IO) {
                val data = Gson().fromJson(
                        stopConfirmationJsonStr,
                        StopConfirmationData::class.java
                )

                stopConfirmationImgJsonStr?.forEach {
                    val image = Gson().fromJson(it, StopConfirmationImage::class.java)
                    data.images.add(image)
                    // Cleanup runs before the upload, whether or not the upload later succeeds.
                    image?.local_url?.let { localUrl -> imageCleanup(localUrl) }
                }
                // Only images that are no longer local are sent with the proof
                data.images = ArrayList(data.images.filter { !it.isLocal })
                response = postStopConfirmationData(data)
            }.await()
            // An envelope whose success flag is false is retried the same way as a missing
            // response.
            if (response == null || !response!!.success) {
                result = Result.retry()
            }
        } catch (e: Exception) {
            result = Result.retry()
        }
        // runAttemptCount is 0 on the first run, so from count 11 this replaces any result, even a
        // success.
        if (runAttemptCount > 10) {
            result = Result.failure()
        }
        return result
    }

    private fun deleteLocalImage(imageUrl: String) {
        // Only plain file paths are deleted. The delete is launched without waiting, so doWork may
        // return first.
        if (!imageUrl.startsWith("http:") && !imageUrl.startsWith("content:")) {
            MainScope().launch(Dispatchers.IO) {
                File(imageUrl).delete()
            }
        }
    }

    fun imageCleanup(imgUrl: String) {
        try {
            // Other content: URIs fall through to deleteLocalImage, which skips them.
            if (imgUrl.contains("content://media/external/images/media/")) {
                applicationContext.contentResolver.delete(Uri.parse(imgUrl), null, null)
            } else {
                deleteLocalImage(imgUrl)
            }
        } catch (e: Exception) {
            // Delete errors are only logged, so they never change the worker's result.
            Log.d("ProofUploadWorker", "Image Delete: ${e.message}")
        }
    }

}
