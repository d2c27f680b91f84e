package cn.seldenor.xixiandriver.tim.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.chat.adapter.MessageAdapter;
import cn.seldenor.xixiandriver.chat.event.ChatEventHub;
import cn.seldenor.xixiandriver.tim.model.Message;
import cn.seldenor.xixiandriver.tim.model.TextMessage;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat with one peer. Opened through the router ("activity://app.ChatActivity") with the extras
 * "identify" (the peer's IM identifier, a mobile number), "nickName" (shown as the title) and
 * "type" (a TIMConversationType, C2C when absent).
 */
public class ChatActivity extends BaseActivity {
    /**
     * How many earlier messages are shown when the screen opens.
     */
    private static final int HISTORY_COUNT = 50;

    private final List<Message> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private ListView messageList;
    private EditText input;
    private TIMConversation conversation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        String identify = getIntent().getStringExtra("identify");
        String nickName = getIntent().getStringExtra("nickName");
        TIMConversationType type = (TIMConversationType) getIntent().getSerializableExtra("type");
        if (type == null) {
            type = TIMConversationType.C2C;
        }
        setupTitleBar(R.string.chat_title, "", false, 0, null);
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(nickName) ? identify : nickName);

        messageList = (ListView) findViewById(R.id.lv_messages);
        input = (EditText) findViewById(R.id.et_input);
        Button send = (Button) findViewById(R.id.btn_send);
        adapter = new MessageAdapter(this, R.layout.item_message, messages);
        messageList.setAdapter(adapter);
        adapter.loadProfiles(identify);

        conversation = TIMManager.getInstance().getConversation(type, identify);
        loadHistory();
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
    }

    private void loadHistory() {
        conversation.getMessage(HISTORY_COUNT, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                ToastSingleUtil.showShort(ChatActivity.this, desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> history) {
                // The history comes newest first; the list shows the oldest at the top.
                List<Message> older = new ArrayList<>();
                for (int i = history.size() - 1; i >= 0; i--) {
                    older.add(new TextMessage(history.get(i)));
                }
                messages.addAll(0, older);
                showLatest();
            }
        });
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        final TextMessage message = new TextMessage(text);
        messages.add(message);
        input.setText("");
        showLatest();
        conversation.sendMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                message.setStatus(TextMessage.STATUS_FAILED);
                adapter.notifyDataSetChanged();
                ToastSingleUtil.showShort(ChatActivity.this, getString(R.string.chat_send_failed, desc));
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                message.setStatus(TextMessage.STATUS_SENT);
                adapter.notifyDataSetChanged();
                ChatEventHub.getInstance().publish(sent);
            }
        });
    }

    private void showLatest() {
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            messageList.setSelection(messages.size() - 1);
        }
    }
}
