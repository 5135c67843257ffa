/*
 * Edits one access group. Code, name and status are bound like the other panels, and a table shows
 * the group's usergroupaccessList with one row per list element. The table binding is READ_WRITE
 * too, so ticking a row's check box writes into that element of the held Usergroup. setEntity
 * swaps the group, and both the fields and the rows follow.
 */
package panel;

import entity.Usergroup;

import java.awt.Dimension;
import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Form for one access group: its name, status, and a check box for each access code it holds.
 */
public class UsergroupPanel extends BasePanel {
    private final EntityContainer entityContainer = new EntityContainer();
    private final JTextField groupCodeField = new JTextField();
    private final JTextField groupNameField = new JTextField();
    private final JComboBox statusField = new JComboBox(statusConverter.getModel());
    private final JTable accessTable = new JTable();

    public UsergroupPanel() {
        BindingGroup bindingGroup = new BindingGroup();
        bind(bindingGroup, entityContainer, "${usergroup.groupCode}", groupCodeField, "text");
        bind(bindingGroup, entityContainer, "${usergroup.groupName}", groupNameField, "text");
        bind(bindingGroup, entityContainer, "${usergroup.status}", statusField, "selectedItem").setConverter(statusConverter);
        JTableBinding accessBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${usergroup.usergroupaccessList}"), accessTable);
        // When no group is held, or the path cannot be read, the table gets an empty list and
        // shows no rows.
        accessBinding.setSourceNullValue(Collections.emptyList());
        accessBinding.setSourceUnreadableValue(Collections.emptyList());
        accessBinding.addColumnBinding(ELProperty.create("${accessCode}")).setColumnName("Access").setEditable(false);
        // Column class Boolean makes the JTable draw and edit this column as a check box. The
        // access name column is read-only, so this is the only cell a user can change.
        accessBinding.addColumnBinding(ELProperty.create("${granted}")).setColumnName("Granted").setColumnClass(Boolean.class);
        bindingGroup.addBinding(accessBinding);
        bindingGroup.bind();
        // The table is not passed through bind, so it is disabled here by hand. It is the table,
        // not its scroll pane, that joins the editable list.
        accessTable.setEnabled(false);
        JScrollPane accessPane = new JScrollPane(accessTable);
        accessPane.setPreferredSize(new Dimension(300, 170));
        layoutFields("Code:", groupCodeField, "Name:", groupNameField, "Status:", statusField, "Access:", accessPane);

        addBaseEditableOnAdd(groupCodeField);
        addBaseEditableAlways(groupNameField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(accessTable);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getUsergroup();
    }

    @Override
    public void setEntity(Object entity) {
        entityContainer.setUsergroup((Usergroup) entity);
    }
}
