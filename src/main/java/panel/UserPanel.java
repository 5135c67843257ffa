/*
 * Edits one User by binding code, name, password, access group, area and status READ_WRITE to the
 * user property of a private EntityContainer. Two lookups, one set to user groups and one to
 * areas, carry groupCode and areaCode through their entity property. setEntity swaps the User and
 * all six fields refresh; getEntity returns that same, edited User.
 */
package panel;

import entity.User;

import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.BindingGroup;

/**
 * Form for one User: its password, access group and area.
 * Fields are bound READ_WRITE to the entity held in entityContainer.
 */
public class UserPanel extends BasePanel {
    private final EntityContainer entityContainer = new EntityContainer();
    private final JTextField userCodeField = new JTextField();
    private final JTextField userNameField = new JTextField();
    private final JPasswordField passwordField = new JPasswordField();
    private final BaseLookup groupField = new BaseLookup();
    private final BaseLookup areaField = new BaseLookup();
    private final JComboBox statusField = new JComboBox(statusConverter.getModel());

    public UserPanel() {
        BindingGroup bindingGroup = new BindingGroup();
        bind(bindingGroup, entityContainer, "${user.userCode}", userCodeField, "text");
        bind(bindingGroup, entityContainer, "${user.userName}", userNameField, "text");
        // The password field shows and writes back whatever the User holds in password, through
        // the same text property as the plain fields.
        bind(bindingGroup, entityContainer, "${user.password}", passwordField, "text");
        groupField.setLookupType(BaseLookup.LookupType.Usergroup);
        bind(bindingGroup, entityContainer, "${user.groupCode}", groupField, "entity");
        areaField.setLookupType(BaseLookup.LookupType.Area);
        bind(bindingGroup, entityContainer, "${user.areaCode}", areaField, "entity");
        bind(bindingGroup, entityContainer, "${user.status}", statusField, "selectedItem").setConverter(statusConverter);
        bindingGroup.bind();
        layoutFields("Code:", userCodeField, "Name:", userNameField, "Password:", passwordField, "Access Group:", groupField, "Area:", areaField, "Status:", statusField);

        // The user code is limited to adding; the other five fields are editable whenever the form
        // is.
        addBaseEditableOnAdd(userCodeField);
        addBaseEditableAlways(userNameField);
        addBaseEditableAlways(passwordField);
        addBaseEditableAlways(groupField);
        addBaseEditableAlways(areaField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getUser();
    }

    @Override
    public void setEntity(Object entity) {
        entityContainer.setUser((User) entity);
    }
}
