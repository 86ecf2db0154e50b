package app.draw;

/**
 * Style part: how selection shows.
 */
public interface SelectionStyle extends P.C.yY {}
