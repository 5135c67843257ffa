/*
 * Checks that ReceivingStatusConverter maps the codes 'A' and 'N' to Arrived and Transit and back
 * again.
 */
package converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.HashSet;

import javax.swing.ComboBoxModel;

import org.junit.jupiter.api.Test;

class ReceivingStatusConverterTest {

    @Test
    void arrivedAndTransitBothWays() {
        ReceivingStatusConverter converter = new ReceivingStatusConverter();
        assertEquals("Arrived", converter.convertForward('A'));
        assertEquals("Transit", converter.convertForward('N'));
        assertEquals('A', converter.convertReverse("Arrived"));
        assertEquals('N', converter.convertReverse("Transit"));
        // A label other than these two gives null.
        assertNull(converter.convertReverse("Lost"));
        ComboBoxModel model = converter.getModel();
        // The model's items are compared as a set, so this test does not fix their order. The size
        // check keeps the model at exactly two items.
        assertEquals(new HashSet<>(Arrays.asList("Arrived", "Transit")), new HashSet<>(Arrays.asList(model.getElementAt(0), model.getElementAt(1))));
        assertEquals(2, model.getSize());
    }
}
