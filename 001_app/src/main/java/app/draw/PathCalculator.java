package app.draw;

/**
 * Style part: the calculator of edge paths.
 */
public interface PathCalculator extends P.C.rl {}
