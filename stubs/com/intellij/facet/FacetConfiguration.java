// Stand-in for the host platform's FacetConfiguration: the settings of a facet.
package com.intellij.facet;

public interface FacetConfiguration {
}
