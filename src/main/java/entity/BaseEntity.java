package entity;

import common.LoginInfo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

/**
 * Base of the entities that the screens edit: property change support for the bindings, the
 * created and updated stamps, and the messages of getSaveError.
 */
public abstract class BaseEntity {

    protected transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Stamps a new record. JPA runs the no-argument constructors too, before anyone has logged
     * in, so the user may be missing.
     */
    public void create() {
        if (LoginInfo.getUser() != null) {
            setCreatedID(LoginInfo.getUser().getUserCode());
        }
        setCreatedDate(new Date());
    }

    public void update() {
        setUpdatedID(LoginInfo.getUser().getUserCode());
        setUpdatedDate(new Date());
    }

    public String msgValueRequired(String field) {
        return field + " is required.";
    }

    public String msgNoError() {
        return "";
    }

    public String msgStringMustBeExactly(String field, String length) {
        return field + " must be exactly " + length + " characters.";
    }

    public String msgStringMustBeAtLeast(String field, String length) {
        return field + " must be at least " + length + " characters.";
    }

    public abstract Object getPrimarykey();

    public abstract String getSaveError();

    public abstract String getCreatedID();

    public abstract void setCreatedID(String createdID);

    public abstract Date getCreatedDate();

    public abstract void setCreatedDate(Date createdDate);

    public abstract String getUpdatedID();

    public abstract void setUpdatedID(String updatedID);

    public abstract Date getUpdatedDate();

    public abstract void setUpdatedDate(Date updatedDate);
}
