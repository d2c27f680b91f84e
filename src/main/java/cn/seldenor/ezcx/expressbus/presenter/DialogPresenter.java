package cn.seldenor.ezcx.expressbus.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.expressbus.ui.fragment.LocationDialogFragment;

/**
 * Presenter of the valet-order location dialog. The dialog only reports its buttons to its host
 * (MainActivity places the order), so there is nothing to request here.
 */
public class DialogPresenter extends BasePresenter<LocationDialogFragment> {
}
