/*
 * Holds one persisted site row, mapped by JPA to the site table and keyed by a site code, with
 * name, company, address, telephone and status columns plus a required link to a Checks row. Each
 * setter stores the value and then passes old and new values to the inherited changeSupport under
 * the property name. Paymentsummary links to a site through its SiteCode join column and takes its
 * default site from LoginInfo. getSaveError checks the code and name, and equality, hashing and
 * getPrimarykey all rest on the code alone.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "site")
@NamedQueries({
    @NamedQuery(name = "Site.findAll", query = "SELECT s FROM Site s")})
public class Site extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The column allows 15 characters, but getSaveError accepts only a code of exactly two.
    @Id
    @Basic(optional = false)
    @Column(name = "SiteCode", nullable = false, length = 15)
    private String siteCode;
    @Basic(optional = false)
    @Column(name = "SiteName", nullable = false, length = 45)
    private String siteName;
    // CompanyName, the two address lines and TelephoneNo are marked not nullable, yet getSaveError
    // does not check any of them.
    @Basic(optional = false)
    @Column(name = "CompanyName", nullable = false, length = 45)
    private String companyName;
    @Basic(optional = false)
    @Column(name = "Address1", nullable = false, length = 45)
    private String address1;
    @Basic(optional = false)
    @Column(name = "Address2", nullable = false, length = 45)
    private String address2;
    @Basic(optional = false)
    @Column(name = "TelephoneNo", nullable = false, length = 45)
    private String telephoneNo;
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
    // Every site must point to a Checks row; no constructor sets it, so it must come through
    // setCheckID.
    @JoinColumn(name = "CheckID", referencedColumnName = "CheckID", nullable = false)
    @ManyToOne(optional = false)
    private Checks checkID;

    // Only this constructor calls create() and sets status 'A'; the other two skip both steps.
    public Site() {
        create();
        this.status = 'A';
    }

    // Sets the code alone; status stays the default char and every other field null.
    public Site(String siteCode) {
        this.siteCode = siteCode;
    }

    // Sets five fields; the other required columns and checkID remain null until their setters are
    // called.
    public Site(String siteCode, String siteName, char status, String createdID, Date createdDate) {
        this.siteCode = siteCode;
        this.siteName = siteName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        String oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        String oldSiteName = this.siteName;
        this.siteName = siteName;
        changeSupport.firePropertyChange("siteName", oldSiteName, siteName);
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        String oldCompanyName = this.companyName;
        this.companyName = companyName;
        changeSupport.firePropertyChange("companyName", oldCompanyName, companyName);
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        String oldAddress1 = this.address1;
        this.address1 = address1;
        changeSupport.firePropertyChange("address1", oldAddress1, address1);
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        String oldAddress2 = this.address2;
        this.address2 = address2;
        changeSupport.firePropertyChange("address2", oldAddress2, address2);
    }

    public String getTelephoneNo() {
        return telephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        String oldTelephoneNo = this.telephoneNo;
        this.telephoneNo = telephoneNo;
        changeSupport.firePropertyChange("telephoneNo", oldTelephoneNo, telephoneNo);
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


    public Checks getCheckID() {
        return checkID;
    }
     
    public void setCheckID(Checks checkID) {
        Checks oldCheckID = this.checkID;
        this.checkID = checkID;
        changeSupport.firePropertyChange("checkID", oldCheckID, checkID);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (siteCode != null ? siteCode.hashCode() : 0);
        return hash;
    }

    // Sites compare by code only, so two sites that both have a null code are equal, and hash 0
    // matches that case.
    @Override
    public boolean equals(Object object) {
    
        if (!(object instanceof Site)) {
            return false;
        }
        Site other = (Site) object;
        if ((this.siteCode == null && other.siteCode != null) || (this.siteCode != null && !this.siteCode.equals(other.siteCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Joins code and name with a dash, e.g. "01" and "Main" give "01 - Main"; a missing name
        // prints as "null".
        return siteCode + " - " + siteName;
    }

    @Override
    public Object getPrimarykey() {
        return siteCode;
    }

    // Checks run in order and the first failure is returned: "" gives Site Code required, "ABC"
    // gives the two-character message, and "AB" with an empty name gives Site Name required. The
    // emptiness test comes first, so an empty code never reaches the length rule.
    @Override
    public String getSaveError() {
        if (siteCode == null || siteCode.isEmpty()) {
            return msgValueRequired("Site Code");
        }
        if (siteCode != null && siteCode.length() != 2) {
            return msgStringMustBeExactly("Code", "two");
        }
        if (siteName == null || siteName.isEmpty()) {
            return msgValueRequired("Site Name");
        }
        return msgNoError();
    }



}
