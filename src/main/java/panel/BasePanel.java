package panel;

import converter.BaseConverter;
import converter.MasterStatusConverter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * A panel that shows one entity. A form enables the "always" components when adding or editing
 * a row, and the "on add" ones, such as a typed key, only when adding.
 */
public abstract class BasePanel extends JPanel {

    protected BaseConverter statusConverter = new MasterStatusConverter();
    protected String dateFormat = "MM/dd/yyyy";
    private final List<Component> baseEditableAlways = new ArrayList<>();
    private final List<Component> baseEditableOnAdd = new ArrayList<>();

    public abstract Object getEntity();

    public abstract void setEntity(Object entity);

    public void addBaseEditableAlways(Component component) {
        baseEditableAlways.add(component);
    }

    public void addBaseEditableOnAdd(Component component) {
        baseEditableOnAdd.add(component);
    }

    public List<Component> getBaseEditableAlways() {
        return baseEditableAlways;
    }

    public List<Component> getBaseEditableOnAdd() {
        return baseEditableOnAdd;
    }

    /**
     * Binds a disabled field READ_WRITE to an expression on the entity container, as the
     * designer's panels do; the group is bound by the caller once all are added.
     */
    protected Binding bind(BindingGroup bindingGroup, EntityContainer entityContainer, String expression, JComponent field, String property) {
        field.setEnabled(false);
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create(expression), field, BeanProperty.create(property));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        return binding;
    }

    /**
     * Lays out labels and fields given in pairs: the labels right-aligned in one column, each
     * beside its field.
     */
    protected void layoutFields(Object... labelsAndFields) {
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        GroupLayout.ParallelGroup labels = layout.createParallelGroup(GroupLayout.Alignment.TRAILING);
        GroupLayout.ParallelGroup fields = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup rows = layout.createSequentialGroup();
        for (int i = 0; i < labelsAndFields.length; i += 2) {
            JLabel label = new JLabel((String) labelsAndFields[i]);
            Component field = (Component) labelsAndFields[i + 1];
            labels.addComponent(label);
            fields.addComponent(field, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE);
            rows.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(label)
                    .addComponent(field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        }
        layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(labels).addGroup(fields));
        layout.setVerticalGroup(rows);
    }
}
