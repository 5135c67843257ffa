/*
 * Edits one Series by binding code, prefix, last number and status READ_WRITE to the series
 * property of a private EntityContainer. setEntity replaces the held Series and the already bound
 * fields follow it. What the user types is written into that same Series, which getEntity returns.
 */
package panel;

import entity.Series;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.jdesktop.beansbinding.BindingGroup;

/**
 * Form for one Series: the prefix and the last number that the next document follows.
 * Fields are bound READ_WRITE to the entity held in entityContainer.
 */
public class SeriesPanel extends BasePanel {
    private final EntityContainer entityContainer = new EntityContainer();
    private final JTextField seriesCodeField = new JTextField();
    private final JTextField prefixField = new JTextField();
    private final JTextField lastNoField = new JTextField();
    private final JComboBox statusField = new JComboBox(statusConverter.getModel());

    public SeriesPanel() {
        BindingGroup bindingGroup = new BindingGroup();
        bind(bindingGroup, entityContainer, "${series.seriesCode}", seriesCodeField, "text");
        bind(bindingGroup, entityContainer, "${series.prefix}", prefixField, "text");
        // The last number is bound to the text property with no converter of its own, so it is
        // shown and typed as text.
        bind(bindingGroup, entityContainer, "${series.lastNo}", lastNoField, "text");
        bind(bindingGroup, entityContainer, "${series.status}", statusField, "selectedItem").setConverter(statusConverter);
        bindingGroup.bind();
        layoutFields("Code:", seriesCodeField, "Prefix:", prefixField, "Last #:", lastNoField, "Status:", statusField);

        // Only the code waits for add mode.
        addBaseEditableOnAdd(seriesCodeField);
        addBaseEditableAlways(prefixField);
        addBaseEditableAlways(lastNoField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getSeries();
    }

    @Override
    public void setEntity(Object entity) {
        entityContainer.setSeries((Series) entity);
    }
}
