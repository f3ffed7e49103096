/*
 * Single callback that hands over a Uri from a fragment interaction.
 */
package com.ralrelin.listener;

import android.net.Uri;

public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
}
