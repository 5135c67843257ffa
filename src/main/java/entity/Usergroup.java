/*
 * Persisted access group together with the list of its access rows. The list is the inverse side
 * of the mapping, owned by each Usergroupaccess row's groupCode field. With CascadeType.ALL,
 * persisting, merging or removing a group does the same to the rows held in that list. Setters
 * fire property change events for bindings, the constructor stamps creation and marks the group
 * active, and getSaveError requires both the code and the name.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Access group: the users of a group get the access codes that it holds with status 'A'.
 */
@Entity
@Table(name = "usergroup")
@NamedQueries({
    @NamedQuery(name = "Usergroup.findAll", query = "SELECT u FROM Usergroup u")})
public class Usergroup extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Primary key used by hashCode, equals and getPrimarykey. The GroupCode column of each user
    // row joins on it.
    @Id
    @Basic(optional = false)
    @Column(name = "GroupCode", nullable = false, length = 15)
    private String groupCode;
    // Required both by getSaveError and by the column. Up to 45 characters.
    @Basic(optional = false)
    @Column(name = "GroupName", nullable = false, length = 45)
    private String groupName;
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
    // Because of mappedBy, each row's own groupCode field decides the stored link. A row added to
    // this list without that field set stores no link to the group. The list starts empty, so a
    // new group can take rows before it is saved.
    @OneToMany(mappedBy = "groupCode", cascade = CascadeType.ALL)
    private List<Usergroupaccess> usergroupaccessList = new ArrayList<>();

    // Stamps creation and starts the group active.
    public Usergroup() {
        create();
        status = 'A';
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        String oldGroupCode = this.groupCode;
        this.groupCode = groupCode;
        changeSupport.firePropertyChange("groupCode", oldGroupCode, groupCode);
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        String oldGroupName = this.groupName;
        this.groupName = groupName;
        changeSupport.firePropertyChange("groupName", oldGroupName, groupName);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // Both char values are boxed to Character for the event.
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
        return groupCode != null ? groupCode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Usergroup)) {
            return false;
        }
        Usergroup other = (Usergroup) object;
        // Two groups with null codes count as equal, which matches hashCode giving 0.
        return groupCode == null ? other.groupCode == null : groupCode.equals(other.groupCode);
    }

    @Override
    public String toString() {
        // Combo boxes show the group name, for example when a user's group is chosen.
        return groupName;
    }

    @Override
    public Object getPrimarykey() {
        return groupCode;
    }

    @Override
    public String getSaveError() {
        // The code is checked before the name, so when both are empty only "Code is required."
        // comes back.
        if (groupCode == null || groupCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (groupName == null || groupName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }

    // Returns the live list, not a copy, so rows added here are saved along with the group through
    // the cascade.
    public List<Usergroupaccess> getUsergroupaccessList() {
        return usergroupaccessList;
    }
}
