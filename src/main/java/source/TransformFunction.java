package source;

import functions.Transformer;

/**
 * The transformer that TransformingSequence applies to each element of its source.
 */
public interface TransformFunction<T, R> extends Transformer<T, R> {}
