package P.C;

/**
 * Style part key: the decorations. Styles are registered under this type (see app.draw.StyleRegistry).
 */
public interface sA {
}
