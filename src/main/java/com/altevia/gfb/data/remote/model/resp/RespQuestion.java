/*
 * Credit check questions reply: an intro text and a list of questions, each with a number, a text
 * and options. Each option holds a value to submit and a text to display. Every level implements
 * Serializable, so the nested question and option beans can be sent along with the outer object.
 */
package com.altevia.gfb.data.remote.model.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 征信验证问题 (credit/getQuestions).
 */
public class RespQuestion implements Serializable {
    private String content;
    private List<QuestionListBean> questionList;

    public String getContent() {
        return content;
    }

    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    public static class QuestionListBean implements Serializable {
        private String questionNo;
        private String question;
        private List<OptionsBean> options;

        public String getQuestionNo() {
            return questionNo;
        }

        public String getQuestion() {
            return question;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }
    }

    public static class OptionsBean implements Serializable {
        private String optionValue;
        private String optionText;

        public String getOptionValue() {
            return optionValue;
        }

        public String getOptionText() {
            return optionText;
        }
    }
}
