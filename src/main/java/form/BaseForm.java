/*
 * Generic master screen for one JPA entity class, built from a table of rows read by loadRows, the
 * selected row shown in a BasePanel, and four buttons that switch an editing mode on and off. Add
 * builds an entity with newEntity and Edit takes the selected one. Save validates it, runs
 * beforeSave and persists or merges it in one transaction, then reloads the list and reselects the
 * row. The table, the panel and the buttons share the rows list, the current entity and the adding
 * flag, and setEditing switches the panel fields, the table and the buttons together. A subclass
 * may override loadRows, newEntity or beforeSave.
 */
package form;

import entity.BaseEntity;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Persistence;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import org.jdesktop.beansbinding.BeanProperty;

import panel.BasePanel;

import renderer.AmountRenderer;
import renderer.DateRenderer;

/**
 * The master screen: the entity's rows in a list, the selected one in its panel, and Add, Edit,
 * Save and Cancel. Rows are never deleted; they are deactivated through their status. A subclass
 * calls load() once it is set up.
 */
public abstract class BaseForm extends JInternalFrame {

    /**
     * Each form builds its own factory from the "PU" unit and its own manager, so the entities it
     * manages are not shared with other forms.
     */
    protected EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
    protected final BasePanel panel;
    private final JTable table = new JTable();
    protected final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    /**
     * Backs the table model and is replaced as a whole by load; a table row index is used directly
     * as an index into it.
     */
    private final List<BaseEntity> rows = new ArrayList<>();
    protected final AbstractTableModel tableModel;
    /**
     * Its simple name picks the named query in loadRows, and its no-argument constructor builds
     * new rows.
     */
    private final Class entityClass;
    private final JButton addButton = new JButton("Add");
    private final JButton editButton = new JButton("Edit");
    private final JButton saveButton = new JButton("Save");
    private final JButton cancelButton = new JButton("Cancel");
    /**
     * Model index of the one column a person may edit in the table; the default -1 leaves every
     * cell read-only.
     */
    private int editableColumn = -1;
    /**
     * The row being added or edited between Add or Edit and Save or Cancel; after a merge, Save
     * replaces it with the managed copy.
     */
    private BaseEntity entity;
    /**
     * Must be set before setEditing(true), which reads it to decide whether the add-only fields
     * are enabled.
     */
    private boolean adding;

    /**
     * @param columns the list's columns in pairs: a property of the entity and its header
     */
    public BaseForm(Class entityClass, BasePanel panel, String... columns) {
        super("", true, true, true, true);
        this.entityClass = entityClass;
        this.panel = panel;
        tableModel = new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return rows.size();
            }

            @Override
            public int getColumnCount() {
                // Two strings make one column, so an odd last string is ignored; for example,
                // CheckMaster's four strings give two columns.
                return columns.length / 2;
            }

            @Override
            public String getColumnName(int column) {
                // Headers sit at odd indexes: column 1 reads columns[3], which is "Name" for
                // CheckMaster.
                return columns[column * 2 + 1];
            }

            @Override
            public Class getColumnClass(int column) {
                // The class of the first non-null value in the column picks the renderer, so
                // Double amounts get AmountRenderer and dates get DateRenderer; an empty or
                // all-null column falls back to Object.
                for (int row = 0; row < rows.size(); row++) {
                    Object value = getValueAt(row, column);
                    if (value != null) {
                        return value.getClass();
                    }
                }
                return Object.class;
            }

            @Override
            public Object getValueAt(int row, int column) {
                // The string at the even index is a bean property path, and a property the row
                // cannot read shows as blank instead of failing.
                BeanProperty property = BeanProperty.create(columns[column * 2]);
                return property.isReadable(rows.get(row)) ? property.getValue(rows.get(row)) : null;
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                return column == editableColumn;
            }

            @Override
            public void setValueAt(Object value, int row, int column) {
                // The edited value is written to the entity and committed at once, so edits in the
                // table have no Save step.
                BeanProperty.create(columns[column * 2]).setValue(rows.get(row), value);
                saveRow(row);
            }
        };
        table.setModel(tableModel);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setDefaultRenderer(Double.class, new AmountRenderer());
        table.setDefaultRenderer(Date.class, new DateRenderer());
        table.setPreferredScrollableViewportSize(new Dimension(600, 200));
        table.getSelectionModel().addListSelectionListener(evt -> {
            // Save is enabled only while editing, so a selection change then does not replace the
            // entity in the panel.
            if (!saveButton.isEnabled()) {
                panel.setEntity(getSelectedEntity());
            }
        });
        addButton.addActionListener(evt -> add());
        editButton.addActionListener(evt -> edit());
        saveButton.addActionListener(evt -> save());
        cancelButton.addActionListener(evt -> cancel());
        buttonPanel.add(addButton);
        buttonPanel.add(editButton);
        buttonPanel.add(saveButton);
        buttonPanel.add(cancelButton);
        getContentPane().add(buttonPanel, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(panel, BorderLayout.SOUTH);
        // Starts in view mode, with the panel fields off and the table, Add and Edit on.
        setEditing(false);
        pack();
    }

    public EntityManager getBaseEntityManager() {
        return entityManager;
    }

    public void setBaseTitle(String title) {
        setTitle(title);
    }

    /**
     * Lets a person change one column in the list; each change is saved at once.
     */
    protected void setEditableColumn(int editableColumn) {
        this.editableColumn = editableColumn;
    }

    /**
     * Uses the named query "<simple class name>.findAll", for example "Checks.findAll" for
     * CheckMaster; an entity without that query fails here.
     */
    protected List loadRows() {
        return entityManager.createNamedQuery(entityClass.getSimpleName() + ".findAll").getResultList();
    }

    protected BaseEntity newEntity() throws ReflectiveOperationException {
        // Any reflective failure reaches add(), which shows it and stays out of edit mode.
        return (BaseEntity) entityClass.getDeclaredConstructor().newInstance();
    }

    /**
     * Runs inside the save's transaction, before the entity is persisted or merged.
     */
    protected void beforeSave(BaseEntity entity, boolean adding) {
    }

    protected BaseEntity getSelectedEntity() {
        return table.getSelectedRow() < 0 ? null : rows.get(table.getSelectedRow());
    }

    public void load() {
        // The selection is read before the rows are replaced, because afterwards the table index
        // would point into the new list.
        load(getSelectedEntity());
    }

    /**
     * Reads the rows again and selects the given one, shown in the panel.
     */
    private void load(BaseEntity selected) {
        rows.clear();
        rows.addAll(loadRows());
        tableModel.fireTableDataChanged();
        // The row is matched with equals; if nothing matches, no row is selected here.
        int index = rows.indexOf(selected);
        if (index >= 0) {
            table.setRowSelectionInterval(index, index);
        }
        // This also runs when nothing matched, so the panel gets whatever is selected, or null.
        panel.setEntity(getSelectedEntity());
    }

    private void setEditing(boolean editing) {
        for (Component component : panel.getBaseEditableAlways()) {
            component.setEnabled(editing);
        }
        for (Component component : panel.getBaseEditableOnAdd()) {
            // Add-only fields open just for a new row and stay locked when an existing row is
            // edited.
            component.setEnabled(editing && adding);
        }
        // The table is locked while editing, so the selection, and with it the edited entity,
        // cannot change.
        table.setEnabled(!editing);
        addButton.setEnabled(!editing);
        editButton.setEnabled(!editing);
        saveButton.setEnabled(editing);
        cancelButton.setEnabled(editing);
    }

    private void add() {
        try {
            entity = newEntity();
        } catch (ReflectiveOperationException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            return;
        }
        // Set before setEditing, which reads it to enable the add-only fields.
        adding = true;
        panel.setEntity(entity);
        setEditing(true);
    }

    private void edit() {
        entity = getSelectedEntity();
        // Edit with no selected row does nothing.
        if (entity != null) {
            adding = false;
            setEditing(true);
        }
    }

    private void save() {
        String error = entity.getSaveError();
        // Anything other than the entity's no-error text is shown to the person, and the form
        // stays in edit mode.
        if (!error.equals(entity.msgNoError())) {
            JOptionPane.showMessageDialog(this, error);
            return;
        }
        boolean saved = inTransaction(() -> {
            beforeSave(entity, adding);
            if (adding) {
                // persist keeps this same instance managed, so the later load(entity) can find it.
                entityManager.persist(entity);
            } else {
                entity.update();
                // merge returns the managed copy, which replaces entity so that the reload selects
                // it.
                entity = entityManager.merge(entity);
            }
        });
        // On failure the form stays in edit mode with the person's input, so it can be corrected
        // and saved again.
        if (!saved) {
            return;
        }
        setEditing(false);
        load(entity);
    }

    private void cancel() {
        // Panel edits change the entity itself, so refresh reloads its database values and Cancel
        // discards them; a new entity is not yet managed and is simply dropped.
        if (!adding && entityManager.contains(entity)) {
            entityManager.refresh(entity);
        }
        setEditing(false);
        load();
    }

    private void saveRow(int row) {
        inTransaction(() -> {
            rows.get(row).update();
            // The merged copy replaces the row, so the reload below looks up the managed instance.
            rows.set(row, entityManager.merge(rows.get(row)));
        });
        // rows.get(row) is read before load clears the list, so the same row is selected again
        // after the reload.
        load(rows.get(row));
    }

    /**
     * Runs the work in a transaction of the form's entity manager; a failure is rolled back and
     * its message shown.
     */
    private boolean inTransaction(Runnable work) {
        EntityTransaction transaction = entityManager.getTransaction();
        try {
            transaction.begin();
            work.run();
            transaction.commit();
            return true;
        } catch (Exception e) {
            // A failed commit may already have ended the transaction, so rollback runs only while
            // it is still active.
            if (transaction.isActive()) {
                transaction.rollback();
            }
            JOptionPane.showMessageDialog(this, e.getMessage());
            return false;
        }
    }
}
