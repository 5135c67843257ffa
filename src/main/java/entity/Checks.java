/*
 * JPA entity for the checks table: one row per check layout, holding a name and the layout file as
 * bytes in a LOB column, plus status and audit fields. The integer key is assigned by the database
 * on insert, so a new object has a null checkID until it is persisted. Setters keep the old value,
 * assign, then fire a property change through changeSupport from BaseEntity. Equality and hashing
 * rest on checkID alone, and toString gives the check name.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "checks")
@NamedQueries({
    @NamedQuery(name = "Checks.findAll", query = "SELECT c FROM Checks c")})
public class Checks extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // IDENTITY leaves the value to the database's auto-increment column; a manually set ID is not
    // how new rows get one.
    @Id
     @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "CheckID", nullable = false)
    private Integer checkID;
    @Basic(optional = false)
    @Column(name = "CheckName", nullable = false, length = 45)
    private String checkName;
    // The file bytes are mapped as a basic field, eager by default, so they load together with the
    // rest of the row.
    @Basic(optional = false)
    @Lob
    @Column(name = "CheckFile", nullable = false)
    private byte[] checkFile;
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

    // Only this constructor calls create() and defaults status to 'A'; JPA also uses it for loaded
    // rows, whose stored values then replace the defaults.
    public Checks() {
        create();
        status = 'A';
    }

    public Checks(Integer checkID) {
        this.checkID = checkID;
    }

    // Keeps the given array reference as is, so later changes to that array show up in this
    // entity.
    public Checks(Integer checkID, String checkName, byte[] checkFile, char status, String createdID, Date createdDate) {
        this.checkID = checkID;
        this.checkName = checkName;
        this.checkFile = checkFile;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public Integer getCheckID() {
        return checkID;
    }

    public void setCheckID(Integer checkID) {
        Integer oldCheckID = this.checkID;
        this.checkID = checkID;
        changeSupport.firePropertyChange("checkID", oldCheckID, checkID);
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        String oldCheckName = this.checkName;
        this.checkName = checkName;
        changeSupport.firePropertyChange("checkName", oldCheckName, checkName);
    }

    // Returns the entity's own array, not a copy; editing it changes the stored bytes without
    // firing a property change.
    public byte[] getCheckFile() {
        return checkFile;
    }

    public void setCheckFile(byte[] checkFile) {
        byte[] oldCheckFile = this.checkFile;
        this.checkFile = checkFile;
        // The event carries the old and new array references, not their contents.
        changeSupport.firePropertyChange("checkFile", oldCheckFile, checkFile);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // Char values are boxed to Character for the event.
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
        // Before insert checkID is null, so every unsaved check hashes to 0, and equals below
        // treats all of them as equal to each other.
        int hash = 0;
        hash += (checkID != null ? checkID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Checks)) {
            return false;
        }
        Checks other = (Checks) object;
        // Example: IDs 5 and 5 are equal; 5 against null, or null against 5, are not.
        if ((this.checkID == null && other.checkID != null) || (this.checkID != null && !this.checkID.equals(other.checkID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Display text is the check name, null until set.
        return checkName;
    }

    @Override
    public Object getPrimarykey() {
        return checkID;
    }
    
      @Override
    public String getSaveError() {
        if (checkName == null || checkName.isEmpty()) {
            return msgValueRequired("Check Name");
        } else {
            return msgNoError();
        }
    }
}
