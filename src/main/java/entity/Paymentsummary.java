/*
 * Holds one persisted payment row, mapped by JPA to the paymentsummary table and keyed by its
 * payment number, with links to a site, an optional supplier and the users who prepared and
 * approved it. Each setter stores the new value and then passes the old and new values to the
 * inherited changeSupport under the property name, so bound listeners can follow edits. Some
 * setters do more: moving the payment type away from 'C' clears the check fields, and setPaid
 * changes status and approval fields together. The paid and company properties are worked out from
 * status and type, and getSaveError rejects a 'C' payment that has no deposit date.
 */
package entity;

import common.LoginInfo;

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
import javax.persistence.Transient;

/**
 * Subclass of BaseEntity; create(), changeSupport and the msg helpers come from above, and
 * getPrimarykey and getSaveError override its hooks.
 */
@Entity
@Table(name = "paymentsummary")
@NamedQueries({
    @NamedQuery(name = "Paymentsummary.findAll", query = "SELECT p FROM Paymentsummary p")})
public class Paymentsummary extends BaseEntity implements Serializable {

    // A static field is not persisted anyway, so the extra Transient mark changes nothing.
    @Transient
    private static final long serialVersionUID = 1L;
    // Has no column, so it is never loaded or saved; it holds only what setRunning puts there,
    // which still fires a running event.
    @Transient
    private double running;

    // The payment number is the key, up to 15 characters, and equals and hashCode use nothing
    // else.
    @Id
    @Basic(optional = false)
    @Column(name = "PaymentNo", nullable = false, length = 15)
    private String paymentNo;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    // A plain string rather than an entity link like supplierCode; getCompany returns one or the
    // other depending on type.
    @Column(name = "CustomerCode")
    private String customerCode;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    @Basic(optional = false)
    @Column(name = "PaymentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date paymentDate;
    @Column(name = "DocumentNo")
    private String documentNo;
    // setPaymentType and getSaveError both treat 'C' as a check payment; no other codes are given
    // a meaning here.
    @Basic(optional = false)
    @Column(name = "PaymentType", nullable = false)
    private char paymentType;
    @Column(name = "CheckNo", length = 45)
    private String checkNo;
    @Column(name = "DepositDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date depositDate;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @Basic(optional = false)
    @Column(name = "PreparedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date preparedDate;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    // The code 'D' makes getCompany and setCompany work on the supplier; any other code makes them
    // use the customer code.
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    @Column(name = "Remarks")
    private String remarks;
    // 'A' reads as paid and 'N' as unpaid through getPaid; any other code reads as null.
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
    // A primitive double, so an unset amount is 0.0 rather than null.
    @Column(name = "Amount")
    private double amount;

    // Defaults come from the logged-in context through LoginInfo. Because paymentType starts as
    // 'C', a new payment fails getSaveError until a deposit date is set or the type changes.
    // Status 'A' makes getPaid true, but approvedBy and approvedDate stay null until setPaid(true)
    // runs.
    public Paymentsummary() {
        create();
        paymentType = 'C';
        preparedBy = LoginInfo.getUser();
        preparedDate = new Date();
        paymentDate = new Date();
        status = 'A';
        siteCode = LoginInfo.getSite();
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        String oldPaymentNo = this.paymentNo;
        this.paymentNo = paymentNo;
        changeSupport.firePropertyChange("paymentNo", oldPaymentNo, paymentNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getCustomerCode() {
        return customerCode;
    }

    // The old company is read before the field changes so the company event carries before and
    // after values; when type is 'D' the company is the supplier, so this event then reports no
    // change.
    public void setCustomerCode(String customerCode) {
        Object oldCompany = getCompany();
        String oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
        changeSupport.firePropertyChange("company", oldCompany, getCompany());

    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    // Same order as setCustomerCode: capture the company, change the field, then fire both events;
    // with any type other than 'D' the company event reports the customer code on both sides.
    public void setSupplierCode(Supplier supplierCode) {
        Object oldCompany = getCompany();
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
        changeSupport.firePropertyChange("company", oldCompany, getCompany());

    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        Date oldPaymentDate = this.paymentDate;
        this.paymentDate = paymentDate;
        changeSupport.firePropertyChange("paymentDate", oldPaymentDate, paymentDate);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public char getPaymentType() {
        return paymentType;
    }

    // Events fire in order: paymentType first, then checkNo and depositDate as they are cleared.
    // Switching back to 'C' does not restore the cleared values.
    public void setPaymentType(char paymentType) {
        char oldPaymentType = this.paymentType;
        this.paymentType = paymentType;
        changeSupport.firePropertyChange("paymentType", oldPaymentType, paymentType);
        // if not paid by check then clear the Check No and Check Date values
        if (this.paymentType != 'C') {
            this.setCheckNo(null);
            this.setDepositDate(null);
        }
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        String oldCheckNo = this.checkNo;
        this.checkNo = checkNo;
        changeSupport.firePropertyChange("checkNo", oldCheckNo, checkNo);
    }

    public Date getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(Date depositDate) {
        Date oldDepositDate = this.depositDate;
        this.depositDate = depositDate;
        changeSupport.firePropertyChange("depositDate", oldDepositDate, depositDate);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public Date getPreparedDate() {
        return preparedDate;
    }

    public void setPreparedDate(Date preparedDate) {
        Date oldPreparedDate = this.preparedDate;
        this.preparedDate = preparedDate;
        changeSupport.firePropertyChange("preparedDate", oldPreparedDate, preparedDate);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    // Three-way result: status 'N' gives false, 'A' gives true, and any other code, such as the
    // default char of an unset field, gives null.
    public Boolean getPaid() {
        if (this.status == 'N') {
            return false;
        } else {
            if (this.status == 'A') {
                return true;
            } else {
                return null;
            }
        }
    }

    // A null argument returns before anything changes or fires. True sets status 'A' and stamps
    // the current LoginInfo user and time as approver; false sets 'N' and clears both. Each inner
    // setter fires its own event, then paid fires with values read before and after, e.g. from
    // status 'X' (null) to true.
    public void setPaid(Boolean paid) {
        Boolean oldPaid = this.getPaid();
        if (paid == null) {
            return;
        }
        if (paid) {
            this.setStatus('A');
            this.setApprovedBy(LoginInfo.getUser());
            this.setApprovedDate(new Date());
        } else {
            this.setStatus('N');
            this.setApprovedBy(null);
            this.setApprovedDate(null);
        }
        changeSupport.firePropertyChange("paid", oldPaid, this.getPaid());

    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (paymentNo != null ? paymentNo.hashCode() : 0);
        return hash;
    }

    // Two instances both lacking a payment number count as equal and share hash 0; otherwise any
    // Paymentsummary with the same number is equal, whatever its other fields hold.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Paymentsummary)) {
            return false;
        }
        Paymentsummary other = (Paymentsummary) object;
        if ((this.paymentNo == null && other.paymentNo != null) || (this.paymentNo != null && !this.paymentNo.equals(other.paymentNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Paymentsummary[ paymentNo=" + paymentNo + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return paymentNo;
    }

    // This is the only save rule here: a 'C' payment needs a deposit date, reported under the
    // label Check Date; the check number itself is not required.
    @Override
    public String getSaveError() {
        if (paymentType == 'C' && depositDate == null) {
            return msgValueRequired("Check Date");
        }
        return msgNoError();
    }

    // Returns a Supplier when type is 'D' and the customer code string otherwise, so callers must
    // check the runtime type; either may be null.
    public Object getCompany() {
        if (this.type == 'D') {
            return supplierCode;
        }
        return customerCode;
    }

    // Acts only when type is 'D', casting the argument to Supplier, so any other object there
    // throws ClassCastException; for other types the call is ignored and the customer code changes
    // only through setCustomerCode.
    public void setCompany(Object company) {
        if (this.type == 'D') {
            setSupplierCode((Supplier) company);
        }
    }

    public double getRunning() {
        return running;
    }

    public void setRunning(double running) {
        double oldRunning = this.running;
        this.running = running;
        changeSupport.firePropertyChange("running", oldRunning, running);
    }

    // Orders by check number read as a decimal int, so "9" sorts before "10"; equal numbers
    // return 0. A null or non-numeric check number, or an int overflow, lands in the catch: such a
    // row comes before the numbered ones and equals the other unnumbered ones.
    public int compareTo(Object o) {
        try {
            Integer checkNumber = Integer.parseInt(this.checkNo);
            // o must be a Paymentsummary: a wrong type throws ClassCastException, which the catch
            // takes, but the catch casts again and throws it from there.
            Integer other = Integer.parseInt(((Paymentsummary) o).getCheckNo());
            if (checkNumber < other) {
                return -1;
            } else if (checkNumber > other) {
                return 1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            return Boolean.compare(isNumbered(this.checkNo), isNumbered(((Paymentsummary) o).getCheckNo()));
        }
    }

    // True only when the text parses as an int, e.g. "00123" and "-5" are true while "12A", an
    // empty string, null or a value past the int range are false.
    private static boolean isNumbered(String checkNo) {
        try {
            Integer.parseInt(checkNo);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
