// Stand-in for the B4J runtime's Form: a JavaFX Stage whose root pane loads the layouts in the
// assets folder.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Field;
import java.util.Map;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.TableView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Background;
import javafx.scene.paint.Paint;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class Form extends AbsObjectWrapper<Stage> {
    private final RootPane rootPane = new RootPane();

    /**
     * ba and eventName are ignored, so no form events such as CloseRequest are raised, unlike B4J.
     */
    public void Initialize(BA ba, String eventName, double width, double height) {
        setObject(new Stage());
        rootPane.pane = new AnchorPane();
        getObject().setScene(new Scene(rootPane.pane, width, height));
    }

    public void setBackColor(Paint color) {
        rootPane.pane.setBackground(Background.fill(color));
    }

    public void SetFormStyle(String style) {
        getObject().initStyle(StageStyle.valueOf(style));
    }

    public void setResizable(boolean resizable) {
        getObject().setResizable(resizable);
    }

    public void setTitle(String title) {
        getObject().setTitle(title);
    }

    public RootPane getRootPane() {
        return rootPane;
    }

    public void SetOwner(Form owner) {
        getObject().initOwner(owner.getObject());
    }

    public void ShowAndWait() {
        getObject().showAndWait();
    }

    public void Close() {
        getObject().close();
    }

    public static class RootPane {
        private AnchorPane pane;

        /**
         * Loads the layout name + ".fxml" from the assets folder. Each view whose id matches a
         * field "_" + id in lower case of the BA's class goes into that field's wrapper, and raises
         * id_MouseClicked and, for a table, id_SelectedRowChanged(row, values).
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void LoadLayout(BA ba, String name) throws Exception {
            // This reads an FXML file from the class path, whereas B4J's LoadLayout reads a
            // designer .bjl layout.
            FXMLLoader loader = new FXMLLoader(Form.class.getResource("/" + File.getDirAssets() + "/" + name + ".fxml"));
            pane.getChildren().add((Parent) loader.load());
            for (Map.Entry<String, Object> entry : loader.getNamespace().entrySet()) {
                if (!(entry.getValue() instanceof Node)) continue;
                String id = entry.getKey();
                Node node = (Node) entry.getValue();
                try {
                    Field field = ba.target.getClass().getField("_" + id.toLowerCase());
                    ((AbsObjectWrapper) field.get(ba.target)).setObject(node);
                } catch (NoSuchFieldException e) {
                    // A view with no matching field gets no handlers here, whereas B4J wires
                    // events from the event name set in the designer.
                    continue;
                }
                node.setOnMouseClicked(event -> {
                    NodeWrapper.MouseEventWrapper mouseEvent = new NodeWrapper.MouseEventWrapper();
                    mouseEvent.setObject(event);
                    ba.raiseEvent2(node, false, id + "_MouseClicked", false, mouseEvent);
                });
                if (node instanceof TableView) {
                    TableView<?> table = (TableView<?>) node;
                    table.getSelectionModel().selectedIndexProperty().addListener((value, before, row) ->
                            ba.raiseEvent2(node, false, id + "_SelectedRowChanged", false,
                                    row.intValue(), row.intValue() < 0 ? null : table.getItems().get(row.intValue())));
                }
            }
        }
    }
}
