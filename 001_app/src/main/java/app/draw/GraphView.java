package app.draw;

/** A view that shows a {@link ViewGraph}. */
public interface GraphView {
}
