package app.draw;

/**
 * Style part: the edge router.
 */
public interface Router extends P.C.rZ {}
