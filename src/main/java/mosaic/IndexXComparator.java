/*
 * Orders point indices by the x coordinate of the points they name, descending, through
 * Triangulation.compareByX.
 */
package mosaic;

import java.util.Comparator;
import java.util.List;

public final class IndexXComparator implements Comparator {

    public final List points;

    public IndexXComparator(List points) {
        this.points = points;
    }

    @Override
    public final int compare(Object i1, Object i2) {
        return Triangulation.compareByX(points, (Integer)i1, (Integer)i2);
    }
}
