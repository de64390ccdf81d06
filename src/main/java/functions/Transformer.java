package functions;

/**
 * Maps one value to another; TransformingSequence applies it to each element.
 */
public interface Transformer<T, R> {
    R transform(T value);
}
