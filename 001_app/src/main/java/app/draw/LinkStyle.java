package app.draw;

/**
 * Style part: the style of links between edges.
 */
public interface LinkStyle extends P.C.rN {}
