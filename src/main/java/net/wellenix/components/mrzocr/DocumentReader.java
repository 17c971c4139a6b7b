package net.wellenix.components.mrzocr;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Document reader class. {@code DocumentReader} instance is required to process images and
 * extract document data.
 */
public class DocumentReader {
    static {
        // The native library must be loaded before any native method is called, including the
        // static version getters.
        System.loadLibrary("mrzocr_jni");
    }

    /**
     * Invalid document reader instance handle.
     */
    private final static long _INVALID_HANDLE = 0;

    /**
     * Instance of document reader.
     */
    private AtomicLong _handle = new AtomicLong(_INVALID_HANDLE);

    /**
     * Context of this document reader instance.
     */
    private final Context _context;

    /**
     * Initializes document reader instance.
     *
     * @param context Context. Used to access application assets. Can't be null.
     *
     * @throws NullPointerException Thrown if {@code context} is null.
     * @throws DocumentReaderException Thrown if some internal document reader error occurs.
     */
    public DocumentReader(Context context) throws DocumentReaderException {
        if (context == null) {
            throw new NullPointerException("'context' parameter can't be null.");
        }

        _context = context;

        // Copy model data to filesystem storage. This is virtualized
        // asset filesystem and can't be directly accessed by C/C++
        // libraries.
        final String modelName = "32430a73-ff0f-4f68-88e2-f2373975ad04.m";

        final String modelPath = copyDataFromAsset(context, modelName);

        // The handle is stored only after createNativeInstance returns. If that call throws, the
        // handle stays 0, so close() and finalize() on the partly built object do nothing.
        long handle = createNativeInstance(modelPath);

        // Could throw anyway before this, but lets be sure all is good internally.
        _handle.set(handle);
    }

    /**
     * Copies data from application assets to application working directory.
     *
     * @param context Context.
     * @return File path.
     */
    private static String copyDataFromAsset(Context context, String assetFile) {
        // The model is kept in a fixed subfolder of the app's private files directory. Every
        // reader instance shares it.
        File dir = new File(context.getFilesDir(), "net_wellenix_components_mrzocr");
        if (!dir.exists()){
            dir.mkdirs();
        }

        File modelFile = new File(dir, assetFile);
        // An existing file is reused as-is and its contents are not compared. The asset is
        // therefore copied only once per install.
        if (!modelFile.exists()) {
            InputStream is = null;
            FileOutputStream os = null;

            try {
                is = context.getAssets().open(assetFile);
                os = new FileOutputStream(modelFile);

                // Copies in 1 KB chunks until read() returns -1 at end of stream. Only the bytes
                // actually read in each pass are written.
                byte[] data = new byte[1024];
                int read;

                while (true) {
                    read = is.read(data);

                    if (read == -1) {
                        break;
                    }

                    os.write(data, 0, read);
                }

                os.flush();
            } catch (IOException e) {
                // Copy errors are printed and not rethrown, and the path is returned either way.
                e.printStackTrace();
                modelFile.delete();
            } finally {
                // Each stream is closed in its own try, so a failure closing one still lets the
                // other close.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return modelFile.getAbsolutePath();
    }

    // Native interface.

    /**
     * Constructs document reader native instance and returns its handle.
     *
     * @param modelFilePath Path to model filename.
     *
     * @return Non-zero handle if initialization succeeded.
     * @throws DocumentReaderException Thrown if some internal document reader error occurs.
     */
    private native long createNativeInstance(String modelFilePath) throws DocumentReaderException;

    /**
     * Destroys document reader instance.
     *
     * @param handle Document reader handle.
     */
    private native void destroyNativeInstance(long handle);

    /**
     * Returns reader major version.
     *
     * @return Reader major version.
     */
    public native static int nativeGetMajorVersion();

    /**
     * Returns reader minor version.
     *
     * @return Reader minor version.
     */
    public native static int nativeGetMinorVersion();

    /**
     * Returns reader build version.
     *
     * @return Reader build version.
     */
    public native static int nativeGetBuildVersion();

    /**
     * Sets up license key.
     *
     * @param handle Document reader handle.
     * @param keyData Byte array containing the binary license key.
     *
     * @throws DocumentReaderException Thrown if some internal document reader error occurs.
     */
    private native void nativeSetupKey(
            long handle,
            byte[] keyData) throws DocumentReaderException;

    /**
     * Processes image.
     *
     * @param handle Document reader handle.
     * @param data Image buffer.
     * @param width Image width.
     * @param height Image height.
     * @param stride Image stride (aka pitch).
     * @param format Image format.
     * @param regionXMin Region X Min coordinate.
     * @param regionYMin Region Y Min coordinate.
     * @param regionXMax Region X Max coordinate.
     * @param regionYMax Region Y Max coordinate.
     *
     * @return {@code MrzData} object.
     *
     * @throws DocumentReaderException Thrown if some internal document reader error occurs.
     */
    private native MrzData nativeProcessImage(
            long handle,
            byte[] data,
            int width,
            int height,
            int stride,
            EImageFormat format,
            float regionXMin,
            float regionYMin,
            float regionXMax,
            float regionYMax) throws DocumentReaderException;

    // .Native interface.

    /**
     * Returns document reader version string.
     *
     * @return Document reader version string.
     */
    public static String version() {
        // Locale.US keeps the digits ASCII whatever the device locale, producing a string such as
        // "1.2.3".
        return String.format(
                Locale.US,
                "%d.%d.%d",
                nativeGetMajorVersion(),
                nativeGetMinorVersion(),
                nativeGetBuildVersion());
    }

    /**
     * Closes document reader instance.
     */
    public void close() {
        // getAndSet swaps in 0 atomically, so only one caller receives the live handle. Repeated
        // or concurrent close() calls destroy the native instance at most once.
        long handle = this._handle.getAndSet(_INVALID_HANDLE);

        if (handle != _INVALID_HANDLE) {
            try {
                destroyNativeInstance(handle);
            } catch (Throwable t) {
                // Errors from the native destroy are printed and swallowed, so close() does not
                // throw and finalize() can still reach super.finalize().
                t.printStackTrace();
            }
        }
    }

    /**
     * Disposes {@code DocumentReader} object. Basically, calls {@code close}.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            // Calling close() here is harmless after an explicit close, because the handle is
            // already 0. The finally block makes sure super.finalize() runs even if close()
            // throws.
            close();
        } finally {
            super.finalize();
        }
    }

    /**
     * Processes image.
     *
     * @param data Image buffer.
     * @param width Image width.
     * @param height Image height.
     * @param stride Image stride (aka pitch).
     * @param format Image format.
     * @param regionXMin Region X Min coordinate.
     * @param regionYMin Region Y Min coordinate.
     * @param regionXMax Region X Max coordinate.
     * @param regionYMax Region Y Max coordinate.
     *
     * @return {@code MrzData} object.
     *
     * @throws DocumentReaderException Thrown if some internal document reader error occurs.
     */
    public MrzData processImage(
            byte[] data,
            int width,
            int height,
            int stride,
            EImageFormat format,
            float regionXMin,
            float regionYMin,
            float regionXMax,
            float regionYMax) throws DocumentReaderException {
        // The handle is read once and checked. A closed or never initialised reader is rejected
        // with IllegalStateException instead of passing 0 to native code.
        long handle = this._handle.get();

        if (handle == _INVALID_HANDLE) {
            throw new IllegalStateException("Document reader is not initialized.");
        }

        return nativeProcessImage(handle, data, width, height, stride, format, regionXMin, regionYMin, regionXMax, regionYMax);
    }

    /**
     * Sets up license key.
     *
     * @param key Base64 encoded license key.
     *
     * @throws DocumentReaderException Thrown if some internal document reader error occurs.
     */
    public void setupKey(String key) throws DocumentReaderException {
        // A null key is rejected before the handle check, so the argument error is reported first.
        if (key == null) {
            throw new NullPointerException("Parameter 'key' can't be null.");
        }

        long handle = this._handle.get();

        if (handle == _INVALID_HANDLE) {
            throw new IllegalStateException("Document reader is not initialized.");
        }

        byte[] data = null;

        try {
            // Malformed base64 raises IllegalArgumentException. It is rethrown as
            // DocumentReaderException, the same type the native setup throws.
            data = Base64.decode(key, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new DocumentReaderException("Invalid license key.");
        }

        // The native layer receives the decoded binary key, not the base64 text.
        nativeSetupKey(handle, data);
    }

    /**
     * Lists image formats supported by document reader.
     */
    public enum EImageFormat {
        /**
         * Grayscale.
         */
        GRAY,
        /**
         * Image format: R,G,B.
         */
        RGB,
        /**
         * Image format: B,G,R.
         */
        BGR,
        /**
         * Image format: R,G,B,Alpha.
         */
        RGBA,
        /**
         * Image format: B,G,R,Alpha.
         */
        BGRA,
    }
}
