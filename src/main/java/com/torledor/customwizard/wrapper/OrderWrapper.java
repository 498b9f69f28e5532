/*
 * Holds a list of order rows with a top-level int state, int records and String contents, plus a
 * page value typed as TrasationWrapper.Page. Each row (DataEntity) may carry one nested LogEntity.
 * Accessors only assign and return fields, so records is never kept in step with data.size(); a
 * caller that sets one must also set the other.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class OrderWrapper {

    private int state;
    private String contents;
    /**
     * Independent of the data list: after setRecords(5) with a two-element list, getRecords still
     * returns 5.
     */
    private int records;
    /**
     * Typed as the nested Page of TrasationWrapper, so this class depends on that one; the
     * accessors below only pass the reference through.
     */
    private TrasationWrapper.Page page;

    public TrasationWrapper.Page getPage() {
        return page;
    }

    public void setPage(TrasationWrapper.Page page) {
        this.page = page;
    }

    /**
     * Declared after the page accessors; where a field sits in the source has no effect on
     * behaviour.
     */
    private List<DataEntity> data;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public int getRecords() {
        return records;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * A separate type from the DataEntity classes in the other wrappers of this package, so code
     * outside must name it OrderWrapper.DataEntity.
     */
    public static class DataEntity {
        private String id;
        private String store_name;
        private String order_amount;
        private String status;
        private String refund_status;
        private String add_time;
        private String title;
        /**
         * One log per row, null until setLog is called.
         */
        private LogEntity log;
        private String img;
        private String status_text;
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setRefund_status(String refund_status) {
            this.refund_status = refund_status;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLog(LogEntity log) {
            this.log = log;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getId() {
            return id;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getStatus() {
            return status;
        }

        public String getRefund_status() {
            return refund_status;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getTitle() {
            return title;
        }

        public LogEntity getLog() {
            return log;
        }

        public String getImg() {
            return img;
        }

        public String getStatus_text() {
            return status_text;
        }

        /**
         * Nested two levels deep as OrderWrapper.DataEntity.LogEntity; unlike
         * OrderDetailWrapper.LogEntity it has no status field.
         */
        public static class LogEntity {
            private String msg;
            private String log_time;
            private String operator;

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setLog_time(String log_time) {
                this.log_time = log_time;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }

            public String getMsg() {
                return msg;
            }

            public String getLog_time() {
                return log_time;
            }

            public String getOperator() {
                return operator;
            }
        }
    }
}
