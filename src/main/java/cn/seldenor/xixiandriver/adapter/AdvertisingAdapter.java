/*
 * Turns a list of ad entries into ViewPager pages inflated from viewpager_item. Each page shows
 * the ad's image through Glide, or its title when the image is empty. The inflated view is itself
 * the page key, which isViewFromObject compares and destroyItem removes.
 */
package cn.seldenor.xixiandriver.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.model.entity.TopromoteBean;
import cn.seldenor.xixiandriver.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The pages of the advertising popup on the home screens: each ad's image, or its title while it
 * has no image.
 */
public class AdvertisingAdapter extends PagerAdapter {
    private final Context context;
    private final List<TopromoteBean.DataBean.AdDataBean> ads;

    public AdvertisingAdapter(Context context, List<TopromoteBean.DataBean.AdDataBean> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return ads == null ? 0 : ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TopromoteBean.DataBean.AdDataBean ad = ads.get(position);
        // With attachToRoot false the page itself is returned, not the container, and it is added
        // by hand below.
        View page = LayoutInflater.from(context).inflate(R.layout.viewpager_item, container, false);
        ImageView image = (ImageView) page.findViewById(R.id.iv_ad);
        TextView title = (TextView) page.findViewById(R.id.tv_ad_title);
        // The title is filled even when the image branch hides it.
        title.setText(ad.getTitle());
        // isEmpty is true for both null and "", so either one shows the title instead.
        if (TextUtils.isEmpty(ad.getImage())) {
            image.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            Glide.with(context).load(ad.getImage()).into(image);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
