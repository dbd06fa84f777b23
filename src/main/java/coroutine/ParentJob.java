/*
 * A marker interface that adds no members to Job. JobImpl implements it and the job factories
 * return it.
 */
package coroutine;

public interface ParentJob extends Job {
}
