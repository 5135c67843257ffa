/*
 * Lists check layouts by ID and name and edits them in a CheckPanel through BaseForm.
 */
package form.master;

import entity.Checks;

import form.BaseForm;

import panel.CheckPanel;

/**
 * Check layouts.
 */
public class CheckMaster extends BaseForm {

    public CheckMaster() {
        super(Checks.class, new CheckPanel(), "checkID", "ID", "checkName", "Name");
        load();
    }
}
