/*
 * Maps one-letter codes to labels and back for bindings, using a flat array that alternates a code
 * and its label. getModel lists the labels in that array's order, so a combo box shows them in the
 * order the constructor gave them.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * Status 'A' is shown as "Active" and 'N' as "Inactive". Subclasses give other pairs of one
 * letter codes and labels.
 */
public class MasterStatusConverter extends BaseConverter {

    private final Object[] codesAndLabels;

    public MasterStatusConverter() {
        this('A', "Active", 'N', "Inactive");
    }

    /**
     * The array must hold whole pairs, with a code at each even index and its label just after it.
     */
    protected MasterStatusConverter(Object... codesAndLabels) {
        this.codesAndLabels = codesAndLabels;
    }

    @Override
    public Object convertForward(Object arg) {
        for (int i = 0; i < codesAndLabels.length; i += 2) {
            if (codesAndLabels[i].equals(arg)) {
                return codesAndLabels[i + 1];
            }
        }
        // An unknown code, or null, gives null rather than an exception.
        return null;
    }

    @Override
    public Object convertReverse(Object arg) {
        for (int i = 0; i < codesAndLabels.length; i += 2) {
            if (codesAndLabels[i + 1].equals(arg)) {
                return codesAndLabels[i];
            }
        }
        return null;
    }

    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // Starting at index 1 and stepping by 2 puts only the labels in the model, never the
        // codes.
        for (int i = 1; i < codesAndLabels.length; i += 2) {
            model.addElement(codesAndLabels[i]);
        }
        return model;
    }
}
