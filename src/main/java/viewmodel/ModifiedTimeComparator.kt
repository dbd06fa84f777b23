/*
 * Orders files so that the most recently modified one comes first.
 */
package viewmodel

import java.io.File
import java.util.Comparator

/**
 * A [Comparator] that orders [File] objects by their last-modified time
 * in descending order (newest first).
 */
internal class ModifiedTimeComparator : Comparator<File> {
    
    override fun compare(o1: File, o2: File): Int {
        // The comparison is reversed: with o1 at 200 and o2 at 100, the result is negative, so the
        // newer file sorts first.
        return o2.lastModified().compareTo(o1.lastModified())
    }
}
