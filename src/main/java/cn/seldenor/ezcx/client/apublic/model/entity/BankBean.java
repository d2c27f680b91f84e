/*
 * Maps the bank card list answer onto nested classes that mirror its JSON: the base status and
 * error, a data object, and one entry per card. None of the fields has a setter, so their values
 * come from the parsed answer by field name.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.util.List;

/**
 * Answer of bankcard/bankcardlists: the driver's bank cards.
 */
public class BankBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the answer has no bankcards key; an empty JSON array gives an empty list
         * instead.
         */
        private List<BankcardsBean> bankcards;

        public List<BankcardsBean> getBankcards() {
            return bankcards;
        }

        public static class BankcardsBean {
            /**
             * Primitive, so an absent id key reads as 0 rather than null.
             */
            private int id;
            private String bank_card_type;
            private String bank_card;

            public int getId() {
                return id;
            }

            public String getBank_card_type() {
                return bank_card_type;
            }

            public String getBank_card() {
                return bank_card;
            }
        }
    }
}
