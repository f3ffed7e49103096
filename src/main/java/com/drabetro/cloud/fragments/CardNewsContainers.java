package com.drabetro.cloud.fragments;

/**
 * The content of a tab of the card style home: as NewsContainers.
 */
public class CardNewsContainers extends NewsContainers {
}
