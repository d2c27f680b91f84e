/*
 * Gson fills the wallet under data: balances as strings, card and coupon counts as ints, the bound
 * card's id, type and text, and the accounts list of transactions. Field names must match the JSON
 * keys exactly. A missing string stays null and a missing int stays 0.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.util.List;

/**
 * Answer of user/accountdetails: the wallet and its transactions. Amounts are strings.
 */
public class TransactionRecordBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Balances stay strings, so they must be parsed before any arithmetic. For example, new
         * BigDecimal("12.50") keeps both decimals exactly, where a double may not.
         */
        private String balance;
        private String put_balance;
        private String accruing_amounts;
        private int coupon_num;
        /**
         * bank_card_num is a count, while bank_card_id names one card. The id stays 0 when its key
         * is missing.
         */
        private int bank_card_num;
        private int bank_card_id;
        private String bank_card_type;
        private String bank_card;
        /**
         * Null when the answer has no accounts key.
         */
        private List<AccountsBean> accounts;

        public String getBalance() {
            return balance;
        }

        public String getPut_balance() {
            return put_balance;
        }

        public String getAccruing_amounts() {
            return accruing_amounts;
        }

        public int getCoupon_num() {
            return coupon_num;
        }

        public int getBank_card_num() {
            return bank_card_num;
        }

        public int getBank_card_id() {
            return bank_card_id;
        }

        public String getBank_card_type() {
            return bank_card_type;
        }

        public String getBank_card() {
            return bank_card;
        }

        public List<AccountsBean> getAccounts() {
            return accounts;
        }

        /**
         * created_at is in epoch seconds.
         */
        public static class AccountsBean {
            private String title;
            private int type;
            private int state;
            private String amount;
            private String order_sn;
            /**
             * Multiply by 1000 to get milliseconds, so 60 becomes 60000. As a long, it holds
             * values beyond the int range.
             */
            private long created_at;

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public int getState() {
                return state;
            }

            public String getAmount() {
                return amount;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public long getCreated_at() {
                return created_at;
            }
        }
    }
}
