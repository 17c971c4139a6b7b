package ai.beans.common.widgets.camera

import ai.beans.isp.utils.ObservableData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped hand-over of the photos CameraFragment takes; each capture is read once.
 */
class CameraCaptureResults : ViewModel() {
    class ImageResult(val imageFile: String)

    val imageCaptureResult = MutableLiveData<ObservableData<ImageResult>>()
}
