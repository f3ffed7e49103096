/*
 * Holds one question and, through children, the answers under it, using the same type at both
 * levels. It is Serializable and so is the children's element type, so a question serialises
 * together with its answers. Only hasAnswer can be changed after the object is filled.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A question to a platform, or an answer (children).
 */
public class PlatformQAEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String faqid;
    private String accountId;
    private String memberId;
    private String question;
    private String answer;
    private String type;
    private String is_verify;
    /**
     * The one field with a setter, so a caller can mark a question as answered without touching
     * the other fields; it starts false.
     */
    private boolean hasAnswer;
    /**
     * Stays null unless filled; each child is itself a PlatformQAEntity with its own children
     * list.
     */
    private List<PlatformQAEntity> children;

    public String getFaqid() {
        return faqid;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getType() {
        return type;
    }

    public String getIs_verify() {
        return is_verify;
    }

    public boolean isHasAnswer() {
        return hasAnswer;
    }

    public void setHasAnswer(boolean hasAnswer) {
        this.hasAnswer = hasAnswer;
    }

    public List<PlatformQAEntity> getChildren() {
        return children;
    }
}
