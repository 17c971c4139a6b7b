package net.wellenix.components.pdf417;

import android.content.Context;
import android.util.Base64;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Document reader class. {@code DocumentReader} instance is required to process images and
 * extract document data.
 */
public class DocumentReader {
    static {
        // The native library must be loaded before any native method is called, including the
        // static version getters.
        System.loadLibrary("pdf417_jni");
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
     * @param context Context. Can't be null.
     *
     * @throws NullPointerException Thrown if {@code context} is null.
     * @throws DocumentReaderException Thrown if some internal document reader error occurs.
     */
    public DocumentReader(Context context) throws DocumentReaderException  {
        if (context == null) {
            throw new NullPointerException("'context' parameter can't be null.");
        }

        _context = context;

        // The handle is stored only after createNativeInstance returns. If that call throws, the
        // handle stays 0, so close() and finalize() on the partly built object do nothing.
        long handle = createNativeInstance();

        // Could throw anyway before this, but lets be sure all is good internally.
        _handle.set(handle);
    }

    // Native interface.

    /**
     * Constructs document reader native instance and returns its handle.
     *
     * @return Non-zero handle if initialization succeeded.
     * @throws DocumentReaderException Thrown if some internal document reader error occurs.
     */
    private native long createNativeInstance() throws DocumentReaderException;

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
     *
     * @return {@code PDF417Data} object.
     *
     * @throws DocumentReaderException Thrown if some internal document reader error occurs.
     */
    private native PDF417Data nativeProcessImage(
        long handle,
        byte[] data,
        int width,
        int height,
        int stride,
        EImageFormat format) throws DocumentReaderException;

    /**
     * Resets reader stateful result aggregator.
     *
     * @param handle Document reader handle.
     */
    private native void nativeReset(
        long handle);

    // .Native interface.

    /**
     * Returns document reader version string.
     *
     * @return Document reader version string.
     */
    public static String version() {
        // Formats as major.minor.build, for example "1.2.3".
        return String.format(
            "%d.%d.%d",
            nativeGetMajorVersion(),
            nativeGetMinorVersion(),
            nativeGetBuildVersion());
    }

    /**
     * Closes document reader instance.
     */
    public void close() {
        // getAndSet swaps in 0 atomically, so repeated or concurrent close() calls destroy the
        // native instance at most once.
        long handle = this._handle.getAndSet(_INVALID_HANDLE);

        if (handle != _INVALID_HANDLE) {
            try {
                destroyNativeInstance(handle);
            } catch(Throwable t) {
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
     *
     * @return {@code PDF417Data} object.
     *
     * @throws DocumentReaderException Thrown if some internal document reader error occurs.
     */
    public PDF417Data processImage(
        byte[] data,
        int width,
        int height,
        int stride,
        EImageFormat format) throws DocumentReaderException {
        // A closed or never initialised reader is rejected with IllegalStateException instead of
        // passing 0 to native code.
        long handle = this._handle.get();

        if (handle  == _INVALID_HANDLE)
        {
            throw new IllegalStateException("Document reader is not initialized.");
        }

        return nativeProcessImage(handle, data, width, height, stride, format);
    }

    /**
     * Resets reader stateful result aggregator.
     */
    public void reset() {
        // Clears results aggregated across earlier processImage calls, so the next image starts
        // fresh. This also throws IllegalStateException once the reader is closed.
        long handle = this._handle.get();

        if (handle  == _INVALID_HANDLE)
        {
            throw new IllegalStateException("Document reader is not initialized.");
        }

        nativeReset(handle);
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

        if (handle  == _INVALID_HANDLE)
        {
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
