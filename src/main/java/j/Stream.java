/*
 * Declares the reference-element stream contract on top of BaseStream, offering the operations
 * known from java.util.stream.Stream. Intermediate methods return another Stream or primitive
 * stream, and terminal ones return counts, optionals, arrays or collected results. Most parameters
 * and results use raw types, so the element type is checked only where generics are written, as in
 * allMatch, filter, map and the Collector form of collect.
 */
package j$.util.stream;

import j$.util.Optional;
import j$.util.function.BiConsumer;
import j$.util.function.BiFunction;
import j$.util.function.BinaryOperator;
import j$.util.function.Consumer;
import j$.util.function.Function;
import j$.util.function.IntFunction;
import j$.util.function.Predicate;
import j$.util.function.Supplier;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;
import java.util.Iterator;

public interface Stream<T> extends BaseStream {
   /**
    * allMatch takes Predicate<? super T> while anyMatch and noneMatch take a raw Predicate, so
    * only this one is checked against the element type.
    */
   boolean allMatch(Predicate<? super T> predicate);

   boolean anyMatch(Predicate predicate);

   Object collect(Supplier supplier, BiConsumer accumulator, BiConsumer combiner);

   <R, A> R collect(Collector<? super T, A, R> collector);

   long count();

   Stream distinct();

   Stream<T> filter(Predicate<? super T> predicate);

   Optional findAny();

   Optional findFirst();

   Stream flatMap(Function mapper);

   DoubleStream flatMapToDouble(Function mapper);

   IntStream flatMapToInt(Function mapper);

   LongStream flatMapToLong(Function mapper);

   void forEach(Consumer action);

   void forEachOrdered(Consumer action);

   Stream limit(long maxSize);

   <R> Stream<R> map(Function<? super T, ? extends R> mapper);

   DoubleStream mapToDouble(ToDoubleFunction mapper);

   IntStream mapToInt(ToIntFunction mapper);

   LongStream mapToLong(ToLongFunction mapper);

   Optional max(Comparator comparator);

   Optional min(Comparator comparator);

   boolean noneMatch(Predicate predicate);

   Stream peek(Consumer action);

   Optional reduce(BinaryOperator accumulator);

   Object reduce(Object identity, BinaryOperator accumulator);

   Object reduce(Object identity, BiFunction accumulator, BinaryOperator combiner);

   Stream skip(long n);

   Stream sorted();

   Stream sorted(Comparator comparator);

   Object[] toArray();

   Object[] toArray(IntFunction generator);

   @Override
   void close();

   /**
    * Redeclared from BaseStream with a raw Iterator result.
    */
   @Override
   Iterator iterator();
}
