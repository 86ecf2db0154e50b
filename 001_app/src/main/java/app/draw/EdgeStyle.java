package app.draw;

/**
 * Style part: the style of edges.
 */
public interface EdgeStyle extends P.C.rL {}
