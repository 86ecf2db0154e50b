package app.draw;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registry of named NodeConfigs.
 */
public final class NodeConfigRegistry {
    /**
     * All parts null and not put into configs, so a name lookup finds it only if something is
     * registered as "DEFAULT".
     */
    private final NodeConfig DEFAULT = new NodeConfig("DEFAULT");
    Set names;
    Map configs = new  HashMap();
    private NodeConfigRegistry() {
        // A live read-only view of the keys: later register and removeConfig calls show through
        // it, but callers cannot change it.
        names = Collections.unmodifiableSet(configs.keySet());
    }

    /**
     * Create and return a new map that can be used as a property map for defining
     * a new configuration.
     *
     * @return a new Map.
     * @see #register(String, Map)
     */
    public Map createMap() {
        // A fresh map on every call; fill it with parts keyed by their exact Class and pass it to
        // register.
        return new HashMap();
    }

    /**
     * Register a new configuration.
     * The parts of the configuration are mapped by their classes.
     *
     * @param name   the name under which the configuration is registered
     * @param config the config descriptor
     * @see #createMap()
     */
    public void register(String name, Map config) {
        // Registering an existing name replaces the entry; nodes already assigned keep the old
        // object until assigned again.
        NodeConfig nodeConfig = buildConfig(name, config);
        configs.put(name, nodeConfig);
    }

    /**
     * Returns the part of the configuration registered under the given name
     * that is stored for the given class.
     *
     * @param name The name the configuration is registered under
     * @param type The Class the part is stored under
     * @return the stored part, or <code>null</code> if there is no such
     * configuration or the class is not supported
     */
    public Object getConfigFor(String name, Class type) {
        // Unknown names, unlisted classes and unset parts all give null; classes match exactly, so
        // a subclass of a part type gives null.
        NodeConfig config = (NodeConfig) configs.get(name);
        if (config == null) {
            return null;
        }
        if (type == s4.class) {
            return config.style;
        }
        if (type == qN.class) {
            return config.renderer;
        }
        if (type == Cc.class) {
            return config.editor;
        }
        if (type == qH.class) {
            return config.decorator;
        }
        if (type == JI.class) {
            return config.labeler;
        }
        if (type == yh.class) {
            return config.handler;
        }
        if (type == P1.class) {
            return config.shape;
        }
        if (type == Ex.class) {
            return config.portConfig;
        }
        if (type == Jf.class) {
            return config.sizing;
        }
        if (type == Fv.class) {
            return config.border;
        }
        if (type == r8.class) {
            return config.state;
        }
        if (type == P.C.P.M.class) {
            return config.model;
        }
        if (type == E9.class) {
            return config.layout;
        }
        if (type == A.class) {
            return config.refresher;
        }
        if (type == Cx.class) {
            return config.tooltip;
        }
        if (type == Ps.class) {
            return config.extras;
        }
        if (type == y1.class) {
            return config.userData;
        }
        return null;
    }

    /**
     * Gets the default configuration held by this registry.
     *
     * @return the default configuration
     */
    NodeConfig getDefault() {
        return DEFAULT;
    }

    /**
     * Gets the <code>NodeConfig</code> for the given name previously registered.
     *
     * @return the <code>NodeConfig</code> for the given name
     * @throws IllegalArgumentException if the <code>NodeConfig</code>
     *                                  is not registered under the given name
     */
    NodeConfig getConfig(String name) {
        // Unlike getConfigFor, an unknown name here is an error rather than null.
        NodeConfig nc = (NodeConfig) configs.get(name);
        if (nc == null) {
            throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \"" + name + "\"");
        }
        return nc;
    }

    /**
     * Assign the given configuration to the node.
     * The configuration has to be previously registered or this method
     * will throw an <code>IllegalArgumentException</code>.
     * <p>The node will be refreshed if its configuration changes.</p>
     *
     * @param node the target node
     * @param name the name of the configuration as it has been supplied when
     *             calling {@link #register(String, Map)}
     * @see #register(String, Map)
     */
    public void assignConfig(ConfigurableNode node, String name) {
        NodeConfig config = getConfig(name);
        // Compared by reference: the same object skips the refresh, while a name registered again
        // yields a new object and refreshes.
        if (node.config != config) {
            node.config = config;
            refresh(node);
        }
    }

    /**
     * Return a set that contains all names for all configurations which
     * were registered in this registry.
     *
     * @return A set that contains all names for all configurations which
     * were registered in this registry.
     */
    public Set getNames() {
        return names;
    }

    /**
     * Removes the configuration registered with the given name.
     * If there is no such configuration this method will have no effect.
     *
     * @param name the name the configuration to get removed is registered for
     */
    public void removeConfig(String name) {
        // Nodes still holding the removed config keep using it; only lookup by name stops working.
        configs.remove(name);
    }

    /**
     * node.config must not be null. The refresher runs first when set, then the node's state, then
     * its view.
     */
    static void refresh(ConfigurableNode node) {
        A refresher = node.config.refresher;
        if (refresher != null) {
            refresher.refresh(node);
        }
        node.refreshState();
        node.refreshView();
    }

    /**
     * Builds a configuration from the given data and assigns it to the
     * given node without registering it.
     *
     * @param node      the node
     * @param name      the name of the configuration
     * @param configMap the configuration data
     * @see #register(String,Map)
     */
    static void applyConfig(ConfigurableNode node, String name, Map configMap) {
        // The built config is never added to configs, so getNames and getConfig do not see it;
        // unlike assignConfig, this always refreshes.
        NodeConfig config = buildConfig(name, configMap);
        node.config = config;
        refresh(node);
    }

    /**
     * Each part is read by its exact Class key; a missing key leaves null, and a value of the
     * wrong type throws ClassCastException.
     */
    private static NodeConfig buildConfig(String name, Map configMap) {
        NodeConfig nc = new NodeConfig(name);
        nc.style = (s4) configMap.get(s4.class);
        nc.renderer = (qN) configMap.get(qN.class);
        nc.editor = (Cc) configMap.get(Cc.class);
        nc.decorator = (qH) configMap.get(qH.class);
        nc.labeler = (JI) configMap.get(JI.class);
        nc.handler = (yh) configMap.get(yh.class);
        nc.shape = (P1) configMap.get(P1.class);
        nc.sizing = (Jf) configMap.get(Jf.class);
        nc.portConfig = (Ex) configMap.get(Ex.class);
        nc.border = (Fv) configMap.get(Fv.class);
        nc.state = (r8) configMap.get(r8.class);
        nc.model = (P.C.P.M) configMap.get(P.C.P.M.class);
        nc.layout = (E9) configMap.get(E9.class);
        nc.refresher = (A) configMap.get(A.class);
        nc.tooltip = (Cx) configMap.get(Cx.class);
        nc.extras = (Ps) configMap.get(Ps.class);
        nc.userData = (y1) configMap.get(y1.class);
        return nc;
    }
}
