/*
 * Keeps up to eight recycled byte arrays and eight recycled int arrays for reuse, with each set
 * guarded by its own array's lock. Recycling pushes a buffer into slot 0 and shifts older ones
 * toward the end. Obtaining removes the smallest buffer that fits and shifts later ones back, so
 * the occupied slots always form a prefix. Buffers handed out are not cleared and may be longer
 * than requested; a caller owns a buffer from obtain until it recycles it, and must not touch it
 * afterwards because another caller may receive it.
 */
package net.wellenix.components.android.dvs.capture;

/**
 * Class wraps queue of buffers to reduce GC pressure.
 */
public final class BufferPool {
    /**
     * Total length in bytes of the pooled byte arrays; recycling trims the pool while this exceeds
     * 4 MiB.
     */
    public int pooledByteCount = 0;
    /**
     * Total size of the pooled int arrays, counted as four bytes per element; recycling trims the
     * pool while this exceeds 16 MiB.
     */
    public int pooledIntCount = 0;
    /**
     * Slot 0 holds the most recently recycled buffer, and the first null slot ends the occupied
     * prefix.
     */
    public final byte[][] byteBuffers = new byte[8][];
    public final int[][] intBuffers = new int[8][];

    /**
     * Obtains byte buffer of specific size from the pool or allocates a new one when nothing found.
     */
    public final byte[] obtainBytes(int length) {
        synchronized (byteBuffers) {
            int index = -1;
            int minSize = Integer.MAX_VALUE;

            for (int i = 0; i < byteBuffers.length; i++) {
                // Relies on the prefix rule: no buffers sit after the first empty slot.
                if (byteBuffers[i] == null)
                    break;
                // Best fit: the smallest buffer at least length long wins, and among equal sizes
                // the strict comparison keeps the newest. Example: for length 100 with pooled
                // sizes 300, 120 and 500, the 120-byte buffer is taken.
                if (byteBuffers[i].length >= length && byteBuffers[i].length < minSize) {
                    index = i;
                    minSize = byteBuffers[i].length;
                }
            }

            if (index >= 0) {
                byte[] result = byteBuffers[index];
                // Closes the gap so the occupied slots stay contiguous.
                System.arraycopy(byteBuffers, index + 1, byteBuffers, index, byteBuffers.length - 1 - index);
                byteBuffers[byteBuffers.length - 1] = null;
                pooledByteCount -= result.length;
                return result;
            } else
                return new byte[length];
        }
    }

    /**
     * Recycles byte buffer. Drops the oldest buffers when the pool grows too large.
     */
    public final void recycleBytes(byte[] buffer) {
        synchronized (byteBuffers) {
            // When all eight slots are full, the oldest buffer falls off the end, so its size
            // leaves the total.
            if (byteBuffers[byteBuffers.length - 1] != null)
                pooledByteCount -= byteBuffers[byteBuffers.length - 1].length;
            System.arraycopy(byteBuffers, 0, byteBuffers, 1, byteBuffers.length - 1);
            byteBuffers[0] = buffer;
            pooledByteCount += buffer.length;

            // Drops buffers from the oldest end until the total is at most 4 MiB. The condition i
            // > 0 keeps the buffer just recycled, so a single 6 MiB buffer is still pooled.
            for (int i = byteBuffers.length - 1; i > 0 && pooledByteCount > 4 * 1024 * 1024; i --) {
                if (byteBuffers[i] != null) {
                    pooledByteCount -= byteBuffers[i].length;
                    byteBuffers[i] = null;
                }
            }
        }
    }

    /**
     * Obtains integer buffer of specific size from the pool or allocates a new one when nothing found.
     */
    public final int[] obtainInts(int length) {
        synchronized (intBuffers) {
            int index = -1;
            int minSize = Integer.MAX_VALUE;

            for (int i = 0; i < intBuffers.length; i++) {
                if (intBuffers[i] == null)
                    break;
                if (intBuffers[i].length >= length && intBuffers[i].length < minSize) {
                    index = i;
                    minSize = intBuffers[i].length;
                }
            }

            if (index >= 0) {
                int[] result = intBuffers[index];
                System.arraycopy(intBuffers, index + 1, intBuffers, index, intBuffers.length - 1 - index);
                intBuffers[intBuffers.length - 1] = null;
                // Int sizes are tracked in bytes, so a 1000-element array counts as 4000.
                pooledIntCount -= result.length * 4;
                return result;
            } else {
                return new int[length];
            }
        }
    }

    /**
     * Recycles integer buffer. Drops the oldest buffers when the pool grows too large.
     */
    public final void recycleInts(int[] buffer) {
        synchronized (intBuffers) {
            if (intBuffers[intBuffers.length - 1] != null)
                pooledIntCount -= intBuffers[intBuffers.length - 1].length * 4;
            System.arraycopy(intBuffers, 0, intBuffers, 1, intBuffers.length - 1);
            intBuffers[0] = buffer;

            pooledIntCount += buffer.length * 4;

            // Same trimming as recycleBytes, with a 16 MiB limit.
            for (int i = intBuffers.length - 1; i > 0 && pooledIntCount > 16 * 1024 * 1024; i --) {
                if (intBuffers[i] != null) {
                    pooledIntCount -= intBuffers[i].length * 4;
                    intBuffers[i] = null;
                }
            }
        }
    }

    public BufferPool() {
        this(0);
    }

    public BufferPool(int ignored) {}
}
