/*
 * Mouse listener that keeps only the most recent event of any kind in e, overwriting it on each
 * callback. The private constructor means instances can be created only inside this class.
 */
package app.draw;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputListener;

final class MouseEventRecorder implements MouseInputListener {
    MouseEvent e;

    private MouseEventRecorder() {
    }

    public void mouseClicked(MouseEvent e) {
        this.e = e;
    }

    public void mouseEntered(MouseEvent e) {
        this.e = e;
    }

    public void mouseExited(MouseEvent e) {
        this.e = e;
    }

    public void mousePressed(MouseEvent e) {
        this.e = e;
    }

    public void mouseReleased(MouseEvent e) {
        this.e = e;
    }

    public void mouseDragged(MouseEvent e) {
        this.e = e;
    }

    public void mouseMoved(MouseEvent e) {
        this.e = e;
    }
}
