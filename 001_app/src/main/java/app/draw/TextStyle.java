package app.draw;

/**
 * Style part: the text style.
 */
public interface TextStyle extends P.C.bE {}
