/*
 * Shows one newspaper page's articles grouped under pinned section headers and opens the article
 * detail screen on tap. A host drives it through NewspaperChangeRefreshListener: refreshView swaps
 * in a new layout and scrolls to a section, and getCurrentLocation reports which section is at the
 * top of the list. Both depend on onCreateView having run; before that they skip the view work,
 * and getCurrentLocation returns 0.
 */
package com.ralrelin.digitalnewspaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ralrelin.BaseFragment;
import com.ralrelin.model.digitalnewspaper.LayoutItem;
import com.ralrelin.model.digitalnewspaper.LayoutSubItem;
import com.ralrelin.model.digitalnewspaper.PaperLayoutInfo;
import com.ralrelin.news.NewsDetailActivity;
import com.ralrelin.newsclient.R;

import java.util.List;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

public class PaperSectionListFragment extends BaseFragment implements NewspaperChangeRefreshListener {
    /**
     * Stores the given address in the arguments under "url".
     */
    public static PaperSectionListFragment newInstance(String param1) {
        PaperSectionListFragment fragment = new PaperSectionListFragment();
        Bundle args = new Bundle();
        args.putString("url", param1);
        fragment.setArguments(args);
        return fragment;
    }

    private PinnedHeaderListView mHeaderListView;
    /**
     * Starts as a fresh PaperLayoutInfo so the adapter can be built before any layout arrives;
     * refreshView compares new layouts against it by reference.
     */
    private PaperLayoutInfo mPaperLayoutInfo = new PaperLayoutInfo();
    private PaperSectionAdapter mPaperSectionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView=inflater.inflate(R.layout.fragment_paper_section_list,container,false);
        mHeaderListView = (PinnedHeaderListView) convertView.findViewById(R.id.phlv_list);
        mPaperSectionAdapter = new PaperSectionAdapter(getmActivity(),mPaperLayoutInfo);
        mHeaderListView.setAdapter(mPaperSectionAdapter);
        mHeaderListView.setOnItemClickListener(mItemClickListener);
        return convertView;
    }


    private PinnedHeaderListView.OnItemClickListener mItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
        // Taps on a section header do nothing.
        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int sectionNumber, long id) {

        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int sectionNumber, int position, long id) {
            if (mPaperSectionAdapter == null){
                return;
            }
            LayoutSubItem item = mPaperSectionAdapter.getItem(sectionNumber,position);
            String url = item.getJsonUrl();
            if (getmActivity() == null){
                return;
            }
            // Opens NewsDetailActivity with the sub-item's JSON address, its title and a flag
            // marking that the article came from the digital newspaper.
            Intent intent = new Intent(getmActivity(), NewsDetailActivity.class);
            intent.putExtra("isFromDigitalNewspaper",true);
            intent.putExtra("url", url);
            intent.putExtra("title", item.getTitle());
            startActivity(intent);
        }
    };

    /**
     * 刷新当前view
     * @param paperLayoutInfo
     * @param layoutSection
     */
    @Override
    public void refreshView(PaperLayoutInfo paperLayoutInfo, int layoutSection){
        // The data is swapped only when a different PaperLayoutInfo object arrives; the scroll
        // below runs either way.
        if (mPaperSectionAdapter != null && mPaperLayoutInfo != paperLayoutInfo){
            mPaperLayoutInfo = paperLayoutInfo;
            mPaperSectionAdapter.setData(paperLayoutInfo);
        }

        if (mHeaderListView != null){
            mHeaderListView.setSelection(getListPosition(paperLayoutInfo,layoutSection));
        }
    }

    @Override
    public int getCurrentLocation(){
        int sectionPosition = 0;
        if (mHeaderListView != null){
            // The adapter maps the first visible flat list position to the section that contains
            // it.
            int listPosition = mHeaderListView.getFirstVisiblePosition();
            if (mPaperSectionAdapter != null){
                sectionPosition =  mPaperSectionAdapter.getSectionForPosition(listPosition);
            }
        }

        return sectionPosition;
    }

    private int getListPosition(PaperLayoutInfo paperLayoutInfo, int locationSection){
        List<LayoutItem> items = paperLayoutInfo.getData().getItems();
        int listPosition = 0;
        // An out-of-range section falls back to position 0, the top of the list.
        if (locationSection < 0 || locationSection >= items.size()){
            return listPosition;
        }
        for (int i = 0;i < locationSection;i++){
            // Each earlier section takes its sub-item rows plus one header row; with sections of 3
            // and 2 sub-items, section 2 starts at (3+1)+(2+1) = 7.
            listPosition += items.get(i).getSubItems().size() + 1;
        }
        return listPosition;
    }


}
