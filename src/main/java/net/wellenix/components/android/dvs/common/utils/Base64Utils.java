package net.wellenix.components.android.dvs.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Contains utils for working with Base64 encoding
 */
public class Base64Utils
{
    /**
     * Encodes the bitmap to the Base64 string.
     *
     * @param bitmap Bitmap for encoding.
     * @return Encoded in the form of a PNG Base64 string bitmap.
     * @throws IOException if the bitmap fails to be compressed into the stream
     */
    public static String encodeImage (final Bitmap bitmap) throws IOException
    {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        
        // PNG is lossless, so the quality value 100 is ignored; compress returns false when
        // encoding fails.
        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, output))
        {
            throw new IOException("Can't encode bitmap to Base64.");
        }
        
        // NO_WRAP keeps the whole string on one line with no line breaks.
        return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP);
    }
    
    /**
     * Decodes the bitmap from the Base64 string.
     *
     * @param base64Encoded Bitmap for decoding.
     * @return Decoded bitmap.
     * @throws IOException if decoded bitmap is unreadable or from Base64 string
     */
    public static Bitmap decodeImage (final String base64Encoded) throws IOException
    {
        try
        {
            final byte[] data = Base64.decode(base64Encoded, Base64.NO_WRAP);
            // decodeStream returns null rather than throwing when the bytes are not a readable
            // image.
            final Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data));
            
            if (bitmap == null)
            {
                throw new IOException("Can't encode bitmap from Base64.");
            }
            
            return bitmap;
        }
        catch (IllegalArgumentException e)
        {
            // Base64.decode throws IllegalArgumentException on malformed input; it is turned into
            // an IOException so callers handle one type.
            throw new IOException("Can't decode bitmap from Base64.", e);
        }
    }
}
