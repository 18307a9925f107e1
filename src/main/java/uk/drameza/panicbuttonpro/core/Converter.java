/*
 * One-way transformation from a source value of type S to type T.
 */
package uk.drameza.panicbuttonpro.core;

public interface Converter<S, T> {
    T convert(S source);
}
