/*
 * Keeps one view reference from attachView to detachView, and gathers subscriptions that
 * detachView unsubscribes all at once before it drops the view.
 */
package cn.seldenor.ezcx.client.apublic.base;

import rx.subscriptions.CompositeSubscription;

public class BasePresenter<T> {
    protected CompositeSubscription compositeSubscription = new CompositeSubscription();
    public T mView;
    public void attachView(T view) {
        mView = view;
    }

    public void detachView() {
        compositeSubscription.unsubscribe();
        mView = null;
    }
}
