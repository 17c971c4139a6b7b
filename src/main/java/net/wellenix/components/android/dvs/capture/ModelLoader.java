/*
 * Loads a model by name from the encrypted asset file and builds a TensorFlow Lite interpreter
 * from it with default options.
 */
package net.wellenix.components.android.dvs.capture;

import android.content.Context;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.tensorflow.lite.Interpreter;

public abstract
class ModelLoader
{
    public static
    Interpreter loadModel(Context context, String name) throws IOException
    {
        final byte[] modelBits = AssetCrypto.loadAsset(context, name);
        if(modelBits == null)
        {
            throw new IOException("Model '"+name+"' not found");
        }

        // A null result, from a missing item or an error, has already thrown above; the bytes are
        // copied into a direct buffer, which Interpreter accepts as an in-memory model.
        final ByteBuffer buffer = ByteBuffer.allocateDirect(modelBits.length);
        buffer.put(modelBits);

        final Interpreter.Options opts = new Interpreter.Options();

        return new Interpreter(buffer, opts);
    }
}
