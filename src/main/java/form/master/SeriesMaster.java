/*
 * Lists document number series with their code, prefix and last number, and edits them in a
 * SeriesPanel through BaseForm.
 */
package form.master;

import entity.Series;

import form.BaseForm;

import panel.SeriesPanel;

/**
 * Document number series.
 */
public class SeriesMaster extends BaseForm {

    public SeriesMaster() {
        super(Series.class, new SeriesPanel(), "seriesCode", "Code", "prefix", "Prefix", "lastNo", "Last #");
        load();
    }
}
