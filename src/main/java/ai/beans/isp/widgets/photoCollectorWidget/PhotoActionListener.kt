/*
 * Callbacks a photo row raises to add, remove, enlarge or describe an image.
 */
package ai.beans.isp.widgets.photoCollectorWidget

interface PhotoActionListener {
    fun addImage()
    fun removeImage(position: Int?)
    fun showFullImage(imagePath: String?, position: Int?)
    fun showImageInfo(position: Int?)
}
