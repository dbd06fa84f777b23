package mosaic;

import android.renderscript.Int2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Triangulation {

    /**
     * Compares two point indices by the x coordinate of their points
     */
    public static int compareByX(List xys, Integer i1, Integer i2)
    {
        // sort descending
        return ((Int2)xys.get(i2)).x - ((Int2)xys.get(i1)).x;
    }

    /**
     * Calculate the circumcircle around 3 points
     */
    public static Circumcircle circumcircle(List<Int2> xys, int n1, int n2, int n3)
    {
        // n1, n2 and n3 index into xys. The center is where the perpendicular bisectors of
        // segments 1-2 and 2-3 meet.
        int x1 = xys.get(n1).x;
        int y1 = xys.get(n1).y;
        int x2 = xys.get(n2).x;
        int y2 = xys.get(n2).y;
        int x3 = xys.get(n3).x;
        int y3 = xys.get(n3).y;
        float cy = 0.0f, cx = 0.0f, radiusSquared = 0.0f;
        float m1 = 0.0f, m2 = 0.0f;
        float midx12 = 0.0f, midx23 = 0.0f, midy12 = 0.0f, midy23 = 0.0f;

        int dy12 = Math.abs(y1 - y2);
        int dy23 = Math.abs(y2 - y3);

        // Trivial cases, one of the line segments is parallel with the X-Axis
        if (dy12 <= 0)
        {
            // Segment 1-2 is horizontal, so its bisector is the vertical line x = cx, and cy comes
            // from the bisector of 2-3. For (0,0), (2,0), (0,2) this gives cx = 1, cy = 1 and
            // radiusSquared = 2.
            cx = (x1 + x2)/2.0f;
            cy = -((float)(x3 - x2)/(y3 - y2))*(cx - (x3 + x2)/2.0f) + (y3 + y2)/2.0f;
        }
        else if (dy23 <= 0)
        {
            // Segment 2-3 is horizontal, so cx is fixed by its midpoint and cy comes from the
            // bisector of 1-2.
            cx = (x3 + x2)/2.0f;
            cy = (y1 + y2)/2.0f + -((float)(x2 - x1)/(y2 - y1))*(cx - (x1 + x2)/2.0f);
        }
        else // neither is parallel to the X-Axis
        {
            // slopes of the perpendicular bisectors
            m1 = -((float)(x2 - x1)/(y2 - y1));
            m2 = -((float)(x3 - x2)/(y3 - y2));

            // segment midpoints
            midx12 = (x1 + x2)/2.0f;
            midx23 = (x3 + x2)/2.0f;
            midy12 = (y1 + y2)/2.0f;
            midy23 = (y3 + y2)/2.0f;

            // intersection of the two bisectors
            cx = (m1*midx12 - m2*midx23 + midy23 - midy12)/(m1 - m2);

            // use the bisector of the segment with the larger y extent
            if (dy12 > dy23)
            {
                // A larger y extent gives a smaller slope, so errors in cx grow less when cy is
                // computed.
                cy = m1*(cx - midx12) + midy12;
            }
            else
            {
                cy = m2*(cx - midx23) + midy23;
            }
        }

        // Point 2 lies on the circle, so its distance to the center is the radius.
        radiusSquared= (cx-x2)*(cx-x2) + (cy-y2)*(cy-y2);
        return new Circumcircle (n1, n2, n3, cx, cy, radiusSquared);
    }

    /**
     * Go through the edge list and remove any duplicate edges
     */
    public static void removeDuplicateEdges(ArrayList<Integer> edgeList)
    {
        // Edges are stored as consecutive index pairs, so the list must have even length. The last
        // edge is compared with every earlier edge in either direction. On a match both copies are
        // removed.
        int n = edgeList.size();
        while( n > 0)
        {
            // clamp to the current list size
            while(n > edgeList.size())
                n--;

            if (n<=0)break;

            int p1 = edgeList.get(n-1);
            int p2 = edgeList.get(n-2);
            n -= 2;

            for (int m=n; m>0; m-=2)
            {
                int p3 = edgeList.get(m-1);
                int p4 = edgeList.get(m-2);

                // Coincident?
                if ( ((p1==p3) && (p2==p4)) ||
                        ((p1==p4) && (p2==p3)) )
                {
                    // Higher positions are removed first, so m-1 and m-2 still point at the
                    // matched edge.
                    if(n+1 < edgeList.size())
                        edgeList.remove(n+1);
                    edgeList.remove(n);

                    if(m-1 < edgeList.size())
                        edgeList.remove(m-1);

                    edgeList.remove(m-2);

                    break;
                }
            }
        }
    }

    /**
     * Calculate the super triangle that contains all the points
     */
    public static Int2[] superTriangle(List<Int2> xys)
    {
        // Callers must pass at least one point, because an empty list leaves the min and max at
        // their sentinels.
        int n = xys.size() - 1;
        int xmin = Integer.MAX_VALUE;
        int ymin = Integer.MAX_VALUE;
        int xmax = Integer.MIN_VALUE;
        int ymax = Integer.MIN_VALUE;

        // Find the enclosing boundry box for these points..
        for (; n >= 0; n--)
        {
            Int2 xy = xys.get(n);
            if(xy.x<xmin) xmin = xy.x;
            if(xy.x>xmax) xmax = xy.x;
            if(xy.y<ymin) ymin = xy.y;
            if(xy.y>ymax) ymax = xy.y;
        }

        // Calculate the enclosing (super bounding) triangle:
        float dx = xmax-xmin;
        float dy = ymax-ymin;
        // Example: points spanning 0..100 on both axes give (-1950,-50), (50,2050) and (2050,-50).
        float dmax = (dx>dy) ? dx : dy;
        float xmid = xmin+(dx * 0.5f);
        float ymid = ymin+(dy * 0.5f);

        // a triangle far larger than the bounding box
        return new Int2[]
                {
                        new Int2((int)(xmid-20.0f*dmax), (int)(ymid-dmax)),
                        new Int2((int)xmid, (int)(ymid+20.0f*dmax)),
                        new Int2((int)(xmid+20.0f*dmax), (int)(ymid-dmax))
                };
    }

    /**
     * Find the triangulation for this list of points and return the point indices
     * of the triangles, three per triangle. The super triangle points are appended to the list.
     */
    public static List<Integer> triangulate(List<Int2> xys)
    {
        // This appends the three super triangle points to xys, so the caller's list grows by 3.
        // Returned indices are always below n.
        final int n = xys.size();
        if (n < 3)
            return new ArrayList<>();

        // make an array of indices sorted by x, descending
        Integer[] indices = new Integer[n];
        for(int i = n -1;i>=0;i--)
            indices[i] = i;
        // The indices are sorted descending and read from the end, so points are inserted in
        // ascending x.
        Arrays.sort(indices, new IndexXComparator(xys));

        // create a supertriangle...
        Int2[] superTriangle = superTriangle(xys);

        // add supertriangle into the list at indices n, n+1 and n+2
        xys.add(superTriangle[0]);
        xys.add(superTriangle[1]);
        xys.add(superTriangle[2]);

        // prime the circumcircles:
        ArrayList<Circumcircle> cArray = new ArrayList<>();
        // The super triangle contains every point, so its circle seeds the search.
        Circumcircle c = circumcircle(xys, n , n+1, n+2);
        cArray.add(c);

        // completed faces
        ArrayList<Circumcircle> fArray = new ArrayList<Circumcircle>();

        // edge cache
        ArrayList<Integer> eArray = new ArrayList<Integer>();

        // insert the points in order of ascending x
        int i = n-1;
        // Runs for i = n-1 down to 0. The post-decrement ends the loop after i = 0.
        do
        {
            int k = indices[i];

            // Iterating backwards means remove(j) shifts only entries already visited.
            for (int j=cArray.size()-1; j>=0; --j)
            {
                c = cArray.get(j);

                float dx = xys.get(k).x - c.centerX;
                // the vertex lies right of the circumcircle, so no later vertex can lie inside it
                if (dx > 0.0f && (dx * dx) > c.radiusSquared)
                {
                    fArray.add(c);

                    cArray.remove(j);
                    continue;
                }

                float dy = xys.get(k).y - c.centerY;
                // Points within this small tolerance of the circle count as inside. A NaN distance
                // also counts as inside, because the comparison is negated.
                if (!(((dx * dx) + (dy * dy) - c.radiusSquared) > 0.00000095367431640625f))
                {
                    // the vertex lies inside the circumcircle: keep the triangle's edges
                    // and drop the triangle
                    eArray.add(c.vertexA);
                    // Edges A-B, B-C and C-A are stored as index pairs.
                    eArray.add(c.vertexB);
                    eArray.add(c.vertexB);
                    eArray.add(c.vertexC);
                    eArray.add(c.vertexC);
                    eArray.add(c.vertexA);
                    cArray.remove(j);
                }
            }

            // delete all doubly specified edges from the edge buffer
            removeDuplicateEdges(eArray);

            // form new triangles from the remaining edges and the current vertex
            int m = eArray.size();
            while (m > 0)
            {
                int p2 = eArray.get(m-1);
                m -= 2;
                // Each boundary edge joined to vertex k forms one new triangle.
                c = circumcircle(xys, eArray.get(m), p2, k);
                cArray.add(c);
            }

            eArray.clear();
        } while(i-- != 0);

        // Circles never closed by the sweep are final too.
        for (i=cArray.size()-1; i>=0; --i)
            fArray.add(cArray.get(i));

        cArray.clear();
        ArrayList<Integer> vOut = new ArrayList<>();
        for (i=fArray.size()-1; i>=0; --i)
        {
            // Don't output faces that include any super triangle vertex
            c = fArray.get(i);
            // Indices n, n+1 and n+2 are super triangle vertices.
            if ((c.vertexA<n) && (c.vertexB<n) && (c.vertexC<n))
            {
                vOut.add(c.vertexA);
                vOut.add(c.vertexB);
                vOut.add(c.vertexC);
            }
        }

        return vOut;
    }

    /**
     * Holds a triangle's vertex indices with its circumcircle. The radius is kept squared so the
     * containment tests need no square root.
     */
    public static class Circumcircle {
        public int vertexA;
        public int vertexB;
        public int vertexC;
        public float centerX;               // circumcircle center x
        public float centerY;               // circumcircle center y
        public float radiusSquared;         // squared circumcircle radius

        public Circumcircle(int vertexA, int vertexB, int vertexC, float centerX, float centerY, float radiusSquared) {
            this.vertexA = vertexA;
            this.vertexB = vertexB;
            this.vertexC = vertexC;
            this.centerX = centerX;
            this.centerY = centerY;
            this.radiusSquared = radiusSquared;
        }
    }

}
