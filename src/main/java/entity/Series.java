/*
 * Persisted numbering series: each row keeps an optional prefix and the last number handed out.
 * next turns a row into the next document number while holding a database write lock on it. Two
 * transactions asking for the same series therefore wait on each other instead of taking the same
 * number. Like the other edited records, its setters fire property change events, its constructor
 * stamps creation, and getSaveError reports a missing code. The series code serves both as its
 * identity and as the text it shows.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.LockModeType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Document numbering: a prefix and the last number used, keyed by what it numbers.
 */
@Entity
@Table(name = "series")
@NamedQueries({
    @NamedQuery(name = "Series.findAll", query = "SELECT s FROM Series s")})
public class Series extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "SeriesCode", nullable = false, length = 15)
    private String seriesCode;
    // May be null; next then puts no prefix before the number.
    @Column(name = "Prefix", length = 10)
    private String prefix;
    // A new series starts at 0 because the constructor leaves the int default in place, so the
    // first number taken is 1.
    @Basic(optional = false)
    @Column(name = "LastNo", nullable = false)
    private int lastNo;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // Stamps creation and starts the series active, leaving lastNo at 0.
    public Series() {
        create();
        status = 'A';
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(String seriesCode) {
        String oldSeriesCode = this.seriesCode;
        this.seriesCode = seriesCode;
        changeSupport.firePropertyChange("seriesCode", oldSeriesCode, seriesCode);
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        String oldPrefix = this.prefix;
        this.prefix = prefix;
        changeSupport.firePropertyChange("prefix", oldPrefix, prefix);
    }

    public int getLastNo() {
        return lastNo;
    }

    public void setLastNo(int lastNo) {
        int oldLastNo = this.lastNo;
        // The event carries the old and new int values boxed as Integer.
        this.lastNo = lastNo;
        changeSupport.firePropertyChange("lastNo", oldLastNo, lastNo);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    @Override
    public int hashCode() {
        return seriesCode != null ? seriesCode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Series)) {
            return false;
        }
        Series other = (Series) object;
        // Two series with null codes count as equal, which matches hashCode returning 0.
        return seriesCode == null ? other.seriesCode == null : seriesCode.equals(other.seriesCode);
    }

    @Override
    public String toString() {
        // Lists show the code, since a series has no separate name.
        return seriesCode;
    }

    @Override
    public Object getPrimarykey() {
        return seriesCode;
    }

    @Override
    public String getSaveError() {
        // Only the code is required: the prefix may be null and lastNo is a primitive that always
        // has a value.
        if (seriesCode == null || seriesCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        return msgNoError();
    }

    /**
     * Takes the next number of a series inside the caller's transaction: the row is locked, its
     * last number raised by one, and the prefix with that number returned.
     */
    public static String next(EntityManager em, String seriesCode) {
        // A PESSIMISTIC_WRITE lock needs an active transaction and holds the row until that
        // transaction ends. A second caller asking for the same series blocks here until then, and
        // then reads the already raised number.
        Series series = em.find(Series.class, seriesCode, LockModeType.PESSIMISTIC_WRITE);
        // The entity is managed, so this change is written at flush or commit without a merge. If
        // the transaction rolls back, the stored number is not raised.
        series.setLastNo(series.getLastNo() + 1);
        // Pads to at least five digits: prefix "PO" with lastNo 42 gives "PO00042", a null prefix
        // gives "00042", and 123456 prints all six digits.
        return (series.getPrefix() == null ? "" : series.getPrefix()) + String.format("%05d", series.getLastNo());
    }
}
