package P.C;

/**
 * Style part key: the handler of edge bends. Styles are registered under this type (see app.draw.StyleRegistry).
 */
public interface Jl {
}
