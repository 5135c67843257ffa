/*
 * A table cell renderer that formats any Number with the pattern #,##0.00, for example 1234.5 as
 * 1,234.50 and 0 as 0.00.
 */
package renderer;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a number with two decimals and grouping, right-aligned.
 */
public class AmountRenderer extends DefaultTableCellRenderer {

    private final DecimalFormat format = new DecimalFormat("#,##0.00");

    public AmountRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        // Null and any value that is not a number give an empty cell.
        setText(value instanceof Number ? format.format(value) : "");
    }
}
