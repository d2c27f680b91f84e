package cn.seldenor.ezcx.client.apublic.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Text with parts set off in another colour and/or size.
 */
public class SpannableUtil {

    /**
     * Mode: the parts get the colour.
     */
    public static final int MODE_COLOR = 1;
    /**
     * Mode: the parts get the size.
     */
    public static final int MODE_SIZE = 2;
    /**
     * Mode: the parts get the colour and the size.
     */
    public static final int MODE_COLOR_SIZE = 3;

    private SpannableUtil() {
    }

    /**
     * The text with the first occurrence of each part set off: in mode 1 with the colour
     * resource colorOrSize, in mode 2 with the size colorOrSize (dp). Parts that are null, empty
     * or not in the text are skipped.
     */
    public static CharSequence highlight(Context context, int mode, int colorOrSize, String text, String... parts) {
        if (mode == MODE_SIZE) {
            return span(context, text, parts, 0, false, colorOrSize);
        }
        return span(context, text, parts, colorOrSize, true, 0);
    }

    /**
     * The text with the first occurrence of each part set off with the colour resource and, in
     * mode 3, the size (dp); mode 1 uses the colour only and mode 2 the size only.
     */
    public static CharSequence highlight(Context context, int mode, int colorRes, int size, String text, String... parts) {
        boolean color = mode == MODE_COLOR || mode == MODE_COLOR_SIZE;
        int sizeDp = mode == MODE_SIZE || mode == MODE_COLOR_SIZE ? size : 0;
        return span(context, text, parts, colorRes, color, sizeDp);
    }

    /**
     * The text with the part coloured and clickable; the text view is made to pass clicks to
     * links, so the span's onClick runs when the part is tapped.
     */
    public static CharSequence changePartTextClick(Context context, int colorRes, TextView textView,
                                                   final ClickableSpan clickableSpan, String text, String part) {
        final int color = ContextCompat.getColor(context, colorRes);
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int start = part == null || part.isEmpty() ? -1 : spannable.toString().indexOf(part);
        if (start >= 0) {
            int end = start + part.length();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    clickableSpan.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(android.graphics.Color.TRANSPARENT);
        }
        return spannable;
    }

    private static CharSequence span(Context context, String text, String[] parts, int colorRes, boolean color, int sizeDp) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (parts == null) {
            return spannable;
        }
        String full = spannable.toString();
        for (String part : parts) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            int start = full.indexOf(part);
            if (start < 0) {
                continue;
            }
            int end = start + part.length();
            if (color) {
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (sizeDp > 0) {
                spannable.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
