package app.draw;

/**
 * An element that takes its style from a named style configuration (see {@link StyleRegistry}).
 * It counts how often it was refreshed after a new configuration was attached. The static part
 * holds the style part key types, looked up by name once.
 */
public class Configurable {

    static Class nodeStyleClass;
    static Class edgeStyleClass;
    static Class linkStyleClass;
    static Class labelStyleClass;
    static Class sizeStyleClass;
    static Class pathCalculatorClass;
    static Class lineStyleClass;
    static Class textStyleClass;
    static Class anchorStyleClass;
    static Class routeStyleClass;
    static Class bendHandlerClass;
    static Class decoratorStyleClass;
    static Class selectionStyleClass;
    static Class arrowStyleClass;
    static Class tailStyleClass;
    static Class routerClass;

    private StyleConfig attached;
    private int refreshes;

    /** Loads a style part key type by name; a missing one is a broken installation. */
    static Class findClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static StyleConfig getAttached(Configurable styleable) {
        return styleable.attached;
    }

    static void attach(Configurable styleable, StyleConfig config) {
        styleable.attached = config;
    }

    /** Takes up the attached configuration's styles. */
    public void refresh() {
        refreshes++;
    }

    public String getStyleName() {
        return attached == null ? null : attached.name;
    }

    public int getRefreshes() {
        return refreshes;
    }
}
