package cn.seldenor.ezcx.client.apublic.utils;

import android.content.Context;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The box shown above a tapped chart point: the point's value, with the given number of
 * decimals, in the layout's text view R.id.tv_content.
 */
public class MyMarkerView extends MarkerView {

    private final TextView contentText;
    private final int decimals;

    public MyMarkerView(Context context, int layoutResource, int decimals) {
        super(context, layoutResource);
        this.decimals = Math.max(0, decimals);
        contentText = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (contentText != null && highlight != null) {
            contentText.setText(new BigDecimal(Float.toString(highlight.getY()))
                    .setScale(decimals, RoundingMode.HALF_UP).toPlainString());
        }
        super.refreshContent(e, highlight);
    }
}
