/*
 * Edits one Customer by binding every field, the Area lookup included, READ_WRITE to the customer
 * property of a private EntityContainer. Replacing the Customer in setEntity refreshes them all,
 * and edits flow back into that same Customer, which getEntity returns. Only the code is
 * registered for adding; the other seven fields are editable whenever the form is.
 */
package panel;

import entity.Customer;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.BindingGroup;

/**
 * Form for one Customer.
 * Fields are bound READ_WRITE to the entity held in entityContainer.
 */
public class CustomerPanel extends BasePanel {
    private final EntityContainer entityContainer = new EntityContainer();
    private final JTextField customerCodeField = new JTextField();
    private final JTextField customerNameField = new JTextField();
    private final JTextField addressField = new JTextField();
    private final JTextField phoneNoField = new JTextField();
    private final BaseLookup areaField = new BaseLookup();
    private final JTextField discountField = new JTextField();
    private final JTextField creditLimitField = new JTextField();
    private final JComboBox statusField = new JComboBox(statusConverter.getModel());

    public CustomerPanel() {
        BindingGroup bindingGroup = new BindingGroup();
        bind(bindingGroup, entityContainer, "${customer.customerCode}", customerCodeField, "text");
        bind(bindingGroup, entityContainer, "${customer.customerName}", customerNameField, "text");
        bind(bindingGroup, entityContainer, "${customer.address}", addressField, "text");
        bind(bindingGroup, entityContainer, "${customer.phoneNo}", phoneNoField, "text");
        // The lookup is set to search Areas before the group is bound. Its entity property, not
        // text, carries the value to and from customer.areaCode.
        areaField.setLookupType(BaseLookup.LookupType.Area);
        bind(bindingGroup, entityContainer, "${customer.areaCode}", areaField, "entity");
        // Discount and credit limit are bound to text with no converter set here, unlike status
        // below.
        bind(bindingGroup, entityContainer, "${customer.discount}", discountField, "text");
        bind(bindingGroup, entityContainer, "${customer.creditLimit}", creditLimitField, "text");
        bind(bindingGroup, entityContainer, "${customer.status}", statusField, "selectedItem").setConverter(statusConverter);
        bindingGroup.bind();
        // layoutFields takes label and field in pairs, so each label must come right before its
        // field. These eight pairs give eight rows in this order.
        layoutFields("Code:", customerCodeField, "Name:", customerNameField, "Address:", addressField, "Phone #:", phoneNoField, "Area:", areaField, "Discount:", discountField, "Credit Limit:", creditLimitField, "Status:", statusField);

        addBaseEditableOnAdd(customerCodeField);
        addBaseEditableAlways(customerNameField);
        addBaseEditableAlways(addressField);
        addBaseEditableAlways(phoneNoField);
        addBaseEditableAlways(areaField);
        addBaseEditableAlways(discountField);
        addBaseEditableAlways(creditLimitField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getCustomer();
    }

    @Override
    public void setEntity(Object entity) {
        entityContainer.setCustomer((Customer) entity);
    }
}
