/*
 * Keeps named style configurations and attaches them to Configurable objects. Each configuration
 * is a StyleConfig holding one component per style Class. Callers build a map from Class to
 * component, register it under a name with addConfig, and then read single components with
 * getConfig or bind the whole configuration with attachConfig. createDefaultMap supplies the two
 * components that addConfig requires. Each Class key is resolved lazily through
 * Configurable.findClass and cached in a static field of Configurable, so addConfig and getConfig
 * compare against the same Class objects.
 */
package app.draw;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class StyleRegistry {

    /**
     * Holds only the stock bend handler and path calculator set in the initializer below; it is
     * never put in configs, so the name-based methods cannot reach it.
     */
    private final StyleConfig defaultConfig = new StyleConfig("DEFAULT");

    {
        defaultConfig.bendHandler = new DefaultBendHandler();
        defaultConfig.pathCalculator = new DefaultPathCalculator();
    }
    /**
     * Maps a configuration name to its StyleConfig; addConfig with an existing name replaces the
     * earlier entry.
     */
    Map configs = new HashMap();
    /**
     * A read-only live view of the map's keys: names added or removed later show up in it without
     * rebuilding the set, while callers cannot change the registry through it.
     */
    Set configNames = Collections.unmodifiableSet(configs.keySet());

    /**
     * Returns a fresh mutable map holding just the two components that addConfig insists on, so a
     * caller can add more entries and pass it on without failing its checks.
     */
    public Map createDefaultMap() {
        Map m = new HashMap();
        // Resolves the Class once, stores it in Configurable's static field and reuses it on later
        // calls; the same pattern repeats throughout this class.
        Class cls = Configurable.bendHandlerClass;
        if (cls == null) {
            Configurable.bendHandlerClass = cls = Configurable.findClass("P.C.Jl");
        }
        m.put(cls, new DefaultBendHandler());
        cls = Configurable.pathCalculatorClass;
        if (cls == null) {
            Configurable.pathCalculatorClass = cls = Configurable.findClass("P.C.rl");
        }
        m.put(cls, new DefaultPathCalculator());
        return m;
    }
    /**
     * Reads every known style component out of map by its Class key. A key with no entry leaves
     * that component null, and a value of the wrong type fails the cast with a ClassCastException.
     */
    public void addConfig(String name, Map map) {
        // The new StyleConfig stays local until the checks pass, so a rejected map leaves any
        // configuration already registered under name untouched.
        StyleConfig config = new StyleConfig(name);
        Class cls = Configurable.nodeStyleClass;
        if (cls == null) {
            Configurable.nodeStyleClass = cls = Configurable.findClass("P.C.s3");
        }
        config.nodeStyle = (NodeStyle) map.get(cls);
        cls = Configurable.edgeStyleClass;
        if (cls == null) {
            Configurable.edgeStyleClass = cls = Configurable.findClass("P.C.rL");
        }
        config.edgeStyle = (EdgeStyle) map.get(cls);
        cls = Configurable.linkStyleClass;
        if (cls == null) {
            Configurable.linkStyleClass = cls = Configurable.findClass("P.C.rN");
        }
        config.linkStyle = (LinkStyle) map.get(cls);
        cls = Configurable.labelStyleClass;
        if (cls == null) {
            Configurable.labelStyleClass = cls = Configurable.findClass("P.C.J0");
        }
        config.labelStyle = (LabelStyle) map.get(cls);
        cls = Configurable.sizeStyleClass;
        if (cls == null) {
            Configurable.sizeStyleClass = cls = Configurable.findClass("P.C.sc");
        }
        config.sizeStyle = (SizeStyle) map.get(cls);
        cls = Configurable.pathCalculatorClass;
        if (cls == null) {
            Configurable.pathCalculatorClass = cls = Configurable.findClass("P.C.rl");
        }
        config.pathCalculator = (PathCalculator) map.get(cls);
        cls = Configurable.lineStyleClass;
        if (cls == null) {
            Configurable.lineStyleClass = cls = Configurable.findClass("P.C.Lt");
        }
        config.lineStyle = (LineStyle) map.get(cls);
        cls = Configurable.textStyleClass;
        if (cls == null) {
            Configurable.textStyleClass = cls = Configurable.findClass("P.C.bE");
        }
        config.textStyle = (TextStyle) map.get(cls);
        cls = Configurable.anchorStyleClass;
        if (cls == null) {
            Configurable.anchorStyleClass = cls = Configurable.findClass("P.C.Z_");
        }
        config.anchorStyle = (AnchorStyle) map.get(cls);
        cls = Configurable.routeStyleClass;
        if (cls == null) {
            Configurable.routeStyleClass = cls = Configurable.findClass("P.C.rk");
        }
        config.routeStyle = (RouteStyle) map.get(cls);
        cls = Configurable.bendHandlerClass;
        if (cls == null) {
            Configurable.bendHandlerClass = cls = Configurable.findClass("P.C.Jl");
        }
        config.bendHandler = (BendHandler) map.get(cls);
        cls = Configurable.decoratorStyleClass;
        if (cls == null) {
            Configurable.decoratorStyleClass = cls = Configurable.findClass("P.C.sA");
        }
        config.decoratorStyle = (DecoratorStyle) map.get(cls);
        cls = Configurable.selectionStyleClass;
        if (cls == null) {
            Configurable.selectionStyleClass = cls = Configurable.findClass("P.C.yY");
        }
        config.selectionStyle = (SelectionStyle) map.get(cls);
        cls = Configurable.arrowStyleClass;
        if (cls == null) {
            Configurable.arrowStyleClass = cls = Configurable.findClass("P.C.w");
        }
        config.arrowStyle = (ArrowStyle) map.get(cls);
        cls = Configurable.tailStyleClass;
        if (cls == null) {
            Configurable.tailStyleClass = cls = Configurable.findClass("P.C.L1");
        }
        config.tailStyle = (TailStyle) map.get(cls);
        cls = Configurable.routerClass;
        if (cls == null) {
            Configurable.routerClass = cls = Configurable.findClass("P.C.rZ");
        }
        config.router = (Router) map.get(cls);
        // Only the path calculator and the bend handler are mandatory; every other component may
        // be absent.
        if (config.pathCalculator == null) {
            throw new IllegalArgumentException("Need PathCalculator instance!");
        }
        if (config.bendHandler == null) {
            throw new IllegalArgumentException("Need BendHandler instance!");
        }
        // Registers the configuration only after validation; HashMap.put replaces a previous
        // configuration of the same name.
        configs.put(name, config);
    }
    /**
     * Returns the component of the named configuration whose Class key is type. Returns null when
     * the name is unknown, when no key matches, or when that component was never supplied.
     */
    public Object getConfig(String name, Class type) {
        Class cls;
        StyleConfig config = (StyleConfig) configs.get(name);
        if (config == null) {
            return null;
        }
        cls = Configurable.nodeStyleClass;
        if (cls == null) {
            Configurable.nodeStyleClass = cls = Configurable.findClass("P.C.s3");
        }
        // Keys are compared with ==, so type must be the exact cached Class object; a subclass of
        // a style type matches nothing and yields null.
        if (type == cls) {
            return config.nodeStyle;
        }
        cls = Configurable.edgeStyleClass;
        if (cls == null) {
            Configurable.edgeStyleClass = cls = Configurable.findClass("P.C.rL");
        }
        if (type == cls) {
            return config.edgeStyle;
        }
        cls = Configurable.linkStyleClass;
        if (cls == null) {
            Configurable.linkStyleClass = cls = Configurable.findClass("P.C.rN");
        }
        if (type == cls) {
            return config.linkStyle;
        }
        cls = Configurable.labelStyleClass;
        if (cls == null) {
            Configurable.labelStyleClass = cls = Configurable.findClass("P.C.J0");
        }
        if (type == cls) {
            return config.labelStyle;
        }
        cls = Configurable.sizeStyleClass;
        if (cls == null) {
            Configurable.sizeStyleClass = cls = Configurable.findClass("P.C.sc");
        }
        if (type == cls) {
            return config.sizeStyle;
        }
        cls = Configurable.pathCalculatorClass;
        if (cls == null) {
            Configurable.pathCalculatorClass = cls = Configurable.findClass("P.C.rl");
        }
        if (type == cls) {
            return config.pathCalculator;
        }
        cls = Configurable.lineStyleClass;
        if (cls == null) {
            Configurable.lineStyleClass = cls = Configurable.findClass("P.C.Lt");
        }
        if (type == cls) {
            return config.lineStyle;
        }
        cls = Configurable.textStyleClass;
        if (cls == null) {
            Configurable.textStyleClass = cls = Configurable.findClass("P.C.bE");
        }
        if (type == cls) {
            return config.textStyle;
        }
        cls = Configurable.anchorStyleClass;
        if (cls == null) {
            Configurable.anchorStyleClass = cls = Configurable.findClass("P.C.Z_");
        }
        if (type == cls) {
            return config.anchorStyle;
        }
        cls = Configurable.routeStyleClass;
        if (cls == null) {
            Configurable.routeStyleClass = cls = Configurable.findClass("P.C.rk");
        }
        if (type == cls) {
            return config.routeStyle;
        }
        cls = Configurable.bendHandlerClass;
        if (cls == null) {
            Configurable.bendHandlerClass = cls = Configurable.findClass("P.C.Jl");
        }
        if (type == cls) {
            return config.bendHandler;
        }
        cls = Configurable.decoratorStyleClass;
        if (cls == null) {
            Configurable.decoratorStyleClass = cls = Configurable.findClass("P.C.sA");
        }
        if (type == cls) {
            return config.decoratorStyle;
        }
        cls = Configurable.selectionStyleClass;
        if (cls == null) {
            Configurable.selectionStyleClass = cls = Configurable.findClass("P.C.yY");
        }
        if (type == cls) {
            return config.selectionStyle;
        }
        cls = Configurable.arrowStyleClass;
        if (cls == null) {
            Configurable.arrowStyleClass = cls = Configurable.findClass("P.C.w");
        }
        if (type == cls) {
            return config.arrowStyle;
        }
        cls = Configurable.tailStyleClass;
        if (cls == null) {
            Configurable.tailStyleClass = cls = Configurable.findClass("P.C.L1");
        }
        if (type == cls) {
            return config.tailStyle;
        }
        cls = Configurable.routerClass;
        if (cls == null) {
            Configurable.routerClass = cls = Configurable.findClass("P.C.rZ");
        }
        if (type == cls) {
            return config.router;
        }
        return null;
    }
    /**
     * Package access only; returns the default configuration that the public name-based methods
     * cannot see.
     */
    StyleConfig getDefaultConfig() {

        return defaultConfig;
    }
    /**
     * Binds the named configuration to styleable, applies its arrow style when one is set, and
     * then refreshes styleable; an unknown name throws IllegalArgumentException.
     */
    public void attachConfig(Configurable styleable, String name) {
        StyleConfig config = (StyleConfig) configs.get(name);
        if (config != null) {
            // When the same StyleConfig instance is already attached, the method returns at once,
            // so repeated calls skip both the arrow style and the refresh.
            if (Configurable.getAttached(styleable) != config) {
                Configurable.attach(styleable, config);
                // Reads the configuration back through getAttached after attach, so the arrow
                // style used here is the one Configurable now holds for styleable.
                if (Configurable.getAttached(styleable).arrowStyle != null) {

                    Configurable.getAttached(styleable).arrowStyle.apply(styleable);
                }
            } else {
                return;
            }
            // The refresh comes after the arrow style is applied, so it sees that style in place.
            styleable.refresh();
            if (Node.flag) {
                throw new IllegalArgumentException();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }
    public Set getConfigNames() {

        return configNames;
    }
    /**
     * Only drops the name from the map; nothing already attached to a Configurable is touched, and
     * an unknown name is ignored.
     */
    public void removeConfig(String name) {
        configs.remove(name);
    }

    /**
     * Field initializers and the default-config initializer run here, so both constructors produce
     * an identical, empty registry.
     */
    private StyleRegistry() {

    }

    /**
     * Delegates to the private constructor; the marker argument is not used.
     */
    StyleRegistry(ConstructorMarker marker) {
        this();
    }
}
