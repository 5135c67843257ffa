package converter;

import org.jdesktop.beansbinding.Converter;

/**
 * Between a double property and a formatted field's value, which the field's formatter may give
 * as any Number. An empty field gives zero.
 */
public class DoubleConverter extends Converter {

    @Override
    public Object convertForward(Object arg) {
        return arg;
    }

    @Override
    public Object convertReverse(Object arg) {
        return arg == null ? 0d : ((Number) arg).doubleValue();
    }
}
