/*
 * Shows one message in detail, taking its text, time and optional image URL from the extras of the
 * launching intent. onCreate binds the views, then fills them. When an image URL is present, the
 * image is shown cropped by a circle transform and the message text is hidden. Otherwise the text
 * is shown and the image is hidden.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.seldenor.ezcx.client.apublic.image.transform.CircleBitmapTransform;
import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.xixiandriver.R;

import com.bumptech.glide.Glide;

public class MessageDetailedAty extends BaseActivity {
    @Bind(R.id.item_home_message_tv_message)
    TextView itemHomeMessageTvMessage;
    @Bind(R.id.item_home_message_tv_time_close)
    TextView itemHomeMessageTvTimeClose;
    @Bind(R.id.iv_image)
    ImageView ivImage;

    @Override
    protected int getLayoutId() {
        return 2131427399;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen creates no presenter, so it returns null.
        return null;
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // Must run after super.onCreate; until then the bound fields stay null.
        ButterKnife.bind(this);
        setupTitleBar(2131624454, "", false, 0, null);
        String content = getIntent().getStringExtra("content");
        long time = getIntent().getLongExtra("time", 0);
        String imageurl = getIntent().getStringExtra("imageurl");
        itemHomeMessageTvMessage.setText(content);
        itemHomeMessageTvTimeClose.setText(time == 0 ? "" : DateUtil.formatDate(time));


        // A message with an image URL shows only the image, and its text is hidden even when
        // "content" was given. An empty or absent URL shows the text and hides the image.
        if (!StringUtil.isEmpty(imageurl)) {
            ivImage.setVisibility(View.VISIBLE);
            itemHomeMessageTvMessage.setVisibility(View.GONE);
            Glide.with(this)
                    .load(imageurl)
                    .transform(new CircleBitmapTransform(this))
                    .into(ivImage);
        } else {
            ivImage.setVisibility(View.GONE);
            itemHomeMessageTvMessage.setVisibility(View.VISIBLE);
        }


    }
}
