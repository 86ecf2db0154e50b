package com.intellij.ide.browse.remote;

/** A step that offers an action of a trial survey flow. */
public interface ActionNode extends Stage {
}
