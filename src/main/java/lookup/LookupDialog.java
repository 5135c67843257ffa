/*
 * Base of the lookup pickers. A subclass appends SQL to query and sets entityClass in its own
 * constructor; the caller then runs loadData, shows the modal dialog and reads getPrimaryKey.
 * loadData runs the SQL over the entity manager's JDBC connection and fills a read-only table with
 * one column per result column. A double-click or OK picks the selected row and closes the dialog,
 * while Cancel or closing the window leaves the key null.
 */
package lookup;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Modal picker: runs the SQL that a subclass puts in query, lists its rows under the column
 * aliases, and gives the chosen row's key (the column at the primary key index).
 */
public class LookupDialog extends BaseDialog {

    /**
     * Filled by the subclass constructor after this constructor has run, so loadData cannot be
     * called from here.
     */
    protected StringBuilder query = new StringBuilder();
    protected JTable table = new JTable();
    /**
     * Each subclass sets it to the entity that the listed keys belong to.
     */
    protected Class entityClass;
    private final EntityManager entityManager;
    /**
     * 0 picks the first column, which in every subclass shown is the 'Code' column.
     */
    private int primaryKeyIndex = 0;
    /**
     * Stays null until a row is chosen, so a cancelled dialog gives null.
     */
    private Object primaryKey;

    public LookupDialog(Frame parent, EntityManager entityManager) {
        super(parent, true);
        this.entityManager = entityManager;
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    choose();
                }
            }
        });
        JButton okButton = new JButton("OK");
        okButton.addActionListener(evt -> choose());
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(evt -> dispose());
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        setSize(520, 400);
    }

    /**
     * Runs the query on the entity manager's connection, which EclipseLink hands out only inside
     * a transaction; one opened here is rolled back, as ReportLoader does.
     */
    public void loadData() {
        // Only a transaction opened here is ended here; a transaction the caller already has is
        // left open.
        boolean ownTransaction = !entityManager.getTransaction().isActive();
        if (ownTransaction) {
            entityManager.getTransaction().begin();
        }
        try (Statement statement = entityManager.unwrap(Connection.class).createStatement();
                ResultSet resultSet = statement.executeQuery(query.toString())) {
            ResultSetMetaData meta = resultSet.getMetaData();
            DefaultTableModel model = new DefaultTableModel() {
                @Override
                public boolean isCellEditable(int row, int column) {
                    return false;
                }
            };
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                // getColumnLabel returns the SQL alias, such as 'Code', rather than the underlying
                // column name.
                model.addColumn(meta.getColumnLabel(i));
            }
            while (resultSet.next()) {
                Object[] row = new Object[meta.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    // JDBC columns are numbered from 1 and the row array from 0.
                    row[i] = resultSet.getObject(i + 1);
                }
                model.addRow(row);
            }
            table.setModel(model);
            // format runs after setModel so that the columns it adjusts exist.
            format();
        } catch (Exception e) {
            // A failing query is shown to the person and leaves the earlier model in the table.
            JOptionPane.showMessageDialog(this, e.getMessage());
        } finally {
            if (ownTransaction) {
                // Nothing is written here, so rolling back only ends the transaction.
                entityManager.getTransaction().rollback();
            }
        }
    }

    /**
     * Lets a subclass set renderers and widths once the columns exist.
     */
    protected void format() {
    }

    public void setPrimaryKeyIndex(int primaryKeyIndex) {
        this.primaryKeyIndex = primaryKeyIndex;
    }

    public Object getPrimaryKey() {
        return primaryKey;
    }

    public Class getEntityClass() {
        return entityClass;
    }

    private void choose() {
        // With no selected row, OK or a double-click does nothing and the dialog stays open.
        if (table.getSelectedRow() >= 0) {
            primaryKey = table.getModel().getValueAt(table.getSelectedRow(), primaryKeyIndex);
            dispose();
        }
    }
}
