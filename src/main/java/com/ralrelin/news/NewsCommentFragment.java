/*
 * Shows the comment list for one news item or shop and lets the user post a comment through a
 * bottom dialog. The fields passed to newInstance are kept in mPostData and copied into every list
 * and post request, and a non-null "shop_id" switches both requests to the shop endpoints.
 * Pull-to-refresh resets mPageIndex to 0 and load-more increments it before requestPage, and
 * onSuccess uses that index to decide whether to replace or append adapter rows. A posted comment
 * is built locally in mUserCommentItem and only added to the list after the server answers with
 * code 0. The commit button stays disabled from sending until a response or failure arrives.
 */
package com.ralrelin.news;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.news.CommentInfo;
import com.ralrelin.model.news.CommentItem;
import com.ralrelin.model.usercenter.UserInfo;
import com.ralrelin.news.adapter.CommentListAdapter;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.google.gson.JsonSyntaxException;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsCommentFragment extends NewsListFragment implements View.OnClickListener {
    private CommentListAdapter mAdapter;
    /**
     * Request fields shared by every call; it is replaced by the map from the arguments and is
     * only read afterwards, since each request works on a TreeMap copy of it.
     */
    private HashMap<String, String> mPostData = new HashMap<>();
    /**
     * Zero-based page to fetch next; 0 means the response replaces the list rather than appending
     * to it.
     */
    private int mPageIndex = 0;
    private Button mCommitCommentBtn;
    private Button mWriteCommentBtn;
    private Dialog dialog;
    private EditText mInputCommentEditText;
    private TextView mCommentHintTextView;
    /**
     * Count reported to the host; it is set from the first page's size and raised by one for each
     * accepted comment.
     */
    private int mCommentCount;

    /**
     * Comment being posted; it is filled in commitComment and shown in the list only after the
     * server accepts it.
     */
    private CommentItem mUserCommentItem = new CommentItem();

    public NewsCommentFragment() {
    }

    /**
     * The map is stored as a Serializable under "data" so it comes back with the fragment's
     * arguments and is read in onCreate.
     */
    public static NewsCommentFragment newInstance(HashMap<String, String> data) {
        NewsCommentFragment fragment = new NewsCommentFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPostData = (HashMap<String, String>) getArguments().getSerializable("data");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Not a framework callback, so the host must call it; it returns true when the key was used up
     * closing the comment dialog and false to let the caller handle it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_comment, container, false);
        PtrClassicFrameLayout ptrFrameLayout =
                (PtrClassicFrameLayout) view.findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
        ListView listView = (ListView) view.findViewById(R.id.lv_load_more_list_view);
        LoadMoreListViewContainer loadMoreContainer =
                (LoadMoreListViewContainer) view.findViewById(R.id.lmlvc_load_more_list_view_container);
        mCommentHintTextView = (TextView) view.findViewById(R.id.tv_news_comment_hint);
        mWriteCommentBtn = (Button) view.findViewById(R.id.btn_write_comment);
        mWriteCommentBtn.setOnClickListener(this);
        // The views are handed to the base class, and the adapter is attached before autoLoadData
        // runs.
        initView(ptrFrameLayout, listView, loadMoreContainer);
        mAdapter = new CommentListAdapter(getmActivity());
        setListViewAdapter(mAdapter);
        autoLoadData();
        return view;
    }

    /**
     * Encodes the count as a Uri for the host; for example, count 12 gives scheme "news_total",
     * part "12" and fragment "NewsCommentFragment".
     */
    private void updateCommentCountTextView(int count) {
        Uri uri = Uri.fromParts("news_total", String.valueOf(count), NewsCommentFragment.class.getSimpleName());
        onFragmentInteraction(uri);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment_commit:
                commitComment();
                break;
            case R.id.btn_write_comment:
                showDialog();
                break;
        }
    }

    /**
     * Each call builds a new dialog and rebinds mCommitCommentBtn and mInputCommentEditText to its
     * views, so later callbacks act on the most recently shown dialog.
     */
    public void showDialog() {

        dialog = new Dialog(getActivity(), R.style.Theme_UMDialog);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.news_detail_bottom_bar3, null);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;                   // 宽度
        dialogWindow.setGravity(Gravity.BOTTOM);                         // 显示在底部
        dialogWindow.setAttributes(lp);
        mCommitCommentBtn = (Button) v.findViewById(R.id.btn_comment_commit);
        // Starts disabled so an empty comment can't be sent; the watcher below enables it once
        // there is text.
        mCommitCommentBtn.setEnabled(false);
        mCommitCommentBtn.setOnClickListener(this);
        mInputCommentEditText = (EditText) v.findViewById(R.id.et_user_input_comment);
        mInputCommentEditText.requestFocus();
        dialog.show();


        mInputCommentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // The regex strips all whitespace, so input such as two spaces and a newline
                // leaves an empty string and keeps the button disabled.
                if (TextUtils.isEmpty(string.replaceAll("\\s*|\t|\r|\n", ""))) {
                    mCommitCommentBtn.setEnabled(false);
                } else {
                    mCommitCommentBtn.setEnabled(true);
                }
                // Going past 500 characters only shows a warning; the text is not cut and the
                // button stays enabled.
                if (string.length() > 500) {
                    ToastHelper.showToast(R.string.comment_max_length, Toast.LENGTH_LONG);
                }
            }
        });

    }

    /**
     * Copies mPostData into a sorted TreeMap so the added "page" key never lands in the shared
     * map; the response arrives through onSuccess or onFailure.
     */
    private void requestPage() {
        HttpRequest request = new HttpRequest();
        request.setOnHttpRequestListener(this);
        Util.readPreferences(getmActivity(), "user_id", "");
        TreeMap<String, String> data = new TreeMap<>(mPostData);

        data.put("page", String.valueOf(mPageIndex));
        if (data.get("shop_id") != null) {  //如果是商家则使用商家的地址
            request.post("http://m.data.portal.example/v2/shop/commentList.html", data);
        } else {
            request.post("http://m.data.portal.example/v2/news/commentList.html", data);
        }
    }

    /**
     * Needs the dialog from showDialog to have been built, since it reads that dialog's text box
     * and button.
     */
    private void commitComment() {
        String commentContent = mInputCommentEditText.getText().toString();
        // Only a fully empty string is caught here; whitespace-only text is already blocked by the
        // disabled button.
        if (TextUtils.isEmpty(commentContent)) {
            ToastHelper.showToast(R.string.plase_input_comment_content, Toast.LENGTH_LONG);
        } else {
            // Stays disabled until onSuccess or onFailure for the comment endpoints enables it
            // again, so a second tap can't post twice.
            mCommitCommentBtn.setEnabled(false);

            String uid = "";
            String nick = "";
            String img = "";
            // With no user info, all three fields stay empty strings and the comment is sent with
            // empty user fields.
            UserInfo userInfo = getUserInfo();
            if (userInfo != null) {
                uid = userInfo.getId();
                nick = userInfo.getNickName();
                img = userInfo.getIconUrl();

            }

            mUserCommentItem.setUid(uid);
            if (TextUtils.isEmpty(uid)) { //如果用户未登录则昵称为匿名用户
                mUserCommentItem.setNick(getString(R.string.news_comment_anon));
            } else {
                mUserCommentItem.setNick(nick);
            }
            mUserCommentItem.setImg(img);
            mUserCommentItem.setContent(commentContent);
            // Stamped with the device clock in yyyy-MM-dd HH:mm:ss form for the locally shown
            // item.
            mUserCommentItem.setDateTime(Util.getFormatDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));

            // The anonymous label only affects the local item; the request still carries the raw
            // nickname, which may be empty.
            Map<String, String> data = new TreeMap<>(mPostData);
            data.put("user_id", uid);
            data.put("user_nick_name", nick);
            data.put("user_icon", img);
            data.put("user_content", commentContent);
            //用户提交评论
            HttpRequest request = new HttpRequest();
            request.setOnHttpRequestListener(this);
            // Used only to test for "shop_id"; the map that is posted is data.
            TreeMap<String, String> tempData = new TreeMap<>(mPostData);
            if (tempData.get("shop_id") != null) {  //如果是商家则使用商家的地址
                request.post("http://m.data.portal.example/v2/shop/comment.html", data);
            } else {
                request.post("http://m.data.portal.example/v2/news/comment.html", data);
            }
        }
    }

    /**
     * Dispatches on the request URL: list responses fill the adapter and comment responses confirm
     * a post. Both then update the empty hint and close the dialog.
     */
    @Override
    public void onSuccess(String url, String result) {
        if ("http://m.data.portal.example/v2/news/commentList.html".equals(url)
                || "http://m.data.portal.example/v2/shop/commentList.html".equals(url)) {
            boolean isEmpty = true;
            boolean hasMore = false;
            try {
                CommentInfo info = Util.decodeJSON(result, CommentInfo.class);
                // Code 1 marks the last page; any other code allows another load-more.
                if (info.getCode() == 1) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }
                List<CommentItem> items = info.getList();
                // An empty page clears the list only on page 0, and on later pages the existing
                // rows stay. The return still runs the finally block, so the loader is told the
                // load finished.
                if (items == null || items.size() == 0) {
                    if (mPageIndex == 0) {
                        mAdapter.setData(new ArrayList<CommentItem>());
                        mCommentCount = 0;
                        updateCommentCountTextView(mCommentCount);
                    }
                    return;
                }
                if (mPageIndex == 0) {
                    mAdapter.setData(items);
                    // The count is the size of the first page only; for example, 10 rows on page 0
                    // reports 10.
                    mCommentCount = info.getList().size();
                    updateCommentCountTextView(mCommentCount);
                } else {
                    mAdapter.addData(items);
                }
                isEmpty = items.isEmpty();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                jsonExceptionToast();
            } finally {
                // After a parse error, isEmpty stays true and hasMore stays false. An empty page 0
                // just ends the refresh; otherwise load-more is told whether this page was empty
                // and whether more exist, so page 2 with 10 rows and code 0 gives (false, true).
                if (mPageIndex == 0 && isEmpty) {
                    refreshComplete();
                } else {
                    refreshComplete(isEmpty, hasMore);
                }
            }
        } else if ("http://m.data.portal.example/v2/news/comment.html".equals(url)
                || "http://m.data.portal.example/v2/shop/comment.html".equals(url)) {
            // Re-enabled for any answer, including a rejected one, so the user can try again.
            mCommitCommentBtn.setEnabled(true);
            try {
                JSONObject object = new JSONObject(result);
                String msg = object.optString("message");
                int code = object.optInt("code");
                switch (code) {
                    // Code 0 means the comment was accepted; the local item is appended without
                    // reloading the list.
                    case 0:
                        //隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) getmActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mInputCommentEditText.getWindowToken(), 0);

                        ToastHelper.showToast(R.string.news_comment_success);
                        mCommentCount++;
                        updateCommentCountTextView(mCommentCount);
                        mInputCommentEditText.setText("");
                        //提交后更新评论列表
                        mAdapter.addData(mUserCommentItem);
                        // A fresh item, so the next post does not change the one the adapter now
                        // holds.
                        mUserCommentItem = new CommentItem();
                        //更新积分显示
                        Uri uri = Uri.fromParts("score_type", "", NewsCommentFragment.class.getSimpleName());
                        onFragmentInteraction(uri);
                        //隐藏弹出框
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        break;
                    // Any other code shows the server message and returns early, so the dialog
                    // stays open with the text kept for editing.
                    default:
                        ToastHelper.showToast(msg);
                        return;
                }
            } catch (JSONException e) {
                jsonExceptionToast();
                e.printStackTrace();
            }
        }

        // Shows the empty hint only while the adapter has no rows.
        if (mAdapter.getCount() > 0) {
            mCommentHintTextView.setVisibility(View.GONE);
        } else {
            mCommentHintTextView.setVisibility(View.VISIBLE);
        }
        //隐藏弹出框
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Only comment requests re-enable the button; every failure is then passed to the base class
     * handler.
     */
    @Override
    public void onFailure(String url, int errorNo, String errorMsg) {
        if ("http://m.data.portal.example/v2/news/comment.html".equals(url)
                || "http://m.data.portal.example/v2/shop/comment.html".equals(url)) {
            mCommitCommentBtn.setEnabled(true);
        }
        super.onFailure(url, errorNo, errorMsg);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh always restarts from page 0, so onSuccess replaces the list.
        mPageIndex = 0;
        requestPage();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // The index is advanced before the request so that onSuccess sees the page it asked for
        // and appends it.
        mPageIndex++;
        requestPage();
    }

}
