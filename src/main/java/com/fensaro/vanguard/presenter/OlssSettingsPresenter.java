/*
 * Declares the one request a settings presenter takes: a site id.
 */
package com.fensaro.vanguard.presenter;

public interface OlssSettingsPresenter {
    void getOlsSettings(String siteid);
}
