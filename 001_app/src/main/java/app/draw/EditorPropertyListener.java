/*
 * Reacts to a property change by detaching the support's graph listener from an outgoing ViewGraph
 * and clearing that reference. It then cancels any edit in progress.
 */
package app.draw;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class EditorPropertyListener implements PropertyChangeListener {
    private final CellEditorSupport owner;

    EditorPropertyListener(CellEditorSupport owner) {
        this.owner = owner;
    }

    public void propertyChange(PropertyChangeEvent event) {
        if (CellEditorSupport.graphListener(owner) != null) {
            if (event.getOldValue() instanceof ViewGraph) {
                ((ViewGraph) event.getOldValue()).removeGraphListener(CellEditorSupport.graphListener(owner));
                CellEditorSupport.setGraphListener(owner, null);
            }

        }
        if (owner.isEditing()) {
            owner.cancelEditing();
        }
    }
}
