package com.garvador.app.Tiiku.Duia.KJZ.base;

/**
 * An MVP view that is handed its presenter.
 */
public interface BaseView<P> {
    void setPresenter(P presenter);
}
