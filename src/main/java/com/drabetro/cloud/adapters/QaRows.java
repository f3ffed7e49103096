package com.drabetro.cloud.adapters;

import com.drabetro.cloud.entities.PlatformQAEntity;

/**
 * Text of a question's answers.
 */
final class QaRows {

    private QaRows() {
    }

    static String firstAnswer(PlatformQAEntity item) {
        return item.getChildren() == null || item.getChildren().isEmpty() ? null : item.getChildren().get(0).getAnswer();
    }
}
