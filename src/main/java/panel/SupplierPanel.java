/*
 * Shows one Supplier's fields in a form and keeps them in step with it through beans-binding.
 * setEntity puts the supplier into an EntityContainer, and seven READ_WRITE bindings, each reading
 * an EL path rooted at that container's supplier property, copy values into six text fields and a
 * status combo and write user edits back. initComponents must run first, since it creates the
 * container, the components, the bindings and the layout, and it binds the group as its last step.
 * The constructor then hands six of the seven editors to the base panel; the supplier code field
 * is the one left out.
 */
package panel;

import entity.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SupplierPanel extends BasePanel{
    private JTextField addressField;
    private JTextField contactPersonField;
    /**
     * Single source object for every binding in this panel; each EL expression below starts at its
     * supplier property, so the Supplier held here is the one the form reads from and writes to.
     */
    private EntityContainer entityContainer;
    private JTextField faxNoField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    /**
     * Holds the items from statusConverter's model rather than raw status values; the converter
     * set on its binding translates between the two.
     */
    private JComboBox statusField;
    private JTextField supplierCodeField;
    private JTextField supplierNameField;
    private JTextField tinField;
    /**
     * Collects all seven bindings so they can be bound together by one bind() call at the end of
     * initComponents.
     */
    private BindingGroup bindingGroup;

    /**
     * initComponents has to come first, because the fields passed to addBaseEditableAlways are
     * null until it assigns them.
     */
    public SupplierPanel() {
        initComponents();
        // supplierCodeField is bound like the others but is not passed here, so whatever the base
        // panel does with this list does not reach the code field.
        this.addBaseEditableAlways(supplierNameField);
        this.addBaseEditableAlways(contactPersonField);
        this.addBaseEditableAlways(addressField);
        this.addBaseEditableAlways(tinField);
        this.addBaseEditableAlways(faxNoField);
        this.addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the container's current Supplier; because the bindings are READ_WRITE, edits
        // typed into the fields have already been written into this object.
        return entityContainer.getSupplier();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for anything but a Supplier, while null passes the
        // cast unchanged.
        entityContainer.setSupplier((Supplier) entity);
    }
    
    private void initComponents() {

        // Created before any binding is built so each one can be added as it is made.
        bindingGroup = new BindingGroup();

        // Must exist before the bindings below, which take it as their source object.
        entityContainer = new EntityContainer();
        jLabel4 = new javax.swing.JLabel();
        addressField = new javax.swing.JTextField();
        contactPersonField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        supplierCodeField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        statusField = new javax.swing.JComboBox();
        supplierNameField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        tinField = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        faxNoField = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();

        jLabel4.setText("Address:");
        jLabel4.setName("jLabel4"); // NOI18N

        // All seven editors start disabled; nothing in this file enables them again.
        addressField.setEnabled(false);
        addressField.setName("addressField"); // NOI18N

        // READ_WRITE syncs both ways: the supplier's address fills the field's text, and text the
        // user types is written back to supplier.address; the last argument only names the
        // binding.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.address}"), addressField, org.jdesktop.beansbinding.BeanProperty.create("text"), "addressFieldtext");
        // With both source fallbacks null, a Supplier whose address is null, or a path that cannot
        // be read at all, gives the field null text, which JTextField shows as empty.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        contactPersonField.setEnabled(false);
        contactPersonField.setName("contactPersonField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.contactPerson}"), contactPersonField, org.jdesktop.beansbinding.BeanProperty.create("text"), "contactPersonFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        supplierCodeField.setEnabled(false);
        supplierCodeField.setName("supplierCodeField"); // NOI18N

        // Same pattern as the other text bindings, so the code shows up and stays writable through
        // the binding even though the base panel is not given this field.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.supplierCode}"), supplierCodeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "supplierCodeFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Contact Person:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The combo's items come from the same converter used on its binding, so every value the
        // converter produces is one the combo can select.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // Binds selectedItem rather than text, so the whole chosen item flows to supplier.status,
        // after passing through the converter.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // Converts supplier.status into a combo item when reading and converts the chosen item
        // back when the user picks one; without it the raw status would be pushed into
        // selectedItem unchanged.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        supplierNameField.setEnabled(false);
        supplierNameField.setName("supplierNameField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.supplierName}"), supplierNameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "supplierNameFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        tinField.setEnabled(false);
        tinField.setName("tinField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.tin}"), tinField, org.jdesktop.beansbinding.BeanProperty.create("text"), "tinFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setText("Tin:");
        jLabel7.setName("jLabel7"); // NOI18N

        faxNoField.setEnabled(false);
        faxNoField.setName("faxNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.faxNo}"), faxNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "faxNoFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setText("Fax No:");
        jLabel8.setName("jLabel8"); // NOI18N

        // Two columns: every label sits right-aligned in a shared left column, and the editors
        // fill a right column that stretches with the panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, 438, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(faxNoField)
                            .addComponent(supplierCodeField)
                            .addComponent(addressField)
                            .addComponent(tinField, GroupLayout.Alignment.TRAILING)
                            .addComponent(supplierNameField)
                            .addComponent(contactPersonField))
                        .addContainerGap())))
        );
        // Rows run top to bottom as code, name, address, fax, contact person, tin, then status,
        // each pairing a field with its label on a shared baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(supplierNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(faxNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(contactPersonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tinField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Bound only after all seven bindings are in the group, so every field gets its first
        // value from the container's supplier at this point.
        bindingGroup.bind();
    }


}
