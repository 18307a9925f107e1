/*
 * Pulls a value of type T out of a source of type S.
 */
package uk.drameza.panicbuttonpro.core;

public interface Extractor<S, T> {
    T extract(S source);
}
