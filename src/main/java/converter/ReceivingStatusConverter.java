/*
 * Translates between the single-character receiving status codes and the labels shown to users,
 * using one two-way map so both directions read the same table. convertForward maps a code to its
 * label, convertReverse maps a label back to its code character, and getModel lists the labels for
 * a combo box.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class ReceivingStatusConverter extends BaseConverter {

    BidiMap map = new DualHashBidiMap();

    public ReceivingStatusConverter() {
        map.put('A', "Arrived");
        map.put('N', "Transit");
    }

    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        } else {
            // Only the first character is looked up: "A" gives "Arrived", and any other text
            // starting with 'A' gives the same; a first character of 'X' gives null.
            Object result = map.get(arg.toString().charAt(0));
            if (result == null) {
                return null;
            } else {
                return result.toString();
            }
        }
    }

    public Object convertReverse(Object arg) {
        if (arg == null) {
            return null;
        } else {
            // The label must match exactly; "arrived" in lower case finds no key and returns null.
            Object result = map.getKey(arg.toString());
            if (result == null) {
                return null;
            } else {
                return result.toString().charAt(0);
            }
        }
    }

    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // The map is hash-based, so the combo box order follows hash order, not the order used in
        // the constructor.
        Object[] values = map.values().toArray();

        for (int i = 0; i < values.length; i++) {
            model.addElement(values[i].toString());
        }
        
        return model;
    }
}
