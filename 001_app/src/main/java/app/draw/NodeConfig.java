package app.draw;

/**
 * Holds the parts of a single named configuration.
 */
public final class NodeConfig {

    /**
     * The name of the configuration.
     */
    final String name;
    /**
     * Every part is optional; parts missing from the map used to build this stay null.
     */
    qN renderer;
    r8 state;
    Ex portConfig;
    s4 style;
    Cc editor;
    qH decorator;
    yh handler;
    JI labeler;
    P1 shape;
    Jf sizing;
    Fv border;
    public P.C.P.M model;
    E9 layout;
    A refresher;
    Cx tooltip;
    Ps extras;
    y1 userData;

    NodeConfig(String name) {
        this.name = name;
    }
}
