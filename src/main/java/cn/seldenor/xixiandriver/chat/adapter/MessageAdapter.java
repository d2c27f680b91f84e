/*
 * Binds a list of chat Message objects to rows of one layout, each with both a peer side and a
 * self side. getView reuses recycled rows through a view holder stored as the row's tag, lets each
 * Message fill the holder, then loads the self or peer avatar from cached user profiles.
 * loadProfiles fetches the two profiles asynchronously through the TIM friendship manager, only
 * while each is still null. On success it calls notifyDataSetChanged so that visible rows redraw
 * with avatars.
 */
package cn.seldenor.xixiandriver.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.tim.model.Message;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.ugc.IMUGCUploadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息Adapter
 */
public class MessageAdapter extends ArrayAdapter<Message> {

    /**
     * Layout id from the constructor, also passed to ArrayAdapter; every row inflates this same
     * layout.
     */
    private int layoutResource;
    /**
     * Null until loadSelfProfile succeeds; while null, no self avatar is loaded into rows.
     */
    private TIMUserProfile selfProfile;
    private TIMUserProfile peerProfile;

    /**
     * Caches a row's child views so findViewById runs only once per inflated row.
     */
    public class MessageViewHolder {
        public CircleImageView peerAvatar;
        public CircleImageView selfAvatar;
        public RelativeLayout leftContainer;
        public RelativeLayout rightContainer;
        public RelativeLayout leftBubble;
        public RelativeLayout rightBubble;
        public ProgressBar sendProgress;
        public ImageView sendStatus;
        public TextView leftText;
        public TextView rightText;
        public TextView timeText;
    }

    /**
     * The holder and row of the most recent getView call, kept as fields; each call overwrites
     * both before using them.
     */
    private MessageViewHolder holder;
    private View convertView;

    public MessageAdapter(Context context, int textViewResourceId, List<Message> objects) {
        super(context, textViewResourceId, objects);
        layoutResource = textViewResourceId;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row carries the holder that was attached as its tag when it was inflated
        // below.
        if (view != null) {
            convertView = view;
            holder = (MessageViewHolder) convertView.getTag();
        } else {
            // Inflating with a null parent ignores the layout root's layout params.
            convertView = LayoutInflater.from(getContext()).inflate(layoutResource, null);
            holder = new MessageViewHolder();
            holder.peerAvatar = convertView.findViewById(R.id.peer_avatar);
            holder.selfAvatar = convertView.findViewById(R.id.self_avatar);
            holder.leftContainer = convertView.findViewById(R.id.left_container);
            holder.rightContainer = convertView.findViewById(R.id.right_container);
            holder.leftBubble = convertView.findViewById(R.id.left_bubble);
            holder.rightBubble = convertView.findViewById(R.id.right_bubble);
            holder.sendProgress = convertView.findViewById(R.id.sending);
            holder.sendStatus = convertView.findViewById(R.id.sending_status);
            holder.leftText = convertView.findViewById(R.id.left_message);
            holder.rightText = convertView.findViewById(R.id.right_message);
            holder.timeText = convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        }
        // Skips binding for a position past the end of the list and returns the row unchanged.
        if (position < getCount()) {
            final Message msg = getItem(position);
            // The Message sets the row's contents through the holder; the adapter only adds the
            // avatar.
            msg.showMessage(holder, getContext());
            // The self avatar loads whenever the profile exists, but the peer avatar also needs a
            // non-empty face URL.
            if (msg.isSelf()){
                if (selfProfile != null) {
                    Glide.with(getContext())
                            .load(selfProfile.getFaceUrl())
                            .skipMemoryCache(false)
                            .into(holder.selfAvatar);
                }
            } else {
                if (peerProfile != null && !TextUtils.isEmpty(peerProfile.getFaceUrl())) {
                    Glide.with(getContext())
                            .load(peerProfile.getFaceUrl())
                            .skipMemoryCache(false)
                            .into(holder.peerAvatar);
                }
            }
        }
        return convertView;
    }

    /**
     * 加载对方用户资料
     * @param id
     */
    private void loadPeerProfile(String id){
        // Fetches only once; while peerProfile is cached, later calls with a different id are
        // ignored.
        if (peerProfile == null) {
            List<String> users = new ArrayList<String>();
            users.add(id);
            TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                    Log.e("TIM", "getUsersProfile succ");
                    // Uses the first returned profile; a null or empty list leaves peerProfile
                    // null, so a later call will fetch again.
                    if (timUserProfiles != null && timUserProfiles.size() > 0) {
                        peerProfile = timUserProfiles.get(0);
                        // Redraws the rows so the peer avatars appear.
                        notifyDataSetChanged();
                    }
                }
                @Override
                public void onError(int i, String s) {
                    Log.e("TIM", "getUsersProfile failed: " + i + " desc: " + s);
                }
            });
        }
    }

    /**
     * 加载用户自身与对方的资料
     */
    public void loadProfiles(String peer) {
        // The two requests run independently and either may finish first; each success redraws on
        // its own.
        loadSelfProfile();
        loadPeerProfile(peer);
    }

    /**
     * 加载用户自身信息
     */
    private void loadSelfProfile() {
        if (selfProfile == null) {
            // Progress callbacks are ignored; only success or error matter.
            TIMFriendshipManager.getInstance().getSelfProfile(new IMUGCUploadListener<TIMUserProfile>() {
                @Override
                public void onProgress(int i, long l, long l1) {
                }

                @Override
                public void onSuccess(TIMUserProfile timUserProfile) {
                    selfProfile = timUserProfile;
                    notifyDataSetChanged();
                }

                @Override
                public void onError(int i, String s) {
                    // A failure leaves selfProfile null, so the next loadProfiles call tries
                    // again.
                    Log.e("TIM", "获取自身资料失败  cede = " + i + " ,desc = " + s);
                }
            });
        }
    }
}
