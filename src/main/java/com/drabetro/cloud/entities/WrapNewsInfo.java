package com.drabetro.cloud.entities;

/**
 * A youliao news item with its place in the list, for tracking what was seen.
 */
public class WrapNewsInfo {
}
