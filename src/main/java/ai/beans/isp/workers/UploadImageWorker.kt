/*
 * Uploads one stop-confirmation image as a WorkManager job and returns a JSON record of the
 * upload. doWork reads the image path and type from its input data and calls the private
 * uploadImage on the IO dispatcher. When the envelope reports success, doWork builds a
 * StopConfirmationImage that holds the server URL and the local path. uploadImage decides how to
 * read the image from the form of its path and its type, sends it as a multipart part, and deletes
 * local proof files once the upload succeeds. Unsuccessful responses and exceptions ask
 * WorkManager to retry.
 */
package ai.beans.isp.workers

import ai.beans.common.networking.Envelope
import ai.beans.common.utils.getImgRotation
import ai.beans.isp.fragment.stopConfirmation.StopConfirmationImage
import ai.beans.isp.networking.uploadImage
import ai.beans.isp.pojo.ImageUploadResponse
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.GsonBuilder
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class UploadImageWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {

        val stopId = inputData.getString("STOP_ID")
        val path = inputData.getString("IMAGE_PATH") // local_url
        val imageType = inputData.getString("IMAGE_TYPE") // type
        val gson = GsonBuilder().create()
        // Declared outside the async lambda because the lambda assigns it and the success check
        // below reads it after await.
        var response: Envelope<ImageUploadResponse>? = null

        var result = try {
            // await suspends doWork until the upload finishes, so response is set before it is
            // checked. Any exception, including the one from !! when the path or type is null,
            // reaches the catch and becomes a retry.
            MainScope().async(Dispatchers.IO) {
                response =
                    path?.let { localUrlResponse ->
                        imageType?.let {
                            uploadImage(
                                localUrlResponse,
                                it
                            )
                        }
                    }!!
            }.await()

            if (response != null && response!!.success) {
                val data = response!!.data

                val proofImages = StopConfirmationImage().apply {
                    // valueOf throws on a string that is not an enum constant name, and the catch
                    // turns that into a retry.
                    type = StopConfirmationImage.ImageType.valueOf(imageType!!)
                    when (type) {
                        // Proof photos keep the server's medium_url, while signatures keep the
                        // plain url.
                        StopConfirmationImage.ImageType.proof -> url = data?.medium_url
                        StopConfirmationImage.ImageType.signature -> url = data?.url
                        null -> {}
                    }
                    // Keeping the local path lets the reader of the output match the server URL to
                    // the image it queued.
                    local_url = path
                }
                val proofImageTaskForDB = gson.toJson(proofImages, StopConfirmationImage::class.java)

                val output_successData = workDataOf("PROOF_IMAGES" to proofImageTaskForDB)

                Result.success(output_successData)
            } else {
                Result.retry()
            }

        } catch (exception: Exception) {
            Result.retry()
        }

        // runAttemptCount starts at 0, so the run where it reaches 11 (the twelfth run) reports
        // failure in place of the result computed above.
        if (runAttemptCount > 10) {
            result = Result.failure()
        }

        return result
    }

    private suspend fun uploadImage(path: String, imageType: String): Envelope<ImageUploadResponse> {
        val file =
            if (path.contains("content")) {
                getImageFileFromUri(path)
            } else {
                File(path)
            }
        Log.d("PATH", path)
        // A proof from the media-store images URI is sent as raw bytes with the resolver's MIME
        // type. A proof from the picker or the documents provider is decoded and re-encoded.
        // Anything else, such as any signature, is streamed from the file as it is.
        val requestFile =
            if (imageType == StopConfirmationImage.ImageType.proof.toString() && (path.contains(
                    CONTENT_URI_IMAGES
                ) || path.contains(CONTENT_URI_IMAGES_OLDER))
            ) {
                getRequestBodyFromUri(path)
            } else if (imageType == StopConfirmationImage.ImageType.proof.toString() && (path.contains(
                    CONTENT_URI_MEDIA_PICKER
                ) || path.contains(CONTENT_URI_MEDIA_OLDER))
            ) {
                file.getImageAsRequestBody()
            } else {
                file.asRequestBody("image/*".toMediaTypeOrNull())
            }

        val uploadFile = MultipartBody.Part.createFormData("image", file.name, requestFile)
        val uploadResponse = uploadImage(uploadFile)
        // Only proof files are deleted. For a content URI, this removes the copy made by
        // getImageFileFromUri and leaves the source untouched.
        if (imageType == StopConfirmationImage.ImageType.proof.toString() && uploadResponse.success) {
            try {
                file.delete()
            } catch (e: Exception) {
                Log.d("UploadImageWorker", "Image Delete: ${e.message}")
            }
        }
        return uploadResponse
    }

    /**
     * The whole image is held in memory. It is rotated by the orientation from getImgRotation and
     * then re-encoded as JPEG at quality 40.
     */
    private fun File.getImageAsRequestBody(): RequestBody {
        val inputStream = this.inputStream()
        var bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
        val orientation = getImgRotation(this.path)
        bitmap =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, orientation, true)
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        return byteArray.toRequestBody("image/*".toMediaTypeOrNull())
    }

    private fun getImageFileFromUri(uriPath: String): File {
        val uri: Uri = Uri.parse(uriPath)
        val inputStream = applicationContext.contentResolver.openInputStream(uri)
        // The random UUID in the name keeps parallel uploads from overwriting each other's copies.
        // If the resolver returns no stream, the file is left empty.
        val imageFile = File(
            applicationContext.getExternalFilesDir(null),
            "${UUID.randomUUID()}" + "_BeansMapperImage.jpg"
        )
        imageFile.outputStream().use { output ->
            inputStream?.copyTo(output)
        }
        inputStream?.close()
        return imageFile
    }

    private fun getRequestBodyFromUri(uriPath: String): RequestBody {
        val contentResolver = applicationContext.contentResolver
        val uri = Uri.parse(uriPath)
        val mimeType = contentResolver.getType(uri)
        // The whole stream is read into memory. A null stream throws, and doWork turns that into a
        // retry.
        return contentResolver.openInputStream(uri)
            ?.use { inputStream ->
                val byteArray = inputStream.readBytes()
                byteArray.toRequestBody("image/$mimeType".toMediaTypeOrNull())
            } ?: throw Exception("Unable to process image for upload") }
}
