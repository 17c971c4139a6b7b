package j$.util.stream;

import j$.util.Spliterator;
import j$.util.Spliterator$OfDouble;
import j$.util.Spliterator$OfInt;
import j$.util.Spliterator$OfLong;
import j$.util.function.Supplier;

/**
 * Factory for pipeline heads built over a spliterator or over a supplier of one.
 */
public final class StreamSupport {
    /**
     * Creates a new sequential or parallel {@code Stream} from a
     * {@code Spliterator}.
     *
     * @param spliterator a {@code Spliterator} describing the stream elements
     * @param parallel if {@code true} then the returned stream is a parallel
     *        stream; if {@code false} the returned stream is a sequential
     *        stream.
     * @return a new sequential or parallel {@code Stream}
     */
    public static Stream stream(Spliterator spliterator,
                                         boolean parallel) {
        // throws NullPointerException for a null spliterator
        spliterator.getClass();
        // The stream flags come from the spliterator's own characteristics.
        return new ReferencePipeline$Head(spliterator,
                                          StreamOpFlag.fromCharacteristics(spliterator), parallel);
    }

    /**
     * Creates a new sequential or parallel {@code Stream} from a
     * {@code Supplier} of {@code Spliterator}.
     *
     * @param <T> the type of stream elements
     * @param supplier a {@code Supplier} of a {@code Spliterator}
     * @param characteristics Spliterator characteristics of the supplied
     *        Spliterator
     * @param parallel if {@code true} then the returned stream is a parallel
     *        stream; if {@code false} the returned stream is a sequential
     *        stream.
     * @return a new sequential or parallel {@code Stream}
     */
    public static <T> Stream<T> stream(Supplier<? extends Spliterator<T>> supplier,
                                         int characteristics,
                                         boolean parallel) {
        // throws NullPointerException for a null supplier
        supplier.getClass();
        // The supplier is not called here. Only the characteristics bits inside
        // SPLITERATOR_CHARACTERISTICS_MASK are kept as flags.
        return new ReferencePipeline$Head(supplier,
                                          characteristics & StreamOpFlag.SPLITERATOR_CHARACTERISTICS_MASK,
                                          parallel);
    }

    /**
     * Creates a new sequential {@code DoubleStream} from a
     * {@code Spliterator$OfDouble}.
     *
     * @param spliterator a {@code Spliterator$OfDouble} describing the stream elements
     * @return a new sequential {@code DoubleStream}
     */
    public static DoubleStream doubleStream(Spliterator$OfDouble spliterator) {
        // Always sequential: unlike stream, there is no parallel argument and no explicit null
        // check.
        return new DoublePipeline$Head(spliterator,
                                       StreamOpFlag.fromCharacteristics(spliterator),
                                       false);
    }

    /**
     * Creates a new sequential {@code IntStream} from a
     * {@code Spliterator$OfInt}.
     *
     * @param spliterator a {@code Spliterator$OfInt} describing the stream elements
     * @return a new sequential {@code IntStream}
     */
    public static IntStream intStream(Spliterator$OfInt spliterator) {
        // Always sequential, the same as doubleStream.
        return new IntPipeline$Head(spliterator,
                                    StreamOpFlag.fromCharacteristics(spliterator),
                                    false);
    }

    /**
     * Creates a new sequential {@code LongStream} from a
     * {@code Spliterator$OfLong}.
     *
     * @param spliterator a {@code Spliterator$OfLong} describing the stream elements
     * @return a new sequential {@code LongStream}
     */
    public static LongStream longStream(Spliterator$OfLong spliterator) {
        // Always sequential, the same as doubleStream.
        return new LongPipeline$Head(spliterator,
                                     StreamOpFlag.fromCharacteristics(spliterator),
                                     false);
    }
}
