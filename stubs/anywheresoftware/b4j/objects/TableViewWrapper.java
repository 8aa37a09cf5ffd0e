// Stand-in for the B4J runtime's TableViewWrapper: each row is an Object[], and a cell that holds
// a Node shows that node. Form.RootPane.LoadLayout raises its SelectedRowChanged event.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.objects.collections.List;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.scene.Node;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

public class TableViewWrapper extends NodeWrapper<TableView<Object[]>> {
    public void SetColumns(List headers) {
        getObject().getColumns().clear();
        for (int i = 0; i < headers.getSize(); i++) {
            final int index = i;
            TableColumn<Object[], Object> column = new TableColumn<>(String.valueOf(headers.Get(i)));
            column.setCellValueFactory(cell -> new ReadOnlyObjectWrapper<>(cell.getValue()[index]));
            column.setCellFactory(c -> new TableCell<>() {
                @Override
                protected void updateItem(Object item, boolean empty) {
                    super.updateItem(item, empty);
                    // Only Node values are shown, and other values get no text, while B4J shows
                    // them as strings.
                    setGraphic(!empty && item instanceof Node ? (Node) item : null);
                }
            });
            getObject().getColumns().add(column);
        }
    }

    public void SetColumnWidth(int index, double width) {
        getObject().getColumns().get(index).setPrefWidth(width);
    }

    /** The table's own rows. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List getItems() {
        List list = new List();
        list.setObject((java.util.List) getObject().getItems());
        return list;
    }

    public int getSelectedRow() {
        return getObject().getSelectionModel().getSelectedIndex();
    }

    public Object[] getSelectedRowValues() {
        return getObject().getSelectionModel().getSelectedItem();
    }
}
