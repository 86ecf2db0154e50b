package app.draw;

/**
 * Style part: the sizes of elements.
 */
public interface SizeStyle extends P.C.sc {}
