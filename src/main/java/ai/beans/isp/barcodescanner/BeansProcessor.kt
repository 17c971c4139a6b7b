/*
 * Implements a Detector.Processor whose release and receiveDetections have empty bodies, so any
 * detections handed to it are dropped. builder makes a new instance on every call and stores it in
 * the companion, replacing the previous one.
 */
package ai.beans.isp.barcodescanner

import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode

class BeansProcessor<T> : Detector.Processor<T> {

    override fun release() {
    }

    override fun receiveDetections(p0: Detector.Detections<T>?) {
    }

    companion object{
        private lateinit var beansProcessor : BeansProcessor<Barcode>

        fun <T> builder(): BeansProcessor<Barcode> {
            beansProcessor = BeansProcessor<Barcode>()
            return beansProcessor
        }
    }
}
