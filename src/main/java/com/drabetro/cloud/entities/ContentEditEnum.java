package com.drabetro.cloud.entities;

/**
 * Event posted when content was edited: BROKE_ADD after a news tip was submitted.
 */
public enum ContentEditEnum {
    BROKE_ADD
}
