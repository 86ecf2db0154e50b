// Stand-in for the host platform's AdditionalTableHeader: a row of panels over a table's header, one per
// table column, each as wide as its column and following it when the column is resized or moved.
package com.intellij.ui.table;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

public class AdditionalTableHeader extends JPanel {
  public static final int DEFAULT_POSITION = 0;
  private JTable table;
  private int position = DEFAULT_POSITION;
  protected ColumnsControllerPanel columnsController;

  public AdditionalTableHeader() {
    super(new BorderLayout());
  }

  public JTable getTable() {
    return table;
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public ColumnsControllerPanel getColumnsController() {
    return columnsController;
  }

  /** Builds the panels for [table]'s columns, replacing those of the previous table. */
  public void installTable(JTable table) {
    this.table = table;
    removeAll();
    columnsController = table == null ? null : createColumnsController();
    if (columnsController != null) add(columnsController, BorderLayout.CENTER);
    revalidate();
  }

  protected ColumnsControllerPanel createColumnsController() {
    ColumnsControllerPanel panel = new ColumnsControllerPanel(table);
    for (int i = 0; i < panel.tableColumnModel.getColumnCount(); i++) panel.createColumn(i);
    panel.placeComponents();
    return panel;
  }

  public class ColumnsControllerPanel extends JPanel implements TableColumnModelListener {
    protected final List<AdditionalPanel> columns = new ArrayList<>();
    protected final TableColumnModel tableColumnModel;
    protected Dimension myPreferredSize = new Dimension();

    public ColumnsControllerPanel(JTable table) {
      super(null);
      tableColumnModel = table.getColumnModel();
    }

    public List<AdditionalPanel> getColumns() {
      return columns;
    }

    protected AdditionalPanel createColumn(int columnIndex) {
      AdditionalPanel column = new AdditionalPanel(tableColumnModel.getColumn(columnIndex));
      columns.add(column);
      add(column);
      return column;
    }

    protected Dimension computeMyPreferredSize() {
      int width = 0;
      int height = 0;
      for (AdditionalPanel column : columns) {
        width += column.myWidth;
        height = Math.max(height, column.myHeight);
      }
      return new Dimension(width, height);
    }

    /** Lays the panels out left to right in the table's column order. */
    protected void placeComponents() {
      int x = 0;
      for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
        TableColumn tableColumn = tableColumnModel.getColumn(i);
        for (AdditionalPanel column : columns) {
          if (column.tableColumn == tableColumn) {
            column.setBounds(x, 0, tableColumn.getWidth(), myPreferredSize.height);
          }
        }
        x += tableColumn.getWidth();
      }
    }

    @Override
    public Dimension getPreferredSize() {
      return myPreferredSize;
    }

    @Override
    public void columnAdded(TableColumnModelEvent e) {}

    @Override
    public void columnRemoved(TableColumnModelEvent e) {}

    @Override
    public void columnMoved(TableColumnModelEvent e) {
      placeComponents();
    }

    @Override
    public void columnMarginChanged(ChangeEvent e) {
      placeComponents();
    }

    @Override
    public void columnSelectionChanged(ListSelectionEvent e) {}

    public class AdditionalPanel extends JPanel implements PropertyChangeListener {
      protected final TableColumn tableColumn;
      public int myWidth;
      public int myHeight;

      public AdditionalPanel(TableColumn tableColumn) {
        super(new BorderLayout());
        this.tableColumn = tableColumn;
        myWidth = tableColumn.getWidth();
      }

      public void setMyWidth(int width) {
        myWidth = width;
      }

      public void setMyHeight(int height) {
        myHeight = height;
      }

      public void updateHeight() {
        myHeight = Math.max(myHeight, getPreferredSize().height);
      }

      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        if ("width".equals(evt.getPropertyName())) {
          setMyWidth(tableColumn.getWidth());
          placeComponents();
        }
      }
    }
  }
}
