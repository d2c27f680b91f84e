package cn.seldenor.ezcx.thirdlibrary.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.seldenor.ezcx.thirdlibrary.R;
import cn.seldenor.ezcx.thirdlibrary.pickview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * A dialog at the bottom of the screen that lets the user pick one item from each of up to three
 * wheels. The wheels can be linked: the second wheel then lists the sub-items of the item chosen
 * on the first, and the third those of the items chosen on the first two. An item is shown by
 * its IPickerViewData text, or by toString().
 *
 * @param <T> the type of the first wheel's items
 */
public class OptionsPicker<T> {

    public interface OnOptionsSelectListener {
        /**
         * The positions chosen on the three wheels; a wheel that is not used reports 0.
         */
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final Context context;
    private List<T> options1 = Collections.emptyList();
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;
    private boolean linkage;
    private boolean[] cyclic = {true, true, true};
    private int[] selected = {0, 0, 0};
    private String title;
    private boolean cancelable = true;
    private OnOptionsSelectListener listener;

    private Dialog dialog;
    private TextView titleView;
    private NumberPicker[] wheels;

    public OptionsPicker(Context context) {
        this.context = context;
    }

    /**
     * One wheel with these items.
     */
    public void setItems(List<T> items) {
        setPicker(items, null, null, false);
    }

    /**
     * Up to three wheels; options2 and options3 may be null. With linkage, options2.get(i) holds
     * the second wheel's items for item i of the first wheel, and options3.get(i).get(j) the third
     * wheel's for items i and j. Without it, the second and third wheels always show
     * options2.get(0) and options3.get(0).get(0).
     */
    public void setPicker(List<T> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3, boolean linkage) {
        this.options1 = options1 == null ? Collections.<T>emptyList() : options1;
        this.options2 = options2;
        this.options3 = options3;
        this.linkage = linkage;
        selected = new int[]{0, 0, 0};
    }

    /**
     * Whether the wheels wrap around at their ends. One value applies to every wheel; otherwise
     * the values apply to the first, second and third wheel in turn. Wheels wrap by default.
     */
    public void setCyclic(boolean... cyclic) {
        for (int i = 0; i < this.cyclic.length; i++) {
            if (cyclic.length == 1) {
                this.cyclic[i] = cyclic[0];
            } else if (i < cyclic.length) {
                this.cyclic[i] = cyclic[i];
            }
        }
    }

    /**
     * The positions the wheels show when the picker opens, first wheel first.
     */
    public void setSelectOptions(int... positions) {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = i < positions.length ? positions[i] : 0;
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Whether the back key and a tap outside close the picker; they do by default.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog == null) {
            createDialog();
        }
        titleView.setText(title);
        fill(0, options1, selected[0]);
        refreshFrom(1);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void createDialog() {
        dialog = new Dialog(context, R.style.WidgetBottomDialog);
        dialog.setContentView(R.layout.pickerview_options);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        titleView = (TextView) dialog.findViewById(R.id.picker_title);
        wheels = new NumberPicker[]{
                (NumberPicker) dialog.findViewById(R.id.picker_options1),
                (NumberPicker) dialog.findViewById(R.id.picker_options2),
                (NumberPicker) dialog.findViewById(R.id.picker_options3)};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            final int next = i + 1;
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (linkage && next < wheels.length) {
                        for (int j = next; j < selected.length; j++) {
                            selected[j] = 0;
                        }
                        refreshFrom(next);
                    }
                }
            });
        }
        dialog.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.picker_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < wheels.length; i++) {
                    selected[i] = wheels[i].getVisibility() == View.VISIBLE ? wheels[i].getValue() : 0;
                }
                dialog.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(selected[0], selected[1], selected[2]);
                }
            }
        });
    }

    /**
     * Refills wheel from and the ones after it from the current choices on the wheels before.
     */
    private void refreshFrom(int from) {
        if (from <= 1) {
            fill(1, secondItems(), selected[1]);
        }
        fill(2, thirdItems(), selected[2]);
    }

    private List<?> secondItems() {
        if (options2 == null || options2.isEmpty()) {
            return null;
        }
        return options2.get(linkage ? clamp(wheels[0].getValue(), options2.size()) : 0);
    }

    private List<?> thirdItems() {
        if (options3 == null || options3.isEmpty()) {
            return null;
        }
        List<? extends List<?>> level = options3.get(linkage ? clamp(wheels[0].getValue(), options3.size()) : 0);
        if (level == null || level.isEmpty()) {
            return null;
        }
        int second = wheels[1].getVisibility() == View.VISIBLE ? wheels[1].getValue() : 0;
        return level.get(linkage ? clamp(second, level.size()) : 0);
    }

    /**
     * Shows items on wheel index, or hides the wheel when there are none.
     */
    private void fill(int index, List<?> items, int position) {
        NumberPicker wheel = wheels[index];
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(items.get(i));
        }
        // The old labels must go before the range shrinks below their count.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(clamp(position, labels.length));
        wheel.setWrapSelectorWheel(cyclic[index]);
        wheel.setVisibility(View.VISIBLE);
    }

    private static String label(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    private static int clamp(int position, int size) {
        return Math.max(0, Math.min(position, size - 1));
    }
}
