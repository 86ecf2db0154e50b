package P.C;

/**
 * Style part key: where edges anchor. Styles are registered under this type (see app.draw.StyleRegistry).
 */
public interface Z_ {
}
