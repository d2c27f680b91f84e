package cn.seldenor.xixiandriver.tim.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.seldenor.ezcx.thirdlibrary.im.profile.ProfileUpdater;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.chat.adapter.ConversationAdapter;
import cn.seldenor.xixiandriver.chat.event.ChatEventHub;
import cn.seldenor.xixiandriver.tim.activity.ChatActivity;
import cn.seldenor.xixiandriver.tim.model.Conversation;
import cn.seldenor.xixiandriver.tim.model.NormalConversation;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The chat tab of MyMessageAty: the IM conversations, latest first. A tap opens ChatActivity.
 */
public class ConversationFragment extends Fragment implements ChatEventHub.Listener {
    private final List<Conversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;
    private TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_conversations);
        emptyText = (TextView) view.findViewById(R.id.tv_empty);
        adapter = new ConversationAdapter(getActivity(), R.layout.item_conversation, conversations);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                openChat((NormalConversation) conversations.get(position));
            }
        });
        ChatEventHub.getInstance().addListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        ChatEventHub.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onNewMessage(TIMMessage message) {
        refresh();
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        conversations.clear();
        ArrayMap<String, String> avatarUrls = new ArrayMap<>();
        for (TIMConversation timConversation : TIMManager.getInstance().getConversationList()) {
            NormalConversation conversation = new NormalConversation(timConversation);
            conversations.add(conversation);
            TIMUserProfile profile = ProfileUpdater.getProfile(conversation.getIdentify());
            if (profile != null && !TextUtils.isEmpty(profile.getFaceUrl())) {
                avatarUrls.put(conversation.getIdentify(), profile.getFaceUrl());
            }
        }
        Collections.sort(conversations, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getLastMessageTime(), a.getLastMessageTime());
            }
        });
        // Null shows each conversation's own avatar resource; setAvatarUrls redraws the list.
        adapter.setAvatarUrls(avatarUrls.isEmpty() ? null : avatarUrls);
        emptyText.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openChat(NormalConversation conversation) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("identify", conversation.getIdentify());
        intent.putExtra("nickName", conversation.getName());
        intent.putExtra("type", conversation.getType());
        startActivity(intent);
    }
}
