/*
 * Lists the driver's system messages and handles opening and deleting them. The presenter is
 * attached in onCreate, and the first load starts in onActivityCreated, after the view and adapter
 * exist. Results arrive in showMessages. The messages list backs the adapter, and tap and delete
 * positions index into it. An unread message goes to the presenter first, and its reloadMessages
 * callback opens the detail and reloads the list. A read message opens directly. Every call to the
 * host goes through host(), which skips it when there is no BaseActivity.
 */
package cn.seldenor.xixiandriver.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.common.listener.OnItemClickListener;
import cn.seldenor.ezcx.client.apublic.common.listener.OndeleteItemClickListener;
import cn.seldenor.ezcx.client.apublic.model.entity.MessagessBean;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.adapter.SystemAdapter;
import cn.seldenor.xixiandriver.presenter.SystemMessagePresenter;
import cn.seldenor.xixiandriver.ui.activity.MessageDetailedAty;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver's system messages (MyMessageAty's first tab, and the home screen's message slot).
 * A tap marks an unread message read and opens it in MessageDetailedAty; the delete icon deletes
 * it.
 */
public class SystemMessageFragment extends Fragment {
    private SystemMessagePresenter presenter;
    /**
     * Cleared and refilled, never replaced, so it stays the list given to the adapter.
     */
    private final List<MessagessBean.DataBean.MessagesBean> messages = new ArrayList<>();
    private SystemAdapter adapter;
    private TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SystemMessagePresenter();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_message_fragment, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_message);
        emptyText = (TextView) view.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SystemAdapter(getActivity(), messages);
        // Called with two different listener types, so each call picks its own overload: one for
        // taps and one for the delete icon.
        adapter.setOnHomeMessage(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openMessage(position);
            }
        });
        adapter.setOnHomeMessage(new OndeleteItemClickListener() {
            @Override
            public void onItemClick(int messageId, int position) {
                // Both the position and the id go to the presenter. The position comes back in
                // onMessageDeleted.
                presenter.deleteMessage(position, messageId);
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here, not in onCreateView, so the first answer finds the adapter and the empty text
        // ready. It uses the same argument as the reload after reading.
        presenter.loadMessages(1);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    private void openMessage(int position) {
        // Guards against a tap whose position no longer matches the list, for example right after
        // a reload.
        if (position < 0 || position >= messages.size()) {
            return;
        }
        MessagessBean.DataBean.MessagesBean message = messages.get(position);
        // 0 marks an unread message. Only those go to the presenter before opening.
        if (message.getIs_readed() == 0) {
            presenter.reloadMessages(position, message.getId(), message.getContent(), message.getCreated_at(),
                    message.getIs_readed());
        } else {
            showDetail(message.getContent(), message.getCreated_at(), message.getImgurl());
        }
    }

    /**
     * Passes content, time and image URL as the extras "content", "time" and "imageurl".
     */
    private void showDetail(String content, long time, String imageUrl) {
        Intent intent = new Intent(getActivity(), MessageDetailedAty.class);
        intent.putExtra("content", content);
        intent.putExtra("time", time);
        intent.putExtra("imageurl", imageUrl);
        startActivity(intent);
    }

    private void showEmpty() {
        emptyText.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Null when the fragment is detached or its host is not a BaseActivity, so the three methods
     * below do nothing then.
     */
    private BaseActivity host() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    public void showLoading() {
        if (host() != null) {
            host().showLoading();
        }
    }

    public void hideLoading() {
        if (host() != null) {
            host().hideLoading();
        }
    }

    public void showError() {
        if (host() != null) {
            host().onError();
        }
    }

    public void showMessages(MessagessBean.DataBean data) {
        messages.clear();
        // A null answer, or one with no messages, empties the list and shows the empty text.
        if (data != null && data.getMessages() != null) {
            messages.addAll(data.getMessages());
        }
        adapter.notifyDataSetChanged();
        showEmpty();
    }

    /**
     * The message at position is now read on the server: it opens, and the list is loaded again
     * so that its unread mark goes.
     */
    public void reloadMessages(int position, String title, long time, int isRead) {
        // The image URL is taken from the list at callback time. If the position is out of range
        // by then, it is null.
        String imageUrl = position >= 0 && position < messages.size() ? messages.get(position).getImgurl() : null;
        showDetail(title, time, imageUrl);
        // Reloads so the message's new read state replaces the old one in the list.
        presenter.loadMessages(1);
    }

    public void onMessageDeleted(int position) {
        // The position comes from the delete tap. If a reload changed the list since, an
        // out-of-range position removes nothing.
        if (position >= 0 && position < messages.size()) {
            messages.remove(position);
            adapter.notifyDataSetChanged();
        }
        showEmpty();
    }
}
