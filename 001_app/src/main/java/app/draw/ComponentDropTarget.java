/*
 * Drop target that attaches a listener to a component; construction throws HeadlessException when
 * no display exists.
 */
package app.draw;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;

final class ComponentDropTarget extends DropTarget {
    public ComponentDropTarget(Component component, DropTargetListener listener) throws HeadlessException {
        super(component, listener);
    }
}
