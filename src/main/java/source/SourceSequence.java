package source;

import kotlin.sequences.Sequence;

/**
 * A sequence that TransformingSequence reads its elements from.
 */
public interface SourceSequence<T> extends Sequence<T> {}
