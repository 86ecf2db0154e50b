package app.draw;

/**
 * Style part: the handler of edge bends.
 */
public interface BendHandler extends P.C.Jl {}
