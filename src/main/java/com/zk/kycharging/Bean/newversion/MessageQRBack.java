package com.zk.kycharging.Bean.newversion;

import java.util.List;

/**
 * getMsg answer: {"code":200,"data":{"rows":[{message}]}}. A message's content is the JSON of a
 * MyMessageContent; its type says which text MessageQrAdapter builds from it.
 */
public class MessageQRBack {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private int type;
            private String content;
            private String plugNo;
            private String createTime;

            public int getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            public String getPlugNo() {
                return plugNo;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
