/*
 * Edits one check layout. Its name and status are bound to the checks property of a private
 * EntityContainer, while the stored file is handled by hand. The button opens a file chooser and
 * writes the chosen file's whole content into the entity as a byte array. The label only shows
 * that array's size, so it is refreshed after each load and after each setEntity.
 */
package panel;

import entity.Checks;

import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.jdesktop.beansbinding.BindingGroup;

/**
 * Form for one check layout: its name and the file whose bytes are kept in CheckFile.
 */
public class CheckPanel extends BasePanel {
    private final EntityContainer entityContainer = new EntityContainer();
    private final JTextField checkNameField = new JTextField();
    private final JButton checkFileButton = new JButton("Load File...");
    private final JLabel checkFileLabel = new JLabel();
    private final JComboBox statusField = new JComboBox(statusConverter.getModel());

    public CheckPanel() {
        BindingGroup bindingGroup = new BindingGroup();
        bind(bindingGroup, entityContainer, "${checks.checkName}", checkNameField, "text");
        bind(bindingGroup, entityContainer, "${checks.status}", statusField, "selectedItem").setConverter(statusConverter);
        bindingGroup.bind();
        // The button is not passed through bind, so it is disabled here to start in the same state
        // as the bound fields.
        checkFileButton.setEnabled(false);
        checkFileButton.addActionListener(evt -> loadFile());
        layoutFields("Name:", checkNameField, "File:", checkFileLabel, "", checkFileButton, "Status:", statusField);

        addBaseEditableAlways(checkNameField);
        addBaseEditableAlways(checkFileButton);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getChecks();
    }

    @Override
    public void setEntity(Object entity) {
        entityContainer.setChecks((Checks) entity);
        showCheckFile();
    }

    private void showCheckFile() {
        Checks checks = entityContainer.getChecks();
        // Shows "No file" when there is no entity or no bytes, and otherwise the length, for
        // example "2048 bytes".
        checkFileLabel.setText(checks == null || checks.getCheckFile() == null ? "No file" : checks.getCheckFile().length + " bytes");
    }

    private void loadFile() {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            try {
                entityContainer.getChecks().setCheckFile(Files.readAllBytes(chooser.getSelectedFile().toPath()));
                showCheckFile();
            } catch (IOException e) {
                // On a read error the entity keeps its previous bytes and the exception's message
                // is shown.
                JOptionPane.showMessageDialog(this, e.getMessage());
            }
        }
    }
}
