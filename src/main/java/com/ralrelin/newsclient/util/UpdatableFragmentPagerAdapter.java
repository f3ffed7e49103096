/*
 * Hosts a ViewPager's pages as fragments stored by a long item id instead of by position.
 * instantiateItem returns the live fragment for a position's id, or builds one with getItem and
 * restores any state saved for that id. destroyItem removes the fragment and keeps its state only
 * while getItemPosition still places it in the data. startUpdate checks the container, each add or
 * remove joins one pending transaction, and finishUpdate commits it. saveState and restoreState
 * carry the saved states and live fragments through a Bundle.
 */
package com.ralrelin.newsclient.util;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import io.reactivex.annotations.NonNull;

public abstract class UpdatableFragmentPagerAdapter extends PagerAdapter {

    /**
     * Used only for the warning logged by restoreState.
     */
    private static final String TAG = "FragmentPagerAdapter";
    @NonNull
    private final FragmentManager mFragmentManager;
    @Nullable
    private FragmentTransaction mCurTransaction = null;
    @Nullable
    private Fragment mCurrentPrimaryItem = null;

    /**
     * Live fragments by item id; instantiateItem fills it, and destroyItem and restoreState empty
     * it.
     */
    @NonNull
    private final LongSparseArray<Fragment> mFragments = new LongSparseArray<>();
    /**
     * Instance state of pages destroyed while still in the data, applied when the same id is
     * instantiated again.
     */
    @NonNull
    private final LongSparseArray<Fragment.SavedState> mSavedStates = new LongSparseArray<>();

    public UpdatableFragmentPagerAdapter(@NonNull FragmentManager fm) {
        mFragmentManager = fm;

    }

    /**
     * Creates a new fragment for a position; called only when no live fragment is stored for that
     * position's id.
     */
    public abstract Fragment getItem(int position);

    /**
     * By default the id equals the position, so page 3 is stored under id 3; an override returning
     * ids tied to the data lets a fragment and its saved state follow that data when positions
     * shift.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // Fragments are added to the container by its id, so a container without one cannot host
        // them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final long itemId = getItemId(position);

        // A live fragment for this id is returned as is, with no transaction.
        Fragment fragment = mFragments.get(itemId);
        if (fragment != null) {
            return fragment;
        }

        // Opened lazily and shared by every add and remove until finishUpdate commits it.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        fragment = getItem(position);
        final Fragment.SavedState savedState = mSavedStates.get(itemId);
        if (savedState != null) {
            fragment.setInitialSavedState(savedState);
        }
        // New pages start hidden; setPrimaryItem shows only the current one.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mFragments.put(itemId, fragment);
        // Tagged "f" plus the id, e.g. id 7 gives "f7", the same scheme saveState uses for its
        // keys.
        mCurTransaction.add(container.getId(), fragment, "f" + itemId);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        final Fragment fragment = (Fragment) object;
        final int itemPosition = getItemPosition(fragment);

        // Stays -1 when the fragment is not stored, and the saved-state map is then updated under
        // key -1.
        long itemId = -1;
        final int fragmentIndex = mFragments.indexOfValue(fragment);
        if (fragmentIndex != -1) {
            itemId = mFragments.keyAt(fragmentIndex);
            mFragments.removeAt(fragmentIndex);
        }

        // State is dropped when the fragment is not added or its data is gone (POSITION_NONE);
        // otherwise it is kept for when this id returns.
        if (!fragment.isAdded() || itemPosition == POSITION_NONE) {
            mSavedStates.remove(itemId);
        } else {
            mSavedStates.put(itemId, mFragmentManager.saveFragmentInstanceState(fragment));
        }

        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        mCurTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, @Nullable Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only on a change: the old primary is hidden, the new one shown, and null clears it.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Runs the batched operations synchronously; allowing state loss keeps the commit from
            // throwing after the host has saved its state.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is its fragment, matched through the fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Keys are "states" for the array of ids, each id as a string for its SavedState, and "f"
        // plus id for each live fragment; e.g. states for ids 2 and 5 plus live fragment 3 give
        // "states", "2", "5" and "f3". Null is returned when there is nothing to save.
        Bundle state = null;
        int size = mSavedStates.size();
        if (size > 0) {
            state = new Bundle();
            final long[] stateIds = new long[mSavedStates.size()];
            for (int i = 0; i < mSavedStates.size(); i++) {
                final Fragment.SavedState entry = mSavedStates.valueAt(i);
                final long stateId = mSavedStates.keyAt(i);
                state.putParcelable(Long.toString(stateId), entry);
                stateIds[i] = stateId;
            }
            state.putLongArray("states", stateIds);
        }

        for (int i = 0; i < mFragments.size(); i++) {
            final Fragment f = mFragments.valueAt(i);
            // Only added fragments can be stored by the FragmentManager.
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                String key = "f" + mFragments.keyAt(i);
                mFragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(@Nullable Parcelable state, ClassLoader loader) {
        if (state != null) {
            final Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            final long[] stateIds = bundle.getLongArray("states");
            // Both maps are cleared first, so the bundle replaces all current state.
            mSavedStates.clear();
            mFragments.clear();
            if (stateIds != null) {
                for (long stateId : stateIds) {
                    mSavedStates.put(stateId,
                            bundle.<Fragment.SavedState>getParcelable(Long.toString(stateId)));
                }
            }
            for (String key : bundle.keySet()) {
                // Only fragment keys start with "f"; "states" and the numeric state keys do not.
                if (key.startsWith("f")) {
                    final Fragment f = mFragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        f.setMenuVisibility(false);
                        // Drops the "f" prefix, e.g. "f12" gives id 12.
                        final long itemId = Long.parseLong(key.substring(1));
                        mFragments.put(itemId, f);
                    } else {
                        Log.w(TAG, "Bad fragment at key " + key);
                    }
                }
            }
        }
    }

}
