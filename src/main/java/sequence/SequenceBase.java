package sequence;

import frame.FrameBuilder;

/**
 * Holds no members; it only places SequenceUtils under FrameBuilder.
 */
public class SequenceBase extends FrameBuilder {}
