package app.draw;

/**
 * Style part: the decorations.
 */
public interface DecoratorStyle extends P.C.sA {}
