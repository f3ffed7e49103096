package com.ralrelin.newsclient.entity;

/**
 * Event posted with the user's new point total after points were added (RalreLinService,
 * WebViewModel); UserFragment shows it. Not a server answer.
 */
public class UserPoint {

    private final int score;

    public UserPoint(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }
}
