package app.draw;

/**
 * Style part: the arrows of edges.
 */
public interface ArrowStyle extends P.C.w {
    /** Sets the arrows of the styled element. */
    void apply(Configurable styleable);
}
