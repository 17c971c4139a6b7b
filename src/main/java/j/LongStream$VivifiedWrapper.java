/*
 * Adapts a java.util.stream.LongStream to the j$.util.stream.LongStream interface by forwarding
 * every call to the held stream. Arguments of j$ functional types become platform types before the
 * call, either by taking the wrappedValue of a VivifiedWrapper argument or through the matching
 * $Wrapper.convert. Results that are streams, optionals, iterators or spliterators are wrapped
 * back through the matching convert methods. Each intermediate operation therefore returns a fresh
 * adapter around a new platform stream, and the single-use rule of platform streams carries over:
 * once a call has consumed the held stream, this adapter is spent too.
 */
package j$.util.stream;

import j$.util.LongSummaryStatistics;
import j$.util.Objects;
import j$.util.OptionalDouble;
import j$.util.OptionalLong;
import j$.util.PrimitiveIterator$OfLong;
import j$.util.PrimitiveIterator$OfLong$VivifiedWrapper;
import j$.util.Spliterator;
import j$.util.Spliterator$OfLong;
import j$.util.Spliterator$OfLong$VivifiedWrapper;
import j$.util.Spliterator$VivifiedWrapper;
import j$.util.function.BiConsumer;
import j$.util.function.BiConsumer$Wrapper;
import j$.util.function.LongBinaryOperator;
import j$.util.function.LongBinaryOperator$Wrapper;
import j$.util.function.LongConsumer;
import j$.util.function.LongConsumer$Wrapper;
import j$.util.function.LongFunction;
import j$.util.function.LongFunction$Wrapper;
import j$.util.function.LongPredicate$VivifiedWrapper;
import j$.util.function.LongToDoubleFunction$VivifiedWrapper;
import j$.util.function.LongToIntFunction$VivifiedWrapper;
import j$.util.function.LongUnaryOperator;
import j$.util.function.LongUnaryOperator$Wrapper;
import j$.util.function.ObjLongConsumer;
import j$.util.function.ObjLongConsumer$Wrapper;
import j$.util.function.Supplier;
import j$.util.function.Supplier$Wrapper;

import java.util.Iterator;

public final class LongStream$VivifiedWrapper implements LongStream {
   /**
    * Set once in the constructor; every method below delegates to it.
    */
   public final java.util.stream.LongStream wrappedValue;

   /**
    * Private so that instances come only from convert, which first handles null and streams that
    * are already wrapped.
    */
   private LongStream$VivifiedWrapper(java.util.stream.LongStream stream) {
      this.wrappedValue = stream;
   }

   /**
    * Returns null for null. A LongStream$Wrapper is unwrapped to the j$ stream it holds rather
    * than wrapped a second time; anything else gets a new adapter. For example, converting a
    * LongStream$Wrapper around j$ stream s returns s itself, so a round trip gives back the
    * original object.
    */
   public static LongStream convert(java.util.stream.LongStream stream) {
      if (stream == null) {
         return null;
      } else {
         return stream instanceof LongStream$Wrapper ? ((LongStream$Wrapper)stream).wrappedValue : new LongStream$VivifiedWrapper(stream);
      }
   }

   @Override
   public boolean allMatch(LongPredicate$VivifiedWrapper predicate) {
      // A null predicate is passed on as null rather than unwrapped, so the platform stream sees
      // exactly what the caller gave; otherwise the wrapper's inner platform predicate is used.
      return this.wrappedValue.allMatch(predicate == null ? null : predicate.wrappedValue);
   }

   @Override
   public boolean anyMatch(LongPredicate$VivifiedWrapper predicate) {
      return this.wrappedValue.anyMatch(predicate == null ? null : predicate.wrappedValue);
   }

   @Override
   public DoubleStream asDoubleStream() {
      return DoubleStream$VivifiedWrapper.convert(this.wrappedValue.asDoubleStream());
   }

   @Override
   public OptionalDouble average() {
      // Objects.convert turns the platform OptionalDouble into the j$ one; an empty stream gives
      // an empty optional.
      return Objects.convert(this.wrappedValue.average());
   }

   @Override
   public Stream boxed() {
      return Stream$VivifiedWrapper.convert(this.wrappedValue.boxed());
   }

   @Override
   public void close() {
      this.wrappedValue.close();
   }

   @Override
   public Object collect(Supplier supplier, ObjLongConsumer accumulator, BiConsumer combiner) {
      // All three callbacks go through their $Wrapper.convert so the platform collect can call
      // them; the returned container is whatever the supplier made.
      return this.wrappedValue.collect(Supplier$Wrapper.convert(supplier), ObjLongConsumer$Wrapper.convert(accumulator), BiConsumer$Wrapper.convert(combiner));
   }

   @Override
   public long count() {
      return this.wrappedValue.count();
   }

   @Override
   public LongStream distinct() {
      // Intermediate operations return convert of the new platform stream, giving a fresh adapter
      // rather than this one.
      return convert(this.wrappedValue.distinct());
   }

   @Override
   public boolean equals(Object other) {
      // Unwraps other when it is also this adapter type, so two adapters compare by their platform
      // streams; hashCode delegates the same way, which keeps the two consistent.
      return this.wrappedValue.equals(other instanceof LongStream$VivifiedWrapper ? ((LongStream$VivifiedWrapper)other).wrappedValue : other);
   }

   @Override
   public LongStream filter(LongPredicate$VivifiedWrapper predicate) {
      return convert(this.wrappedValue.filter(predicate == null ? null : predicate.wrappedValue));
   }

   @Override
   public OptionalLong findAny() {
      return Objects.convert(this.wrappedValue.findAny());
   }

   @Override
   public OptionalLong findFirst() {
      return Objects.convert(this.wrappedValue.findFirst());
   }

   @Override
   public LongStream flatMap(LongFunction mapper) {
      return convert(this.wrappedValue.flatMap(LongFunction$Wrapper.convert(mapper)));
   }

   @Override
   public void forEach(LongConsumer action) {
      this.wrappedValue.forEach(LongConsumer$Wrapper.convert(action));
   }

   @Override
   public void forEachOrdered(LongConsumer action) {
      this.wrappedValue.forEachOrdered(LongConsumer$Wrapper.convert(action));
   }

   @Override
   public int hashCode() {
      return this.wrappedValue.hashCode();
   }

   @Override
   public boolean isParallel() {
      return this.wrappedValue.isParallel();
   }

   @Override
   public PrimitiveIterator$OfLong longIterator() {
      // Converts the platform PrimitiveIterator.OfLong from iterator(); the separate iterator()
      // method below returns the platform iterator without any conversion.
      return PrimitiveIterator$OfLong$VivifiedWrapper.convert(this.wrappedValue.iterator());
   }

   @Override
   public LongStream limit(long maxSize) {
      return convert(this.wrappedValue.limit(maxSize));
   }

   @Override
   public LongStream map(LongUnaryOperator mapper) {
      return convert(this.wrappedValue.map(LongUnaryOperator$Wrapper.convert(mapper)));
   }

   @Override
   public DoubleStream mapToDouble(LongToDoubleFunction$VivifiedWrapper mapper) {
      return DoubleStream$VivifiedWrapper.convert(this.wrappedValue.mapToDouble(mapper == null ? null : mapper.wrappedValue));
   }

   @Override
   public IntStream mapToInt(LongToIntFunction$VivifiedWrapper mapper) {
      return IntStream$VivifiedWrapper.convert(this.wrappedValue.mapToInt(mapper == null ? null : mapper.wrappedValue));
   }

   @Override
   public Stream mapToObj(LongFunction mapper) {
      return Stream$VivifiedWrapper.convert(this.wrappedValue.mapToObj(LongFunction$Wrapper.convert(mapper)));
   }

   @Override
   public OptionalLong max() {
      return Objects.convert(this.wrappedValue.max());
   }

   @Override
   public OptionalLong min() {
      return Objects.convert(this.wrappedValue.min());
   }

   @Override
   public boolean noneMatch(LongPredicate$VivifiedWrapper predicate) {
      return this.wrappedValue.noneMatch(predicate == null ? null : predicate.wrappedValue);
   }

   @Override
   public BaseStream onClose(Runnable closeHandler) {
      // The result is typed and wrapped as BaseStream, not LongStream, because it goes through
      // BaseStream$VivifiedWrapper.convert.
      return BaseStream$VivifiedWrapper.convert(this.wrappedValue.onClose(closeHandler));
   }

   @Override
   public LongStream parallelLongStream() {
      // Calls the platform parallel() but keeps the LongStream type; parallel() at the end gives
      // the same platform call typed as BaseStream.
      return convert(this.wrappedValue.parallel());
   }

   @Override
   public LongStream peek(LongConsumer action) {
      return convert(this.wrappedValue.peek(LongConsumer$Wrapper.convert(action)));
   }

   @Override
   public long reduce(long identity, LongBinaryOperator op) {
      // The identity is passed unchanged, and for an empty stream the platform reduce returns it;
      // for example, reduce(0, sum) over no elements gives 0.
      return this.wrappedValue.reduce(identity, LongBinaryOperator$Wrapper.convert(op));
   }

   @Override
   public OptionalLong reduce(LongBinaryOperator op) {
      return Objects.convert(this.wrappedValue.reduce(LongBinaryOperator$Wrapper.convert(op)));
   }

   @Override
   public LongStream sequentialLongStream() {
      return convert(this.wrappedValue.sequential());
   }

   @Override
   public LongStream skip(long n) {
      return convert(this.wrappedValue.skip(n));
   }

   @Override
   public LongStream sorted() {
      return convert(this.wrappedValue.sorted());
   }

   @Override
   public Spliterator$OfLong longSpliterator() {
      return Spliterator$OfLong$VivifiedWrapper.convert(this.wrappedValue.spliterator());
   }

   @Override
   public long sum() {
      return this.wrappedValue.sum();
   }

   @Override
   public LongSummaryStatistics summaryStatistics() {
      this.wrappedValue.summaryStatistics();
      // The platform statistics are computed and then dropped: this method always throws an Error,
      // so it never returns, and the stream is consumed by then.
      throw new Error("Java 8+ API desugaring (library desugaring) cannot convert from java.util.LongSummaryStatistics");
   }

   @Override
   public long[] toArray() {
      return this.wrappedValue.toArray();
   }

   @Override
   public BaseStream unordered() {
      return BaseStream$VivifiedWrapper.convert(this.wrappedValue.unordered());
   }

   @Override
   public Iterator iterator() {
      // The cast selects the BaseStream iterator(); the raw java.util.Iterator is returned
      // unwrapped, unlike longIterator.
      return ((java.util.stream.BaseStream) this.wrappedValue).iterator();
   }

   @Override
   public Spliterator spliterator() {
      return Spliterator$VivifiedWrapper.convert(((java.util.stream.BaseStream) this.wrappedValue).spliterator());
   }

   @Override
   public BaseStream sequential() {
      return BaseStream$VivifiedWrapper.convert(((java.util.stream.BaseStream) this.wrappedValue).sequential());
   }

   @Override
   public BaseStream parallel() {
      return BaseStream$VivifiedWrapper.convert(((java.util.stream.BaseStream) this.wrappedValue).parallel());
   }
}
