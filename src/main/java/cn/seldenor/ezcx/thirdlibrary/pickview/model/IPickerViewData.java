package cn.seldenor.ezcx.thirdlibrary.pickview.model;

/**
 * An item of an options picker that supplies its own label.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
