/*
 * URI prefixes that the upload worker compares against proof image paths to choose how each image
 * is read.
 */
@file:JvmName("UploadImageWorkerKt")

package ai.beans.isp.workers

const val CONTENT_URI_IMAGES = "content://media/external/images/media/"

const val CONTENT_URI_MEDIA_OLDER =
    "content://com.android.providers.media.documents/document/"

const val CONTENT_URI_IMAGES_OLDER =
    "images/"

const val CONTENT_URI_MEDIA_PICKER =
    "content://media/picker/"
