package app.draw;

/**
 * Style part: the style of nodes.
 */
public interface NodeStyle extends P.C.s3 {}
