package app.draw;

/** A view that shows a {@link ViewGraph}. */
interface GraphView {
}
