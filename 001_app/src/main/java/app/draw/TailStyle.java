package app.draw;

/**
 * Style part: the tails of edges.
 */
public interface TailStyle extends P.C.L1 {}
