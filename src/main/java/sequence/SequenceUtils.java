/*
 * Empty link that lets SequenceExtensions inherit the static helpers of SequenceBuilders.
 */
package sequence;

public class SequenceUtils extends SequenceBuilders {}
