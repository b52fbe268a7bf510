package com.garvador.app.Tiiku.Duia.KJZ.base;

/**
 * An MVP presenter: loadData fills its view.
 */
public interface BasePresenter {
    void loadData();
}
