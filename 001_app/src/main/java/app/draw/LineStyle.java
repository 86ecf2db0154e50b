package app.draw;

/**
 * Style part: the line style.
 */
public interface LineStyle extends P.C.Lt {}
