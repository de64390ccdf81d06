package sequence;

import frame.SequenceHelperBase;

/**
 * Holds no members; it only places SequenceUtils under SequenceHelperBase.
 */
public class SequenceBase extends SequenceHelperBase {}
