/*
 * Lists users with their code, name and access group, and edits them in a UserPanel through
 * BaseForm.
 */
package form.master;

import entity.User;

import form.BaseForm;

import panel.UserPanel;

/**
 * User accounts.
 */
public class UserMaster extends BaseForm {

    public UserMaster() {
        super(User.class, new UserPanel(), "userCode", "Code", "userName", "Name", "groupCode", "Access Group");
        load();
    }
}
