package converter;

import javax.swing.ComboBoxModel;

import org.jdesktop.beansbinding.Converter;

/**
 * A binding converter that also gives the combo box model of the labels it converts to.
 */
public abstract class BaseConverter extends Converter {

    public abstract ComboBoxModel getModel();
}
