/*
 * Holds the Android context, the shared BufferPool and the two reader keys, and builds capture
 * components from them on demand. Every method returns a new instance on each call, so nothing is
 * cached or shared between callers except the BufferPool.
 */
package net.wellenix.components.android.dvs.capture;

import android.content.Context;

import net.wellenix.components.mrzocr.DocumentReader;
import net.wellenix.components.mrzocr.DocumentReaderException;

public final
class ReaderFactory
{
    public final    Context        context;
    public final    BufferPool     callback;
    public final    String         pdf417Key;
    public final    String         mrzKey;
    
    public ReaderFactory(Context context, BufferPool callback, String pdf417Key, String mrzKey)
    {
        this.context   = context;
        this.callback  = callback;
        this.pdf417Key = pdf417Key;
        this.mrzKey    = mrzKey;
    }

    public
    HistogramScorer createHistogramScorer()
    {
        return new HistogramScorer();
    }
    
    public
    DocumentDetector createDocumentDetector()
    {
        return new DocumentDetector(context);
    }

    public
    FaceDetector createFaceDetector()
    {
        return new FaceDetector(context);
    }
    
    /**
     * Despite the get prefix, a fresh ClassificationModel is built on each call.
     */
    public
    ClassificationModel getClassifier()
    {
        return new ClassificationModel(context);
    }

    /**
     * Returns null when mrzKey is null or when creating or keying the reader throws
     * DocumentReaderException; the exception is only printed, so callers must check for null.
     */
    public MrzCaptureAnalyzer createMrzReader()
    {
        MrzCaptureAnalyzer result = null;

        if(mrzKey != null)
        {
            try
            {
                DocumentReader mrzReader = new DocumentReader(context);
                mrzReader.setupKey(mrzKey);

                result =
                    new MrzCaptureAnalyzer(
                        mrzReader,
                        callback);
            }
            catch(DocumentReaderException e)
            {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Same null rules as createMrzReader, using pdf417Key and the PDF417 reader's own exception
     * type.
     */
    public
    Pdf417Session createPdf417Reader()
    {
        Pdf417Session result = null;

        if(pdf417Key != null)
        {
            try
            {
                // The package name is spelled out because the imported DocumentReader is the MRZ
                // one.
                net.wellenix.components.pdf417.DocumentReader pdf417Reader = new net.wellenix.components.pdf417.DocumentReader(context);
                pdf417Reader.setupKey(pdf417Key);

                result =
                    new Pdf417Session(
                        pdf417Reader,
                        callback);
            }
            catch(net.wellenix.components.pdf417.DocumentReaderException e)
            {
                e.printStackTrace();
            }
        }

        return result;
    }
}
