package app.draw;

/**
 * A segment of a path: two end points. An end point that is free moves with a drag; one that is
 * fixed (attached to a node) stays where it is.
 */
final class SegmentPoints {

    /** One end of a segment. */
    static final class End {
        private final double x;
        private final double y;
        private final boolean free;

        End(double x, double y, boolean free) {
            this.x = x;
            this.y = y;
            this.free = free;
        }

        /** The x of this end after a drag by dx. */
        double x(double dx) {
            return free ? x + dx : x;
        }

        /** The y of this end after a drag by dy. */
        double y(double dy) {
            return free ? y + dy : y;
        }
    }

    private final End start;
    private final End end;

    SegmentPoints(End start, End end) {
        this.start = start;
        this.end = end;
    }

    static End start(SegmentPoints segment) {
        return segment.start;
    }

    static End end(SegmentPoints segment) {
        return segment.end;
    }
}
