package sequence;

import functions.Transformer;

import java.util.Iterator;

import kotlin.sequences.Sequence;

import source.SourceSequence;
import source.TransformFunction;

public final class TransformingSequence<T, R> implements Sequence<R>
{
    /**
     * Creates a sequence which return the results of applying the given transformer function to the
     * values in the original sequence.
     * <p/>
     * The returned sequence is constrained to be only as long as the original sequence.
     *
     */
    public TransformingSequence(SourceSequence sourcesequence, TransformFunction transformfunction)
    {
        // Casts check only Sequence and Transformer at construction; type arguments go unchecked
        // until values are used.
        source = (Sequence<T>) sourcesequence;
        transformer = (Transformer<T, R>) transformfunction;
    }

    @Override
    public Iterator<R> iterator()
    {
        return new Iterator<R>() {

            // Each iterator() call opens a fresh source iterator, so traversal restarts from the
            // start of the source.
            final Iterator<T> iterator = source.iterator();

            @Override
            public final boolean hasNext()
            {
                return iterator.hasNext();
            }

            @Override
            public final void remove()
            {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

            @Override
            public final R next()
            {
                // The transformer runs lazily, once per next(); results are never cached.
                return transformer.transform(iterator.next());
            }

        };
    }

    public final Sequence<T> source;
    public final Transformer<T, R> transformer;
}
