package app.draw;

/**
 * Style part: the style of labels.
 */
public interface LabelStyle extends P.C.J0 {}
