package support;

import form.MainMDI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Drives the program's windows as a person would: actions run on the event thread, and modal
 * dialogs are found and answered from the test's thread while they block.
 */
public class Gui {

    /**
     * The status that the program last tried to exit with; its exits are refused.
     */
    public static volatile Integer exitStatus;

    static {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                if (StackWalker.getInstance().walk(frames -> frames.anyMatch(f -> f.getClassName().equals("form.MainMDI")))
                        && StackWalker.getInstance().walk(frames -> frames.anyMatch(f -> f.getMethodName().equals("exit")))) {
                    exitStatus = status;
                    throw new SecurityException("exit " + status);
                }
            }
        });
    }

    /**
     * Starts the program as main() does; the caller answers its dialogs, and the window comes
     * once the constructor has returned.
     */
    public static AtomicReference<MainMDI> start() {
        exitStatus = null;
        AtomicReference<MainMDI> main = new AtomicReference<>();
        later(() -> main.set(new MainMDI()));
        return main;
    }

    public static MainMDI started(AtomicReference<MainMDI> main) throws Exception {
        waitFor(() -> main.get() != null);
        edt(() -> main.get().setVisible(true));
        return main.get();
    }

    /**
     * Starts the program and logs in as the first user.
     */
    public static MainMDI startAsAdmin() throws Exception {
        AtomicReference<MainMDI> main = start();
        login("ADMIN", "admin123");
        return started(main);
    }

    /**
     * Opens a menu item by the end of its text and gives the form that it opened.
     */
    public static <T> T open(MainMDI main, String item, Class<T> type) throws Exception {
        click(main.getJMenuBar(), item);
        waitFor(() -> !findAll(main.getContentPane(), type, f -> true).isEmpty());
        return find(main.getContentPane(), type, f -> true);
    }

    /**
     * Runs on the event thread and waits; for what does not open a modal dialog.
     */
    public static <T> T edt(Callable<T> action) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(action.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    public static void edt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    /**
     * Runs on the event thread without waiting; for what opens a modal dialog.
     */
    public static void later(Runnable action) {
        SwingUtilities.invokeLater(action);
    }

    /**
     * Waits for a showing dialog with this title, one not yet answered.
     */
    public static JDialog dialog(String title) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                    return (JDialog) window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    /**
     * Answers the next plain message box and gives its text.
     */
    public static String message() throws Exception {
        JDialog dialog = dialog("Message");
        JOptionPane pane = find(dialog, JOptionPane.class, p -> true);
        String text = String.valueOf(pane.getMessage());
        close(pane, JOptionPane.OK_OPTION);
        return text;
    }

    /**
     * Fills the text fields of an option pane in order, then answers it.
     */
    public static void answer(String title, Object value, String... texts) throws Exception {
        JOptionPane pane = find(dialog(title), JOptionPane.class, p -> true);
        edt(() -> {
            List<JTextField> fields = findAll(pane, JTextField.class, f -> f.isEditable());
            for (int i = 0; i < texts.length; i++) {
                fields.get(i).setText(texts[i]);
            }
        });
        close(pane, value);
    }

    public static void close(JOptionPane pane, Object value) throws Exception {
        Window window = SwingUtilities.getWindowAncestor(pane);
        edt(() -> pane.setValue(value));
        waitFor(() -> !window.isShowing());
    }

    public static void login(String user, String password) throws Exception {
        answer("Login", JOptionPane.OK_OPTION, user, password);
    }

    public static void click(Container container, String text) throws Exception {
        AbstractButton button = find(container, AbstractButton.class, b -> b.getText() != null && b.getText().endsWith(text));
        later(button::doClick);
    }

    /**
     * Clicks and waits; for a button that opens no modal dialog.
     */
    public static void press(Container container, String text) throws Exception {
        AbstractButton button = find(container, AbstractButton.class, b -> b.getText() != null && b.getText().endsWith(text));
        edt((Runnable) button::doClick);
    }

    /**
     * The rows of the showing lookup dialog, headers first; chooses the row whose first cell is
     * the given key, or cancels when it is null.
     */
    public static List<List<Object>> pick(String title, Object key) throws Exception {
        JDialog dialog = dialog(title);
        JTable table = field(dialog, "table");
        List<List<Object>> rows = new ArrayList<>();
        List<Object> headers = new ArrayList<>();
        for (int c = 0; c < table.getColumnCount(); c++) {
            headers.add(table.getColumnName(c));
        }
        rows.add(headers);
        for (int r = 0; r < table.getRowCount(); r++) {
            List<Object> row = new ArrayList<>();
            for (int c = 0; c < table.getColumnCount(); c++) {
                row.add(table.getValueAt(r, c));
            }
            rows.add(row);
            if (row.get(0).equals(key)) {
                int selected = r;
                edt(() -> table.setRowSelectionInterval(selected, selected));
            }
        }
        press(dialog, key == null ? "Cancel" : "OK");
        return rows;
    }

    /**
     * The texts of the report that the viewer shows, once it shows; the viewer is closed.
     */
    public static List<String> report() throws Exception {
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JasperViewer && window.isShowing()) {
                    return true;
                }
            }
            return false;
        });
        List<String> texts = new ArrayList<>();
        for (Window window : Window.getWindows()) {
            if (window instanceof JasperViewer && window.isShowing()) {
                JRViewerController viewer = field(find((JasperViewer) window, JRViewer.class, v -> true), "viewerContext");
                for (JRPrintPage page : viewer.getJasperPrint().getPages()) {
                    for (JRPrintElement element : page.getElements()) {
                        if (element instanceof JRPrintText) {
                            texts.add(((JRPrintText) element).getFullText());
                        }
                    }
                }
                edt((Runnable) window::dispose);
            }
        }
        return texts;
    }

    /**
     * Disposes every window that a test left open.
     */
    public static void closeWindows() throws Exception {
        edt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!edt(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    public static <T> T find(Container container, Class<T> type, Predicate<T> test) {
        List<T> found = findAll(container, type, test);
        if (found.isEmpty()) {
            throw new AssertionError("no " + type.getSimpleName() + " in " + container);
        }
        return found.get(0);
    }

    public static <T> List<T> findAll(Container container, Class<T> type, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        for (Component component : container instanceof javax.swing.JMenu
                ? ((javax.swing.JMenu) container).getMenuComponents() : container.getComponents()) {
            if (type.isInstance(component) && test.test(type.cast(component))) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(findAll((Container) component, type, test));
            }
        }
        return found;
    }

    public static List<String> labels(Container container) {
        List<String> texts = new ArrayList<>();
        for (JLabel label : findAll(container, JLabel.class, l -> l.getText() != null)) {
            texts.add(label.getText());
        }
        return texts;
    }

    /**
     * A private field of a panel or form, as the program holds it.
     */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
