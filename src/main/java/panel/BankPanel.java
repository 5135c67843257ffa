/*
 * Edits one Bank by binding code, name, branch and status READ_WRITE to the bank property of a
 * private EntityContainer. setEntity only has to replace the Bank there for all four fields to
 * follow. Field edits are written straight into that Bank, which getEntity returns.
 */
package panel;

import entity.Bank;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.jdesktop.beansbinding.BindingGroup;

/**
 * Form for one Bank.
 * Fields are bound READ_WRITE to the entity held in entityContainer.
 */
public class BankPanel extends BasePanel {
    private final EntityContainer entityContainer = new EntityContainer();
    private final JTextField bankCodeField = new JTextField();
    private final JTextField bankNameField = new JTextField();
    private final JTextField branchField = new JTextField();
    private final JComboBox statusField = new JComboBox(statusConverter.getModel());

    public BankPanel() {
        BindingGroup bindingGroup = new BindingGroup();
        bind(bindingGroup, entityContainer, "${bank.bankCode}", bankCodeField, "text");
        bind(bindingGroup, entityContainer, "${bank.bankName}", bankNameField, "text");
        bind(bindingGroup, entityContainer, "${bank.branch}", branchField, "text");
        // Status goes through statusConverter both ways, because the combo box holds the items of
        // that converter's model rather than the stored value.
        bind(bindingGroup, entityContainer, "${bank.status}", statusField, "selectedItem").setConverter(statusConverter);
        bindingGroup.bind();
        layoutFields("Code:", bankCodeField, "Name:", bankNameField, "Branch:", branchField, "Status:", statusField);

        // Only the code is limited to adding.
        addBaseEditableOnAdd(bankCodeField);
        addBaseEditableAlways(bankNameField);
        addBaseEditableAlways(branchField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getBank();
    }

    @Override
    public void setEntity(Object entity) {
        entityContainer.setBank((Bank) entity);
    }
}
