/*
 * Two callbacks a view implements so that its loading state can be shown and hidden.
 */
package cn.seldenor.ezcx.client.apublic.base;

public interface BaseView {
    void showLoading();

    void hideLoading();
}
