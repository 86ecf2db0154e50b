package app.draw;

/**
 * Style part: where edges anchor.
 */
public interface AnchorStyle extends P.C.Z_ {}
