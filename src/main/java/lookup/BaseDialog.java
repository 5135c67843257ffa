/*
 * JDialog owned by a Frame, modal or not as the caller asks, whose close button disposes it
 * instead of only hiding it.
 */
package lookup;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * The program's dialogs: disposed when closed.
 */
public class BaseDialog extends JDialog {

    public BaseDialog(Frame owner, boolean modal) {
        super(owner, modal);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }
}
