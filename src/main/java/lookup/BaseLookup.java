/*
 * Shows a chosen record as text in a disabled text field beside a button, and lets the user pick a
 * record or view the current one. Pressing the button, or Enter on it, first walks up the
 * container chain to find the enclosing BaseForm and its EntityManager. It then branches on the
 * button's action command. Select opens a type-specific LookupDialog and loads the chosen key
 * through the EntityManager; View opens a BasePanel for the current record in a BaseDialog.
 * setEntity updates the text and fires an "entity" property change, and setLookupType must be
 * called before the first click.
 */
package lookup;

import entity.BaseEntity;

import form.BaseForm;
import form.MainMDI;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import panel.AreaPanel;
import panel.BankPanel;
import panel.BasePanel;
import panel.CheckPanel;
import panel.CustomerPanel;
import panel.SeriesPanel;
import panel.SitePanel;
import panel.SupplierPanel;
import panel.UserPanel;
import panel.UsergroupPanel;

/**
 * The mode lives in the button's action command: Select picks a new record, View shows the current
 * one, and setEnabled switches between them.
 */
public class BaseLookup extends JPanel {

    /**
     * Chooses which dialog subclass and which panel class the button opens; every constant has a
     * case in both switches.
     */
    public enum LookupType {

        Area, Bank, Check, Customer, Series, Site, Supplier, User, Usergroup
    }

    /**
     * Read by both switches on each click; a null value makes the switch throw
     * NullPointerException.
     */
    LookupType lookupType;
    /**
     * Assigned only in setEntity within this class, so the text field and property listeners stay
     * in step with it.
     */
    Object entity;
    /**
     * When true, the picked record is read with a pessimistic read lock instead of a plain find
     * followed by a refresh.
     */
    boolean lockEntity = false;
    /**
     * Null until a click finds a BaseForm ancestor; while it stays null, every click repeats the
     * parent walk.
     */
    BaseForm baseForm = null;
    BasePanel basePanel = null;
    MainMDI mainMDI = null;
    /**
     * If still null during the parent walk, it is taken from the BaseForm; every Select lookup
     * uses it.
     */
    EntityManager entityManager;
    /**
     * Passed unchanged to the dialog constructors, where each dialog class decides how to use it,
     * e.g. CustomerDialog matches it against AreaCode.
     */
    String filter = null;

    public boolean isLockEntity() {
        return lockEntity;
    }

    public void setLockEntity(boolean lockEntity) {
        this.lockEntity = lockEntity;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public LookupType getLookupType() {
        return lookupType;
    }

    public void setLookupType(LookupType lookupType) {
        this.lookupType = lookupType;
    }

    /**
     * Does not pass the flag on to the superclass, so the button stays clickable; false only
     * relabels the button and sets its command to View, which shows the record instead of picking
     * a new one.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            selectButton.setText("Select");
            selectButton.setActionCommand("Select");
        } else {
            selectButton.setText("View");
            selectButton.setActionCommand("View");
        }
    }

    /**
     * Forwards focus to the button and reports true whatever the outcome of that request.
     */
    @Override
    public boolean requestFocusInWindow() {
        selectButton.requestFocusInWindow();
        return true;
    }

    public Object getEntity() {
        return entity;
    }

    /**
     * A null entity blanks the field; otherwise its toString is shown with the caret at 0, so the
     * start of long text stays visible. The old value is kept so listeners get both values, and no
     * event is sent when old and new are equal and non-null.
     */
    public void setEntity(Object entity) {
        if (entity == null) {
            this.textField.setText("");
        } else {
            this.textField.setText(entity.toString());
            this.textField.setCaretPosition(0);
        }
        Object oldEntity = this.entity;
        this.entity = entity;
        firePropertyChange("entity", oldEntity, entity);
    }

    /**
     * Creates new form BaseLookup
     */
    public BaseLookup() {
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        textField = new JTextField();
        selectButton = new JButton();

        setAlignmentX(0.0F);
        setAlignmentY(0.0F);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // Preferred size is 200 by 27 pixels; the layout below lets the text field take up any
        // extra width.
        setPreferredSize(new Dimension(200, 27));

        // The field is display-only; the value changes only through the button or setEntity.
        textField.setEnabled(false);
        textField.setName("textField"); // NOI18N

        selectButton.setText("Select");
        selectButton.setAlignmentY(0.0F);
        selectButton.setName("selectButton"); // NOI18N
        selectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectButtonActionPerformed(evt);
            }
        });
        // Enter on the focused button is turned into a click, see selectButtonKeyPressed.
        selectButton.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                selectButtonKeyPressed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The text field grows (preferred 132, no maximum), while the button keeps its own width
        // on the right.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(textField, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(selectButton))
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(selectButton)
                                .addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
                );
    }

    /**
     * Context is resolved on click rather than in the constructor, because the panel has no
     * parents until it has been added to a window.
     */
    private void selectButtonActionPerformed(ActionEvent evt) {
        if (baseForm == null) {
            Container container = this.getParent();
            // Later matches overwrite earlier ones, so basePanel and baseForm end up as the
            // outermost ancestors of their type. entityManager comes from the first BaseForm met
            // that returns one.
            while (container != null) {
                if (container instanceof BasePanel) {
                    basePanel = (BasePanel) container;
                }
                if (container instanceof BaseForm) {
                    baseForm = (BaseForm) container;
                    if (entityManager == null) {
                        entityManager = baseForm.getBaseEntityManager();
                    }
                }
                if (container instanceof MainMDI) {
                    mainMDI = (MainMDI) container;
                }
                container = container.getParent();
            }
        }
        // The action command, not the label, picks the branch; setEnabled sets both together.
        if (evt.getActionCommand().equals("Select")) {

            LookupDialog dialog = null;
            // Every dialog gets a null parent frame; its position is set afterwards relative to
            // baseForm.
            switch (lookupType) {
                case Area:
                    dialog = new AreaDialog(null, filter, entityManager);
                    break;
                case Bank:
                    dialog = new BankDialog(null, filter, entityManager);
                    break;
                case Check:
                    dialog = new CheckDialog(null, filter, entityManager);
                    break;
                case Customer:
                    dialog = new CustomerDialog(null, filter, entityManager);
                    break;
                case Series:
                    dialog = new SeriesDialog(null, filter, entityManager);
                    break;
                case Site:
                    dialog = new SiteDialog(null, filter, entityManager);
                    break;
                case Supplier:
                    dialog = new SupplierDialog(null, filter, entityManager);
                    break;
                case User:
                    dialog = new UserDialog(null, filter, entityManager);
                    break;
                case Usergroup:
                    dialog = new UsergroupDialog(null, filter, entityManager);
                    break;
            }

            // Rows are loaded before the dialog is shown. The key is read right after setVisible
            // returns, so the result depends on the dialog having closed by then.
            dialog.loadData();
            dialog.setLocationRelativeTo(baseForm);
            dialog.setVisible(true);
            BaseEntity returnedEntity = null;
            // A null key means nothing was picked; the else branch then decides whether to clear
            // the value.
            if (dialog.getPrimaryKey() != null) {
                if (lockEntity) {
                    try {
                        // Any failure here, such as a lock that cannot be obtained, shows the
                        // message and leaves returnedEntity null, so setEntity(null) then clears
                        // the lookup.
                        returnedEntity = (BaseEntity) entityManager.find(dialog.getEntityClass(), dialog.getPrimaryKey(), LockModeType.PESSIMISTIC_READ);
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(baseForm, "This record is currently being used by another user. Please try again.");
                    }
                } else {
                    // find may return a cached copy, so merge then refresh reloads its state from
                    // the database. A key with no matching row gives null and clears the lookup.
                    returnedEntity = (BaseEntity) entityManager.find(dialog.getEntityClass(), dialog.getPrimaryKey());
                    if (returnedEntity != null) {
                        entityManager.refresh(entityManager.merge(returnedEntity));
                    }
                }
                this.setEntity(returnedEntity);
            } else {
                // only clear the value when no beans binding is attached
                boolean bound = false;
                // A binding is recognised only by the string form of a registered listener
                // containing that class name.
                for (int i = 0; i < getPropertyChangeListeners().length; i++) {
                    if (getPropertyChangeListeners()[i].toString().contains("org.jdesktop.beansbinding.BeanProperty")) {
                        bound = true;
                    }
                }
                if (!bound) {
                    this.setEntity(null);
                }
            }
        } else if (evt.getActionCommand().equals("View")) {

            // The viewer gets a null owner; pack sizes it to the panel, and it is centred on
            // baseForm like the Select dialog.
            final BaseDialog dialog = new BaseDialog(null, true);
            BasePanel panel = null;
            switch (lookupType) {
                case Area:    
                    panel = new AreaPanel();
                    break;
                case Bank:    
                    panel = new BankPanel();
                    break;
                case Check:        
                    panel = new CheckPanel();
                    break;
                case Customer:
                    panel = new CustomerPanel();
                    break;
                case Series:
                    panel = new SeriesPanel();       
                    break;
                case Site: 
                    panel = new SitePanel();
                    break;
                case Supplier:                    
                    panel = new SupplierPanel();
                    break;
                case User:
                    panel = new UserPanel();           
                    break;
                case Usergroup:
                    panel = new UsergroupPanel();           
                    break;
            }

            if (panel != null) {
                // The panel receives the current record as it is, without reloading it through the
                // EntityManager.
                panel.setEntity(entity);
                dialog.getContentPane().add(panel);
                dialog.pack();
                dialog.setLocationRelativeTo(baseForm);
                dialog.setVisible(true);
            }
        }
    }

    private void selectButtonKeyPressed(KeyEvent evt) {
        // doClick fires the action listener with the button's current command, so Enter selects or
        // views just as a mouse click would.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            selectButton.doClick();
        }
    }

    JButton selectButton;
    private JTextField textField;

    private void moveDialog(JDialog dialog) {
        Point p = getLocationOnScreen();
        if (p.x > dialog.getOwner().getWidth() / 2) {
            p.move(p.x - dialog.getWidth() + getWidth() - 5, p.y);
        }
        if (p.y > dialog.getOwner().getHeight() / 2) {
            p.move(p.x, p.y - dialog.getHeight() - 5);
        } else {
            p.move(p.x, p.y + getHeight() + 5);
        }
        dialog.setLocation(p);
    }

    /**
     * Lets other code trigger the same select-or-view action as the button, in its current mode.
     */
    public void doClick() {
        selectButton.doClick();
    }
}
