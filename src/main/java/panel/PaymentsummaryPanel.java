/*
 * Shows one Paymentsummary entity as a form of Swing fields and lets its linked Supplier be edited
 * in a pop-up dialog. initComponents creates the inputs disabled and ties each one to a property
 * of the entity held in an EntityContainer through a single BeansBinding group. getEntity and
 * setEntity work only on that container's entity, which is where the bindings read from. The
 * constructor then registers every input and the Edit button in the superclass's always-editable
 * list. The Edit handler opens a SupplierPanel on the entity's supplierCode, creating an empty
 * Supplier when there is none, and afterwards sets that supplier back so the bound lookup
 * refreshes.
 */
package panel;

import com.toedter.calendar.JDateChooser;

import converter.DoubleConverter;
import converter.MasterStatusConverter;
import converter.PaymentTypeConverter;

import entity.Paymentsummary;
import entity.Supplier;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseDialog;
import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class PaymentsummaryPanel extends BasePanel {
    private JFormattedTextField amountField;
    private JDateChooser approvedDateField;
    private JTextField checkNoField;
    /**
     * Lookup bound to the entity's supplierCode property, shown under the "Company:" label and
     * refreshed by the Edit handler after the supplier dialog closes.
     */
    private BaseLookup companyField;
    private JTextField customerCodeField;
    private JDateChooser depositDateField;
    private JButton editButton;
    /**
     * Holds the Paymentsummary that every binding in bindingGroup reads and writes through the
     * path ${paymentsummary.…}.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JComboBox paymentTypeField;
    private JTextField remarksField;
    private JComboBox statusField;
    /**
     * Collects all field-to-entity bindings so that one bind() call at the end of initComponents
     * activates them together.
     */
    private BindingGroup bindingGroup;

    /**
     * Creates new form PaymentsummaryPanel
     */
    public PaymentsummaryPanel() {
        // Must run before the registrations below, because the fields are null until
        // initComponents creates them.
        initComponents();

        // Every input starts disabled in initComponents, so this list is what a caller uses to
        // switch them on, as editButtonActionPerformed does with another panel's
        // getBaseEditableAlways.
        addBaseEditableAlways(companyField);
        addBaseEditableAlways(customerCodeField);
        addBaseEditableAlways(checkNoField);
        addBaseEditableAlways(depositDateField);
        addBaseEditableAlways(amountField);
        addBaseEditableAlways(approvedDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(paymentTypeField);
        // Unlike the inputs, the Edit button is never disabled in initComponents, yet it is still
        // registered in the same list.
        addBaseEditableAlways(editButton);
    }

    /**
     * Returns the entity binded to this panel
     * @return the entity
     */
    @Override
    public Object getEntity() {
        // Returns whatever the container currently holds, which is null until setEntity has been
        // called.
        return entityContainer.getPaymentsummary();
    }

    /**
     * Sets the entity binded to this panel
     * @param entity the entity to be set
     */
    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for any object that is not a Paymentsummary; a null
        // argument passes the cast and leaves the bindings with an unreadable source.
        entityContainer.setPaymentsummary((Paymentsummary) entity);
    }

    /**
     *
     * @return edit button
     */
    public JButton getEditButton() {
        return editButton;
    }
    
    /**
     *
     * @return company field
     */
    public BaseLookup getCompanyField() {
        // The lookup holds the Supplier from the entity's supplierCode property, not a separate
        // company value.
        return companyField;
    }

    /**
     *
     * @return customer code field
     */
    public JTextField getCustomerCodeField() {
        return customerCodeField;
    }

    /**
     *
     * @return check # field
     */
    public JTextField getCheckNoField() {
        return checkNoField;
    }

    /**
     *
     * @return deposit date field
     */
    public JDateChooser getDepositDateField() {
        return depositDateField;
    }

    /**
     *
     * @return payment type field
     */
    public JComboBox getPaymentTypeField() {
        return paymentTypeField;
    }

    /**
     *
     * @return check date label
     */
    public JLabel getjLabel1() {
        // jLabel1 is the "Check Date:" label placed beside depositDateField.
        return jLabel1;
    }
    
    /**
     * 
     * @return check# label
     */
    public JLabel getjLabel7() {
        return jLabel7;
    }
    
    /**
     * 
     * @return payment type label
     */
    public JLabel getjLabel9() {
        return jLabel9;
    }

    /**
     * Creates the components, their bindings to the entity and the layout of this panel.
     */
    private void initComponents() {

        // Created before any component so each binding below can be added to it as soon as it is
        // built.
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel6 = new JLabel();
        statusField = new JComboBox<>();
        jLabel3 = new JLabel();
        checkNoField = new JTextField();
        jLabel7 = new JLabel();
        depositDateField = new JDateChooser();
        jLabel1 = new JLabel();
        companyField = new BaseLookup();
        amountField = new JFormattedTextField();
        jLabel2 = new JLabel();
        approvedDateField = new JDateChooser();
        jLabel4 = new JLabel();
        remarksField = new JTextField();
        jLabel8 = new JLabel();
        paymentTypeField = new JComboBox<>();
        jLabel9 = new JLabel();
        customerCodeField = new JTextField();
        editButton = new JButton();

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The combo's choices come from the superclass's statusConverter, while the binding below
        // converts values with a separate MasterStatusConverter.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // READ_WRITE pushes changes both ways: choosing an item writes the converted value into
        // the entity, and a change to the entity's status updates the selection.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${paymentsummary.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // When the status is null, or the path cannot be read because no entity is set, the combo
        // is given null and shows no selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new MasterStatusConverter());
        bindingGroup.addBinding(binding);

        jLabel3.setText("Company:");
        jLabel3.setName("jLabel3"); // NOI18N

        checkNoField.setEnabled(false);
        checkNoField.setName("checkNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${paymentsummary.checkNo}"), checkNoField, BeanProperty.create("text"), "checkNoFieldText");
        // A null or unreadable check number is shown as an empty string, so the text field never
        // receives null.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel7.setText("Check #:");
        jLabel7.setName("jLabel7"); // NOI18N

        // dateFormat comes from the superclass, so both date choosers show dates in the same
        // pattern.
        depositDateField.setDateFormatString(dateFormat);
        depositDateField.setEnabled(false);
        depositDateField.setName("depositDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${paymentsummary.depositDate}"), depositDateField, BeanProperty.create("date"), "depositDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Check Date:");
        jLabel1.setName("jLabel1"); // NOI18N

        companyField.setEnabled(false);
        companyField.setName("companyField"); // NOI18N

        // The entity's supplierCode is bound to the lookup's entity property, so the whole
        // Supplier object is passed rather than a code string.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${paymentsummary.supplierCode}"), companyField, BeanProperty.create("entity"), "companyFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // The pattern groups thousands and always shows two decimals, e.g. 1234.5 displays as
        // "1,234.50" and 0 as "0.00".
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${paymentsummary.amount}"), amountField, BeanProperty.create("value"), "amountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // DoubleConverter turns the entity's amount into the formatted field's value and back,
        // since the field holds whatever type the NumberFormatter produces.
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel2.setText("Amount:");
        jLabel2.setName("jLabel2"); // NOI18N

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${paymentsummary.approvedDate}"), approvedDateField, BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Transaction Date:");
        jLabel4.setName("jLabel4"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${paymentsummary.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel8.setText("Remarks:");
        jLabel8.setName("jLabel8"); // NOI18N

        // A fresh PaymentTypeConverter supplies the combo's items, and another instance converts
        // between the selected item and the stored paymentType.
        paymentTypeField.setModel((new PaymentTypeConverter()).getModel());
        paymentTypeField.setEnabled(false);
        paymentTypeField.setName("paymentTypeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${paymentsummary.paymentType}"), paymentTypeField, BeanProperty.create("selectedItem"), "paymentTypeFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new PaymentTypeConverter());
        bindingGroup.addBinding(binding);

        jLabel9.setText("Payment Type:");
        jLabel9.setName("jLabel9"); // NOI18N

        customerCodeField.setEnabled(false);
        customerCodeField.setName("customerCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${paymentsummary.customerCode}"), customerCodeField, BeanProperty.create("text"), "customerCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N
        // The anonymous listener only forwards to editButtonActionPerformed, so the handler's
        // logic stays in one named method.
        editButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });

        // GroupLayout needs each component placed in both the horizontal and the vertical group; a
        // component left out of either makes the layout throw at display time.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally there are two columns: right-aligned labels, then the fields. The first row
        // puts customer code, company lookup and Edit side by side, and the middle rows put check
        // number, payment type and amount on the left, with the two labelled date choosers pushed
        // to the right.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7)
                    .addComponent(jLabel2)
                    .addComponent(jLabel8)
                    .addComponent(jLabel9))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(customerCodeField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(companyField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton))
                    .addComponent(remarksField)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(checkNoField, GroupLayout.Alignment.LEADING)
                            .addComponent(paymentTypeField, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(amountField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(jLabel4)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(jLabel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(depositDateField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
        );
        // Vertically the rows run: customer code, company and Edit; payment type; check number
        // with check date; amount with transaction date; remarks; then status, pushed to the
        // bottom by a stretchable gap.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(editButton)
                        .addComponent(companyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(paymentTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(checkNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel7)
                        .addComponent(jLabel1))
                    .addComponent(depositDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2)
                        .addComponent(jLabel4))
                    .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
            )
        );

        // Forces the status label and its combo to the same height so they line up in the last
        // row.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel6, statusField});

        // Gives the company lookup and its label the same height in the first row.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {companyField, jLabel3});

        // Activates all bindings at once, copying the current entity values (or the null and
        // unreadable defaults) into the fields.
        bindingGroup.bind();
    }

    private void editButtonActionPerformed(ActionEvent evt) {
        // Requires setEntity to have stored a Paymentsummary first; this handler dereferences it
        // without a null check.
        Paymentsummary paymentsummary = entityContainer.getPaymentsummary();
        // A missing supplier is replaced by an empty Supplier so the dialog below always has an
        // object to edit and write into.
        if (paymentsummary.getSupplierCode() == null) {
            paymentsummary.setSupplierCode(new Supplier());
        }

        // The dialog panel is given the same Supplier instance the payment refers to, so edits
        // made there land directly on the payment's supplier.
        SupplierPanel supplierPanel = new SupplierPanel();
        supplierPanel.setEntity(paymentsummary.getSupplierCode());

        // The SupplierPanel's registered inputs are enabled here so the user can edit them inside
        // the dialog.
        for (Component component :supplierPanel.getBaseEditableAlways() ) {
            component.setEnabled(true);
        }

        // The second argument is passed as true, and the dialog is sized to the supplier panel by
        // pack() before it is shown.
        BaseDialog dialog = new BaseDialog(null,true);
        dialog.add(supplierPanel);
        dialog.pack();
        dialog.setVisible(true);

        // Re-set the supplier so that bound components pick up the edited values
        Supplier supplier = paymentsummary.getSupplierCode();
        // Setting null first makes the following set a real change from null to the supplier;
        // setting the same object twice in a row would give no different value to report to the
        // bound lookup.
        paymentsummary.setSupplierCode(null);
        paymentsummary.setSupplierCode(supplier);
    }
}
