package cn.seldenor.xixiandriver.chat.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.chat.utils.TimeFormatter;
import cn.seldenor.xixiandriver.tim.model.Conversation;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 会话列表的Adapter
 */
public class ConversationAdapter extends ArrayAdapter<Conversation> {

	private int layoutResource;
	private ArrayMap<String, String> avatarUrls;

	public class ConversationViewHolder{
		public TextView title;
        public CircleImageView avatar;
        public TextView lastMessage;
        public TextView time;
        public TextView unreadBadge;
	}

	private ConversationViewHolder holder;
	private View convertView;
	public ConversationAdapter(Context context, int textViewResourceId, List<Conversation> objects) {
		super(context, textViewResourceId, objects);
		layoutResource = textViewResourceId;
	}

	/**
	 * Replacing the map redraws the list. Null switches every row back to the conversation's local
	 * avatar resource.
	 */
	public void setAvatarUrls(ArrayMap<String, String> avatarUrls) {
        this.avatarUrls = avatarUrls;
        notifyDataSetChanged();
    }

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		if (view != null){
			convertView = view;
            holder = (ConversationViewHolder) convertView.getTag();
		}else{
			convertView= LayoutInflater.from(getContext()).inflate(layoutResource, null);
            holder = new ConversationViewHolder();
            holder.title = convertView.findViewById(R.id.info);
            holder.avatar = convertView.findViewById(R.id.avatar);
            holder.lastMessage = convertView.findViewById(R.id.last_message);
            holder.time = convertView.findViewById(R.id.time);
            holder.unreadBadge = convertView.findViewById(R.id.unread_msg_num);
            convertView.setTag(holder);
		}
		Conversation conversation = getItem(position);
        holder.title.setText(conversation.getName());

        if (avatarUrls != null) {
            String id = conversation.getIdentify();
            // While a map is set, a row with no entry keeps whatever image its view already shows.
            if (avatarUrls.containsKey(id)){
                Glide.with(getContext())
                        .load(avatarUrls.get(id))
                        .skipMemoryCache(true)
                        .into(holder.avatar);
            }
        } else {
            holder.avatar.setImageResource(conversation.getAvatar());
        }
        holder.lastMessage.setText(conversation.getLastMessageSummary());
        holder.time.setText(TimeFormatter.formatTime(conversation.getLastMessageTime()));
        long unreadNum = conversation.getUnreadNum();
        // INVISIBLE hides the badge but keeps its layout space.
        if (unreadNum <= 0) {
            holder.unreadBadge.setVisibility(View.INVISIBLE);
        } else {
            holder.unreadBadge.setVisibility(View.VISIBLE);
            String unreadStr = String.valueOf(unreadNum);
            // Counts 1 to 9 use one background and 10 or more use the other. Above 99 the
            // time_more string replaces the number, so 42 shows "42" and 150 shows that string.
            if (unreadNum < 10) {
                holder.unreadBadge.setBackground(getContext().getResources().getDrawable(R.drawable.unread_count_bg));
            } else {
                holder.unreadBadge.setBackground(getContext().getResources().getDrawable(R.drawable.unread_count_bg_short));
                if (unreadNum > 99){
                    unreadStr = getContext().getResources().getString(R.string.time_more);
                }
            }
            holder.unreadBadge.setText(unreadStr);
        }
		return convertView;
	}



}
