/*
 * Combines TaskSource and ScheduledItem into one type and adds no members of its own.
 */
package unnamed;

public interface ScheduledTaskSource extends TaskSource, ScheduledItem
{
}
