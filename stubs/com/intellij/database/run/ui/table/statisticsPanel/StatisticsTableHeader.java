// Stand-in for the data grid plug-in's statistics header: per column, a panel that shows nothing, a
// compact or a detailed statistics text, as the header's mode says.
package com.intellij.database.run.ui.table.statisticsPanel;

import com.intellij.ui.table.AdditionalTableHeader;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import java.awt.BorderLayout;

public class StatisticsTableHeader extends AdditionalTableHeader {
  private StatisticsPanelMode statisticsPanelMode = StatisticsPanelMode.OFF;

  /** Switches every column's panel to [mode]. */
  public void setStatisticsMode(StatisticsPanelMode mode) {
    statisticsPanelMode = mode;
    if (getColumnsController() instanceof StatisticsColumnsControllerPanel controller) {
      controller.setMode(mode);
    }
  }

  public class StatisticsColumnsControllerPanel extends ColumnsControllerPanel {
    public StatisticsColumnsControllerPanel(JTable table) {
      super(table);
    }

    /** The header's mode (read while the panel is still being built, so it lives in the header). */
    public StatisticsPanelMode getStatisticsPanelMode() {
      return statisticsPanelMode;
    }

    public void setMode(StatisticsPanelMode mode) {
      for (AdditionalPanel column : columns) {
        if (column instanceof StatisticsPanel panel) panel.setMode(mode);
      }
    }

    public class StatisticsPanel extends AdditionalPanel {
      protected JPanel panel;
      protected final JPanel offStatisticsPanel = new JPanel();
      protected String compactStatisticsPanel;
      protected String detailedStatisticsPanel;

      public StatisticsPanel(TableColumn tableColumn) {
        super(tableColumn);
      }

      public JPanel getPanel() {
        return panel;
      }

      public void setMode(StatisticsPanelMode mode) {
        String text = switch (mode) {
          case OFF -> null;
          case COMPACT -> createCompactStatistics();
          case DETAILED -> createDetailedStatistics();
        };
        JPanel newPanel = offStatisticsPanel;
        if (text != null) {
          newPanel = new JPanel(new BorderLayout());
          newPanel.add(new JLabel(text));
        }
        resetPanel(newPanel);
      }

      protected String createCompactStatistics() {
        return null;
      }

      protected String createDetailedStatistics() {
        return null;
      }

      /** Shows [newPanel] in place of the current one. */
      protected void resetPanel(JPanel newPanel) {
        if (panel != null) remove(panel);
        panel = newPanel;
        add(newPanel, BorderLayout.CENTER);
        revalidate();
        repaint();
      }
    }
  }
}
