/*
 * Loads compiled Jasper reports from the classpath under "report/" and shows each in a viewer
 * window. The public overload fills a report from a Swing TableModel with an empty parameter map.
 * showCheck and showLedger build named parameter maps and go through the private overloads, which
 * fill against the JDBC connection unwrapped from the EntityManager inside a transaction. That
 * path can also swap in a "Full" variant of the report when the first fill runs past a page limit.
 */
package common;

import java.io.IOException;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;

import javax.persistence.EntityManager;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

public class ReportLoader {

    public static void loadReport(String reportName, TableModel model)
            throws JRException {
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, new HashMap(), new JRTableModelDataSource(model));
        // The false flag keeps the application running when the viewer window is closed.
        JasperViewer.viewReport(jasperPrint, false);
    }

    private static void loadReport(String reportName, HashMap map, EntityManager em)
            throws JRException {
        // A page limit of 0 turns off the size check below, so the "Full" variant is never loaded
        // on this path.
        loadReport(reportName, map, em, 0);
    }

    private static void loadReport(String reportName, HashMap map, EntityManager em, int pages)
            throws JRException {
        JasperReport jasperReport;
        JasperPrint jasperPrint;
        boolean ownTransaction = false;

        // A transaction opened here is rolled back after viewing, or when a step fails, so filling
        // never commits anything. A transaction the caller already holds is left untouched.
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            ownTransaction = true;
        }

        try {
            jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            // The report runs its own SQL on the EntityManager's connection, taking values from
            // the parameter map.
            jasperPrint = JasperFillManager.fillReport(jasperReport, map, em.unwrap(Connection.class));

            // too many pages: switch to the "Full" variant of the report
            if (pages > 0 && jasperPrint.getPages().size() > pages) {
                jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + "Full" + ".jasper"));
                jasperPrint = JasperFillManager.fillReport(jasperReport, map, em.unwrap(Connection.class));
            }
            JasperViewer.viewReport(jasperPrint, false);
        } finally {
            if (ownTransaction) {
                em.getTransaction().rollback();
            }
        }

    }

    /**
     * The bank code doubles as the report name, so each bank needs its own compiled layout file
     * under "report/".
     */
    public static void showCheck(String bankCode, String supplierName, Date date, Double amount, EntityManager em)
            throws IOException, JRException, NullPointerException {
        HashMap map = new HashMap();

        map.put("supplierName", supplierName);
        map.put("date", date);
        map.put("amount", amount);
        // The amount goes in twice: as a number and as the words produced by
        // NumberToWordsConverter, for the check layout to print.
        map.put("amountInWords", NumberToWordsConverter.convert(amount));

        loadReport(bankCode, map, em);
    }

    public static void showLedger(String accountNo, Date date, EntityManager em) throws IOException, JRException {
        HashMap map = new HashMap();
        // Keys are matched by name against the Ledger report's parameters, so their capitalised
        // spelling must stay as it is.
        map.put("AccountNo", accountNo);
        map.put("Date", date);
        loadReport("Ledger", map, em);
    }
}
