package com.drabetro.cloud.activities;

/**
 * The important news of the card style home.
 */
public class CardImportantNewsActivity extends ImportantNewsActivity {
}
