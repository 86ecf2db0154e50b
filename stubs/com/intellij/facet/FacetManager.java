// Stand-in for the host platform's FacetManager: a module's facets. They are kept in the project's
// settings (type id and name) and made again through the registered facet types when the project opens;
// a commit changes the project model.
package com.intellij.facet;

import com.intellij.ide.util.PropertiesComponent;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FacetManager {
  private static final Map<Module, FacetManager> MANAGERS = new ConcurrentHashMap<>();
  private static final ExtensionPointName<FacetType<?, ?>> FACET_TYPES = new ExtensionPointName<>("com.intellij.facetType");
  private final Module myModule;
  private final List<Facet<?>> myFacets = new ArrayList<>();

  private FacetManager(Module module) {
    myModule = module;
    List<String> stored = PropertiesComponent.getInstance(module.getProject()).getList(key());
    if (stored != null) {
      for (String line : stored) {
        int colon = line.indexOf(':');
        if (colon < 0) continue;
        for (FacetType<?, ?> type : FACET_TYPES.getExtensionList()) {
          if (type.getStringId().equals(line.substring(0, colon))) myFacets.add(createDefault(type, line.substring(colon + 1)));
        }
      }
    }
  }

  public static FacetManager getInstance(Module module) { return MANAGERS.computeIfAbsent(module, FacetManager::new); }

  public ModifiableFacetModel createModifiableModel() { return new ModifiableFacetModel(this); }

  public <F extends Facet<?>, C extends FacetConfiguration> F createFacet(FacetType<F, C> type, String name, C configuration, Facet<?> underlying) {
    return type.createFacet(myModule, name, configuration, underlying);
  }

  private <F extends Facet<?>, C extends FacetConfiguration> F createDefault(FacetType<F, C> type, String name) {
    return type.createFacet(myModule, name, type.createDefaultConfiguration(), null);
  }

  public synchronized <F extends Facet<?>> List<F> getFacetsByType(FacetTypeId<F> typeId) {
    List<F> result = new ArrayList<>();
    for (Facet<?> f : myFacets) {
      @SuppressWarnings("unchecked") F typed = (F)f;
      if (f.getType().getId() == typeId) result.add(typed);
    }
    return result;
  }

  synchronized void commit(List<Facet<?>> added) {
    myFacets.addAll(added);
    List<String> stored = new ArrayList<>();
    for (Facet<?> f : myFacets) stored.add(f.getType().getStringId() + ":" + f.getName());
    PropertiesComponent.getInstance(myModule.getProject()).setList(key(), stored);
    com.intellij.openapi.roots.ProjectRootManager.getInstance(myModule.getProject()).incModificationCount();
  }

  private String key() { return "facets." + myModule.getName(); }
}
