/*
 * Edits one Area through three fields that bind disables and then ties to this panel's own
 * EntityContainer. The fields are then registered for the form's add and edit modes. setEntity
 * swaps the Area in the container, and the already bound fields refresh from it. getEntity hands
 * back that same Area, which the READ_WRITE bindings have updated from whatever was typed.
 */
package panel;

import entity.Area;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.jdesktop.beansbinding.BindingGroup;

/**
 * Form for one Area.
 * Fields are bound READ_WRITE to the entity held in entityContainer.
 */
public class AreaPanel extends BasePanel {
    private final EntityContainer entityContainer = new EntityContainer();
    private final JTextField areaCodeField = new JTextField();
    private final JTextField areaNameField = new JTextField();
    private final JComboBox statusField = new JComboBox(statusConverter.getModel());

    public AreaPanel() {
        BindingGroup bindingGroup = new BindingGroup();
        bind(bindingGroup, entityContainer, "${area.areaCode}", areaCodeField, "text");
        bind(bindingGroup, entityContainer, "${area.areaName}", areaNameField, "text");
        bind(bindingGroup, entityContainer, "${area.status}", statusField, "selectedItem").setConverter(statusConverter);
        bindingGroup.bind();
        layoutFields("Code:", areaCodeField, "Name:", areaNameField, "Status:", statusField);

        // The code joins only the add-time list, so it can be typed only for a new Area.
        addBaseEditableOnAdd(areaCodeField);
        addBaseEditableAlways(areaNameField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getArea();
    }

    @Override
    public void setEntity(Object entity) {
        entityContainer.setArea((Area) entity);
    }
}
