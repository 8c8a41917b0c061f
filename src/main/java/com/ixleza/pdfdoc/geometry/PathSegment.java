/*
 * Models one step of a vector path as an action plus an ordered list of points. The action is a
 * move, a straight line, a curve given by one control point and an end point, or a close. Segments
 * are built only through the static factories, which pass each action's points to the private
 * constructor. A sequence of segments becomes drawing operations by walking it in order and
 * handing each segment its predecessor, because a curve's start point is the previous segment's
 * destination; each curve is raised to a cubic one on the way out. Message and toString text comes
 * from a string table filled once in the static initializer.
 */
package com.ixleza.pdfdoc.geometry;

import com.ixleza.internals.reflection.ReflectionUtil;
import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.generating.rendering.PdfPathOperation;
import com.ixleza.pdfdoc.generating.shapes.PdfPath;
import com.ixleza.products.AtalaInternal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Represents an action supported on a path
 *
 */
@AtalaInternal
public class PathSegment implements Serializable
{
    private static final long serialVersionUID = 1;

    /**
     * Copies the varargs into a new list sized to match, so close() gets an empty list and a curve
     * gets its control point at index 0 and its end point at index 1.
     */
    private PathSegment( PathAction action, PdfPoint... points )
    {
        setAction(action);
        // create and populate the points array
        setPoints(new ArrayList<PdfPoint>(points.length));
        for ( PdfPoint point : points )
            getPoints().add(point);
    }


    /**
     * Holds one point for MOVE and LINE, two for CURVE and none for CLOSE, as the factories build
     * them.
     */
    private List<PdfPoint> points;

    /**
     * Returns the live list rather than a copy, so adding or changing points through it alters
     * this segment, its equality and its hash.
     */
    public final List<PdfPoint> getPoints()
    {
        return points;
    }

    private final void setPoints( List<PdfPoint> value )
    {
        points = value;
    }

    private PathAction action;

    public final PathAction getAction()
    {
        return action;
    }

    private final void setAction( PathAction value )
    {
        action = value;
    }

    /** Get the actual destination point - for a Move or a Line, this is the only point. For a Curve, this is
     * the second point (the first point is the curve control point). For any other action an exception is thrown.
     */

    public PdfPoint getDestinationPoint()
    {
        // A CLOSE segment lands in the throwing branch, so a curve that directly follows a close
        // cannot find its start point in toPdfPathOperation.
        if (getAction() == PathAction.CURVE)
            return getPoints().get(1);
        else if (getAction() == PathAction.LINE
                || getAction() == PathAction.MOVE)
            return getPoints().get(0);
        else
            throw new PdfException(strings[0]);
    }

    public static PathSegment moveTo( PdfPoint point )
    {
        return new PathSegment(PathAction.MOVE, point);
    }

    public static PathSegment moveTo( double x, double y )
    {
        return new PathSegment(PathAction.MOVE, new PdfPoint(x, y));
    }

    public static PathSegment lineTo( PdfPoint point )
    {
        return new PathSegment(PathAction.LINE, point);
    }

    public static PathSegment lineTo( double x, double y )
    {
        return new PathSegment(PathAction.LINE, new PdfPoint(x, y));
    }

    public static PathSegment close()
    {
        return new PathSegment(PathAction.CLOSE);
    }

    public static PathSegment curveTo( PdfPoint controlPoint, PdfPoint endPoint )
    {
        return new PathSegment(PathAction.CURVE, controlPoint, endPoint);
    }

    @Override
    public String toString()
    {
        // Builds the text as a prefix from the string table, then one formatted entry per point
        // with its x and y, then the action name; a close segment prints only the prefix and the
        // action.
        StringBuilder sb = new StringBuilder();
        sb.append(strings[2]);
        for (PdfPoint point : getPoints())
        {
            sb.append(String.format(strings[3], point.getX(), point.getY()));
        }
        sb.append(getAction());

        return sb.toString();
    }

    @Override
    public boolean equals( Object obj )
    {
        // When the conversion yields null, the objects are treated as unequal.
        PathSegment other = ReflectionUtil.as(obj, PathSegment.class);
        if (other == null)
            return false;

        if (other.getAction() != getAction())
            return false;
        if (other.getPoints().size() != getPoints().size())
            return false;

        // Points are compared pairwise in order with the primitive operators, so the same points
        // in another order are unequal, 0.0 matches -0.0, and a NaN coordinate never matches.
        for (int i = 0; i < getPoints().size(); i++)
        {
            if ((other.getPoints().get(i).getX() != getPoints().get(i)
                    .getX())
                    || (other.getPoints().get(i).getY() != getPoints().get(
                            i).getY()))
                return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(getAction(), getPoints());
    }

    /**
     * Takes the point two thirds of the way from an end point toward the quadratic control point,
     * the standard rule for raising a quadratic curve to a cubic of the same shape; for example,
     * end (0,0) and control (3,6) give (2,4).
     */
    private static PdfPoint toCubicControlPoint( PdfPoint startPoint,
            PdfPoint controlPoint )
    {
        InterpolatedPoint interpolatedPoint = InterpolatedPoint.lerp(startPoint.getX(),
                startPoint.getY(), controlPoint.getX(), controlPoint
                        .getY(), 2.0 / 3.0);
        return new PdfPoint(interpolatedPoint.getX(), interpolatedPoint
                .getY());
    }

    /**
     * Turns this segment into one drawing operation. lastSegment is read only for CURVE, where it
     * must be a MOVE, LINE or CURVE segment because its destination is the curve's start point.
     */
    public PdfPathOperation toPdfPathOperation( PathSegment lastSegment )
    {
        PdfPathOperation pdfPathOperation;
        switch (this.getAction())
        {
        case MOVE:
            pdfPathOperation = PdfPathOperation.moveTo(this
                    .getPoints().get(0));
            break;
        case LINE:
            pdfPathOperation = PdfPathOperation.lineTo(this
                    .getPoints().get(0));
            break;
        // The arguments are the first cubic control point (derived from the start point), the
        // second (derived from the end point), then the end point; changing their order changes
        // the curve.
        case CURVE:
            // just creating a 3d order bezier out of a 2nd order one
            pdfPathOperation = PdfPathOperation.curveTo(toCubicControlPoint(lastSegment
                            .getDestinationPoint(), this.getPoints().get(0)),
                     toCubicControlPoint(this.getPoints().get(1), this
                            .getPoints().get(0)), this.getPoints()
                            .get(1));
            break;
        case CLOSE:
            pdfPathOperation = PdfPathOperation.close();
            break;
        default:
            // Reached for any action not handled above, with the action's name appended to the
            // message.
            throw new PdfException(strings[1] + this.getAction().toString());
        }
        return pdfPathOperation;
    }


    /**
     * Uses the same mapping as the overload above, except that every output point goes through the
     * transform; the cubic control points are derived from the untransformed points and
     * transformed afterwards.
     */
    public PdfPathOperation toPdfPathOperation( PathSegment lastSegment,
            PdfTransform transform )
    {
        PdfPathOperation pdfPathOperation;
        switch (this.getAction())
        {
        case MOVE:
            pdfPathOperation = PdfPathOperation.moveTo(transform.transform(this
                    .getPoints().get(0)));
            break;
        case LINE:
            pdfPathOperation = PdfPathOperation.lineTo(transform.transform(this
                    .getPoints().get(0)));
            break;
        case CURVE:
            // just creating a 3d order bezier out of a 2nd order one
            pdfPathOperation = PdfPathOperation.curveTo(transform.transform(toCubicControlPoint(lastSegment
                            .getDestinationPoint(), this.getPoints().get(0))),
                    transform.transform(toCubicControlPoint(this
                            .getPoints().get(1), this
                            .getPoints().get(0))), transform.transform(this.getPoints()
                            .get(1)));
            break;
        case CLOSE:
            pdfPathOperation = PdfPathOperation.close();
            break;
        default:
            throw new PdfException(strings[4] + this.getAction().toString());
        }
        return pdfPathOperation;
    }


    /**
     * Appends one operation per segment, in order, to the path's own operation list and returns
     * that same path. A CURVE first in the sequence gets a null predecessor and cannot be
     * converted, so the sequence has to begin with a segment that has a destination.
     */
    public static PdfPath appendToPdfPath(PdfPath path, Iterable<PathSegment> segments)
    {
        PathSegment lastSegment = null;
        for (PathSegment segment : segments)
        {
            path.getPathOperations().add(segment.toPdfPathOperation(lastSegment));
            lastSegment = segment;
        }
        return path;
    }

    /**
     * Performs the same walk as appendToPdfPath, but adds transformed operations to the given
     * list, which is mutated and returned.
     */
    public static ArrayList<PdfPathOperation> appendToPdfPathWithTransform(ArrayList<PdfPathOperation> list, PdfTransform t, Iterable<PathSegment> segments)
    {
        PathSegment lastSegment = null;
        for (PathSegment segment : segments)
        {
            list.add(segment.toPdfPathOperation(lastSegment, t));
            lastSegment = segment;
        }
        return list;
    }

    /**
     * Returns a new segment with its points transformed and the curve kept in its two-point form.
     * CLOSE has no points, so the same instance is returned.
     */
    public PathSegment transform(PdfTransform t)
    {
        PathSegment pathSegment;
        switch (this.getAction())
        {
        case MOVE:
            pathSegment = moveTo(t.transform(getPoints().get(0)));
            break;
        case LINE:
            pathSegment = lineTo(t.transform(getPoints().get(0)));
            break;
        case CURVE:
            pathSegment = curveTo(t.transform(getPoints().get(0)), t.transform(getPoints()
                    .get(1)));
            break;
        case CLOSE:
            pathSegment = this;
            break;
        default:
            throw new PdfException(strings[5] + this.getAction().toString());
        }
        return pathSegment;
    }

    /**
     * Holds the private copies of strings used in the class methods
     */
    private static final String[] strings;
    static {
        // Fills the table one slot per pass of the outer loop. The first pass, with nextCase -1,
        // takes the default branch and stores slot 0; each numbered case then stores the next
        // slot; case 4 stores slot 5 and publishes the array to strings.
        String[] decoded = new String[6];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int nextCase = -1;
        outer: while (true) {
            int currentCase = nextCase;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int limit = length;
            char[] buffer = chars;
            int checkLength;
            if (length <= 1) {
                checkLength = 0;
            } else {
                checkLength = 1;
            }
            // Alternates through checkLength. While it is 0 and characters remain, one character
            // is XORed with a key chosen by its position modulo 5; when it is 1, the buffer is
            // tested for completion.
            while (true) {
                if (checkLength == 0 && position < limit) {
                    char[] work = buffer;
                    int offset = position;
                    while (true) {
                        char c = work[offset];
                        int key;
                        switch (position % 5) {
                            case 0:
                                key = 52;
                                break;
                            case 1:
                                key = 22;
                                break;
                            case 2:
                                key = 24;
                                break;
                            case 3:
                                key = 119;
                                break;
                            default:
                                key = 8;
                                break;
                        }
                        work[offset] = (char) (c ^ key);
                        position++;
                        if ((limit = limit) != 0) {
                            break;
                        }
                        work = buffer;
                        offset = limit;
                    }
                    checkLength = 1;
                    continue;
                }
                if ((limit = limit) <= position) {
                    // Once every character is processed, the buffer becomes an interned string
                    // that is stored in the current slot before the pass advances.
                    String value = new String(buffer).intern();
                    int offset = limit;
                    switch (currentCase) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            nextCase = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            nextCase = 2;
                            continue outer;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            encoded = "";
                            nextCase = 3;
                            continue outer;
                        case 3:
                            target[index] = value;
                            target = decoded;
                            index = 5;
                            encoded = "";
                            nextCase = 4;
                            continue outer;
                        case 4:
                            target[index] = value;
                            strings = decoded;
                            break outer;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            nextCase = 0;
                            continue outer;
                    }
                }
                checkLength = 0;
            }
        }
    }


}
