/*
 * Persisted access right keyed by its code, which the named query lists in code order. Equality
 * and the hash follow the code alone, and the code is also the text shown for it.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * A right that a group can hold, such as "Supplier - View": a menu's text and " - View".
 */
@Entity
@Table(name = "access")
@NamedQueries({
    @NamedQuery(name = "Access.findAll", query = "SELECT a FROM Access a ORDER BY a.accessCode")})
public class Access implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "AccessCode", nullable = false, length = 45)
    private String accessCode;

    public Access() {
    }

    public String getAccessCode() {
        return accessCode;
    }

    @Override
    public int hashCode() {
        return accessCode != null ? accessCode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Access)) {
            return false;
        }
        Access other = (Access) object;
        // Two instances with null codes count as equal, which matches hashCode giving 0 for null.
        return accessCode == null ? other.accessCode == null : accessCode.equals(other.accessCode);
    }

    @Override
    public String toString() {
        return accessCode;
    }
}
