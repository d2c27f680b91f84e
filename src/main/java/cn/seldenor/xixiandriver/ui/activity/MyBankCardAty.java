/*
 * Lists the driver's bank cards and lets the driver add one, delete one after confirming, or pick
 * one to hand back to a caller waiting for a result. onResume calls presenter.SignOut, as does
 * deleteSuccess, and myCardSuccess rebuilds the shared cards list and the empty view. The adapter
 * is an inline BaseRecyclerAdapter that masks each card number and wires a delete button on every
 * row. The item click either returns the card or does nothing, depending on whether a caller waits
 * for a result.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.model.entity.BankBean;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.MyBankcardPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡: the driver's bank cards, reloaded on every return. A card can be added
 * (AddNewcradAty) or deleted. Opened for a result, a tap on a card returns it with RESULT_OK:
 * "bankcard_name" (the bank), "bankcard_id" (int) and "bankcard_num" (the card number).
 */
public class MyBankCardAty extends BaseActivity<MyBankCardAty, MyBankcardPresenter> {
    HeadLayout headLayout;
    RecyclerView cardList;
    TextView emptyText;
    /**
     * Shared with the adapter; its content is replaced in myCardSuccess, never the list itself.
     */
    private final List<BankBean.DataBean.BankcardsBean> cards = new ArrayList<>();
    private BaseRecyclerAdapter<BankBean.DataBean.BankcardsBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mybankcard;
    }

    @Override
    protected MyBankcardPresenter createPresenter() {
        return new MyBankcardPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        cardList = (RecyclerView) findViewById(R.id.rv_bankcard);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        headLayout.setTitle(getString(R.string.my_bankcard_title));
        findViewById(R.id.tv_add_bankcard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result; when this screen comes back, onResume runs again.
                startActivity(new Intent(MyBankCardAty.this, AddNewcradAty.class));
            }
        });

        cardList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerAdapter<BankBean.DataBean.BankcardsBean>(this, cards, R.layout.item_bankcard) {
            @Override
            public void convert(RecyclerViewHolder holder, final BankBean.DataBean.BankcardsBean item) {
                holder.setText(R.id.tv_bank_name, item.getBank_card_type());
                holder.setText(R.id.tv_bank_card_number, maskedNumber(item.getBank_card()));
                // The listener is set again each time a row is bound, so a recycled row deletes
                // the card it now shows.
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDelete(item);
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerViewHolder holder, int position) {
                // Only a caller waiting for a result gets the card back.
                if (getCallingActivity() == null) {
                    return;
                }
                BankBean.DataBean.BankcardsBean card = cards.get(position);
                Intent data = new Intent();
                data.putExtra("bankcard_name", card.getBank_card_type());
                // The id goes out as an int, the same value confirmDelete passes to DeleteCard.
                data.putExtra("bankcard_id", card.getId());
                data.putExtra("bankcard_num", card.getBank_card());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        cardList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return to this screen, e.g. after AddNewcradAty
        // closes.
        presenter.SignOut();
    }

    /**
     * The last four digits, e.g. "**** **** **** 7890".
     */
    private static String maskedNumber(String number) {
        // Null or numbers of four characters or fewer come back unchanged, e.g. "1234" stays
        // "1234"; longer numbers always get three masked groups, so "621700001234" becomes "****
        // **** **** 1234".
        if (number == null || number.length() <= 4) {
            return number;
        }
        return "**** **** **** " + number.substring(number.length() - 4);
    }

    private void confirmDelete(final BankBean.DataBean.BankcardsBean card) {
        // Nothing is deleted until the positive button is pressed; cancel has a null listener,
        // which only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.bankcard_delete_confirm))
                .setNegativeButton(getString(android.R.string.cancel), null)
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.DeleteCard(card.getId());
                    }
                })
                .show();
    }

    public void myCardSuccess(List<BankBean.DataBean.BankcardsBean> bankcards) {
        // Cleared even when bankcards is null, so a null answer shows the empty view instead of
        // old cards.
        cards.clear();
        if (bankcards != null) {
            cards.addAll(bankcards);
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void deleteSuccess() {
        ToastSingleUtil.showShort(this, getString(R.string.bankcard_deleted));
        // After a delete, the same SignOut call that onResume makes is sent again.
        presenter.SignOut();
    }
}
