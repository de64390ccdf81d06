package frame;

/**
 * Base of the sequence helpers (SequenceBase); they call none of its members.
 */
public class SequenceHelperBase {}
