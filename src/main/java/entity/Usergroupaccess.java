/*
 * Links one access group to one access code in the usergroupaccess table, with a one-letter status
 * saying whether the group holds that code. isGranted and setGranted turn that letter into a
 * boolean and back for the group's check-box list. A link made with the two-argument constructor
 * starts ungranted.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * One access code of a group; only status 'A' grants it.
 */
@Entity
@Table(name = "usergroupaccess")
public class Usergroupaccess implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "UsergroupAccessID", nullable = false)
    private Integer usergroupAccessID;
    @JoinColumn(name = "GroupCode", referencedColumnName = "GroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Usergroup groupCode;
    @JoinColumn(name = "AccessCode", referencedColumnName = "AccessCode", nullable = false)
    @ManyToOne(optional = false)
    private Access accessCode;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;

    /**
     * No-argument constructor for JPA to build rows it reads.
     */
    public Usergroupaccess() {
    }

    public Usergroupaccess(Usergroup groupCode, Access accessCode) {
        this.groupCode = groupCode;
        this.accessCode = accessCode;
        // A new link is never granted until setGranted(true) is called.
        this.status = 'N';
    }

    public Access getAccessCode() {
        return accessCode;
    }

    /**
     * The status as the check box of the group's access list shows it.
     */
    public boolean isGranted() {
        // Any letter other than 'A' reads as not granted.
        return status == 'A';
    }

    public void setGranted(boolean granted) {
        // Only 'A' or 'N' is written, so clearing the box on a row with any other letter turns it
        // into 'N'.
        status = granted ? 'A' : 'N';
    }
}
