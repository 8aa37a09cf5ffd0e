// Stand-in for the B4J runtime's NodeWrapper: what every view shares.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

import javafx.scene.Node;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;

public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {
    public void setEnabled(boolean enabled) {
        getObject().setDisable(!enabled);
    }

    public void setVisible(boolean visible) {
        getObject().setVisible(visible);
    }

    public void setTooltipText(String text) {
        Tooltip.install(getObject(), new Tooltip(text));
    }

    /**
     * Empty here, while B4J's MouseEvent has X, Y and ClickCount.
     */
    public static class MouseEventWrapper extends AbsObjectWrapper<MouseEvent> {
    }
}
