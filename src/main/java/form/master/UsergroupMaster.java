package form.master;

import entity.Access;
import entity.BaseEntity;
import entity.Usergroup;
import entity.Usergroupaccess;

import form.BaseForm;

import panel.UsergroupPanel;

/**
 * Access groups and the access codes that each holds.
 */
public class UsergroupMaster extends BaseForm {

    public UsergroupMaster() {
        super(Usergroup.class, new UsergroupPanel(), "groupCode", "Code", "groupName", "Name");
        load();
    }

    /**
     * A new group lists every access code, none of them granted.
     */
    @Override
    protected BaseEntity newEntity() {
        Usergroup usergroup = new Usergroup();
        for (Object access : entityManager.createNamedQuery("Access.findAll").getResultList()) {
            usergroup.getUsergroupaccessList().add(new Usergroupaccess(usergroup, (Access) access));
        }
        return usergroup;
    }
}
