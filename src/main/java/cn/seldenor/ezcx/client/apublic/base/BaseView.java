package cn.seldenor.ezcx.client.apublic.base;

public interface BaseView {
    /**
     * The title is the text shown while the loading indicator is visible.
     */
    void showLoading(String title);

    void hideLoading();
}
