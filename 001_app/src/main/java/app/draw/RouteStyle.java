package app.draw;

/**
 * Style part: the routing style.
 */
public interface RouteStyle extends P.C.rk {}
