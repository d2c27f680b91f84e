/*
 * Shows one account transaction per row: title, formatted creation date, a status label with its
 * colour, and a signed amount. The type code selects which set of three status strings and which
 * sign apply. The state code 0, 1 or 2 then picks within that set.
 */
package cn.seldenor.xixiandriver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.model.entity.TransactionRecordBean;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.xixiandriver.R;

import java.util.List;

public class TransactionRecordAdapter extends BaseRecyclerAdapter<TransactionRecordBean.DataBean.AccountsBean> {

    public TransactionRecordAdapter(Context context, List<TransactionRecordBean.DataBean.AccountsBean> data, int itemLayoutId) {
        super(context, data, itemLayoutId);

    }

    @Override
    public void convert(RecyclerViewHolder holder, TransactionRecordBean.DataBean.AccountsBean item) {
        holder.setText(R.id.title_text, item.getTitle());
        holder.setText(2131297351, DateUtil.formatDate(item.getCreated_at()));
        // Looked up once so every branch can set both text and colour on the same view.
        TextView stateText = (TextView) holder.getView(R.id.state_text);
        // Types outside 1 to 5 fall through the switch without writing the status or amount views,
        // so those views keep whatever the recycled row held.
        switch (item.getType()) {
            // Type 1 is a credit, so the amount gets a leading plus: "20.00" shows as +20.00.
            // State 1 is shown in #656a73 and states 0 and 2 in #50bd44.
            case 1: {
                // A state outside 0 to 2 leaves the status text and colour unchanged, but the
                // amount is still written.
                if (item.getState() == 0) {
                    stateText.setText(context.getString(R.string.shenhezhong));
                    stateText.setTextColor(Color.parseColor("#50bd44"));
                } else if (item.getState() == 1) {
                    stateText.setText(context.getString(R.string.show_no_through));
                    stateText.setTextColor(Color.parseColor("#656a73"));
                } else if (item.getState() == 2) {
                    stateText.setText(context.getString(R.string.through));
                    stateText.setTextColor(Color.parseColor("#50bd44"));
                }
                holder.setText(R.id.money_num_text, "+" + item.getAmount());
                break;
            }
            // Type 2 prefixes the amount with a minus, so 50 shows as -50. It uses the same colour
            // rule, with #656a73 only for state 1.
            case 2: {
                if (item.getState() == 0) {
                    stateText.setText(context.getString(R.string.shenqingzhong));
                    stateText.setTextColor(Color.parseColor("#50bd44"));
                } else if (item.getState() == 1) {
                    stateText.setText(context.getString(R.string.shenqingshibai));
                    stateText.setTextColor(Color.parseColor("#656a73"));
                } else if (item.getState() == 2) {
                    stateText.setText(context.getString(R.string.tixiancg));
                    stateText.setTextColor(Color.parseColor("#50bd44"));
                }
                holder.setText(R.id.money_num_text, "-" + item.getAmount());
                break;
            }
            // Type 3 also shows a minus sign and follows the same state-to-colour rule.
            case 3: {
                if (item.getState() == 0) {
                    stateText.setText(context.getString(R.string.jingquan));
                    stateText.setTextColor(Color.parseColor("#50bd44"));
                } else if (item.getState() == 1) {
                    stateText.setText(context.getString(R.string.jingquanzhong));
                    stateText.setTextColor(Color.parseColor("#656a73"));
                } else if (item.getState() == 2) {
                    stateText.setText(context.getString(R.string.yijingquan));
                    stateText.setTextColor(Color.parseColor("#50bd44"));
                }
                holder.setText(R.id.money_num_text, "-" + item.getAmount());
                break;
            }
            // Type 4 writes getAmount() as it comes, with no sign added.
            case 4: {
                if (item.getState() == 0) {
                    stateText.setText(context.getString(R.string.zhifuzhong));
                    stateText.setTextColor(Color.parseColor("#50bd44"));
                } else if (item.getState() == 1) {
                    stateText.setText(context.getString(R.string.zhifuzhong_2));
                    stateText.setTextColor(Color.parseColor("#656a73"));
                } else if (item.getState() == 2) {
                    stateText.setText(context.getString(R.string.yizhifu));
                    stateText.setTextColor(Color.parseColor("#50bd44"));
                }
                holder.setText(R.id.money_num_text, item.getAmount());
                break;
            }
            // Type 5 shows a minus sign like types 2 and 3.
            case 5: {
                if (item.getState() == 0) {
                    stateText.setText(context.getString(R.string.buzhuling));
                    stateText.setTextColor(Color.parseColor("#50bd44"));
                } else if (item.getState() == 1) {
                    stateText.setText(context.getString(2131625075));
                    stateText.setTextColor(Color.parseColor("#656a73"));
                } else if (item.getState() == 2) {
                    stateText.setText(context.getString(R.string.yibuzhu));
                    stateText.setTextColor(Color.parseColor("#50bd44"));
                }
                holder.setText(R.id.money_num_text, "-" + item.getAmount());
                break;
            }
        }
    }
}
