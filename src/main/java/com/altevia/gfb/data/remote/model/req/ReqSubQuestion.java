/*
 * The outer class holds no fields; answers live in ContentBean, each one question number with its
 * values.
 */
package com.altevia.gfb.data.remote.model.req;

/**
 * 征信问题答案.
 */
public class ReqSubQuestion {
    /**
     * Static, so Gson can create instances without an outer object.
     */
    public static class ContentBean {
        private String questionno;
        private String values;

        public String getQuestionno() {
            return questionno;
        }

        public void setQuestionno(String questionno) {
            this.questionno = questionno;
        }

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }
    }
}
