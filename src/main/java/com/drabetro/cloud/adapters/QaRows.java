package com.drabetro.cloud.adapters;

import com.drabetro.cloud.entities.PlatformQAEntity;

/**
 * Text of a question's answers.
 */
final class QaRows {

    private QaRows() {
    }

    /** The question's own answer, else that of its first follow-up. */
    static String firstAnswer(PlatformQAEntity item) {
        if (item.getAnswer() != null && !item.getAnswer().isEmpty()) {
            return item.getAnswer();
        }
        return item.getChildren() == null || item.getChildren().isEmpty() ? null : item.getChildren().get(0).getAnswer();
    }
}
