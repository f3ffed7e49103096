/*
 * Pairs two ints, x for width and y for height, fixed at construction; with no setters, a Rate
 * never changes once built.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * Width to height ratio of a video.
 */
public class Rate implements Serializable {
    private static final long serialVersionUID = 1L;
    private int x;
    private int y;

    public Rate(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
