/*
 * Shows one Site entity as a form of Swing fields: code, name, an "Account #" text bound to the
 * site's companyName, a check lookup and a status combo. initComponents builds the fields
 * disabled, binds each one to a property of the Site held in an EntityContainer, and activates the
 * whole BindingGroup at the end. The constructor then registers the code field in the superclass's
 * on-add list and the other inputs in its always-editable list. getEntity and setEntity read or
 * replace the container's Site, which is where every binding reads from.
 */
package panel;

import entity.Site;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SitePanel extends BasePanel {
    private BaseLookup checkField;
    private JTextField companyCodeField;
    /**
     * Holds the Site that every binding reaches through the path ${site.…}.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JTextField siteCodeField;
    private JTextField siteNameField;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    public SitePanel() {
        // Must run first so the fields registered below already exist.
        initComponents();

        // The code field is kept apart from the always-editable list and goes only to the on-add
        // list.
        addBaseEditableOnAdd(siteCodeField);

        addBaseEditableAlways(siteNameField);
        addBaseEditableAlways(checkField);
        addBaseEditableAlways(companyCodeField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Returns the entity binded to this panel
     * @return the entity
     */
    @Override
    public Object getEntity() {
        return entityContainer.getSite();
    }

    /**
     * Sets the entity binded to this panel
     * @param entity the entity to be set
     */
    @Override
    public void setEntity(Object entity) {
        // Any object that is not a Site fails the cast with ClassCastException.
        entityContainer.setSite((Site) entity);
    }

    /**
     * Creates the components, their bindings to the entity and the layout of this panel.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        siteCodeField = new JTextField();
        siteNameField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        statusField = new JComboBox<>();
        jLabel6 = new JLabel();
        companyCodeField = new JTextField();
        jLabel4 = new JLabel();
        checkField = new BaseLookup();
        jLabel5 = new JLabel();

        siteCodeField.setEnabled(false);
        siteCodeField.setName("siteCodeField"); // NOI18N

        // READ_WRITE keeps the code text and the entity's siteCode in step both ways; a null or
        // unreadable code shows as an empty string.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.siteCode}"), siteCodeField, BeanProperty.create("text"), "siteCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        siteNameField.setEnabled(false);
        siteNameField.setName("siteNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.siteName}"), siteNameField, BeanProperty.create("text"), "siteNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        // The same superclass statusConverter supplies both the combo items and, below, the
        // conversion between item and stored status.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        companyCodeField.setEnabled(false);
        companyCodeField.setName("companyCodeField"); // NOI18N

        // The text field named companyCodeField is bound to the site's companyName property, and
        // the binding is named "accountNoFieldText".
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.companyName}"), companyCodeField, BeanProperty.create("text"), "accountNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Account #:");
        jLabel4.setName("jLabel4"); // NOI18N

        checkField.setEnabled(false);
        // The lookup is set to the Check type, and its entity property is bound to the site's
        // checkID below, so it holds a check object rather than a code string.
        checkField.setLookupType(BaseLookup.LookupType.Check);
        checkField.setName("checkField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.checkID}"), checkField, BeanProperty.create("entity"), "checkFieldEntity");
        // Without a site or a check, the lookup is given null.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Check:");
        jLabel5.setName("jLabel5"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally there are two columns: right-aligned labels, then fields that all stretch
        // with the panel width; the name, code and status fields prefer 444 pixels.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(checkField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(companyCodeField)
                    .addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, 444, Short.MAX_VALUE)
                    .addComponent(siteCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE)
                    .addComponent(siteNameField, GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The vertical order is code, name, account, check and status, with a stretchable gap
        // before the check row taking up any extra height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(siteNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(companyCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(checkField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap())
        );

        // Activates all five bindings together, filling the fields from the current Site or with
        // the empty defaults when none is set.
        bindingGroup.bind();
    }


}
