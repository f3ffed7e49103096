/*
 * Shows a bottom sheet where the user picks recommendation tags from a three-column grid, then
 * either confirms or skips. Callers create it with with() and fill it through setData() before
 * show(), so the list already holds data when the layer binds its views. Checkbox taps keep
 * selectedTagIds in step with the grid. Confirm joins those IDs into one string, stores it with
 * flags in SpUtils and posts a TagSelectionEvent; skip stores negative flags and posts the event
 * with false. destroy() empties both lists after either path.
 */
package com.ralrelin.newsclient.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.adapter.MenuTagAdapter;
import com.ralrelin.newsclient.entity.MenuTag;
import com.ralrelin.newsclient.event.TagSelectionEvent;
import com.ralrelin.newsclient.util.GridContentLayoutManager;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.dialog.DialogLayer;

public class BottomDialog {

    /**
     * Held weakly so this object does not keep the Activity reachable; it is read back only to
     * build the grid layout manager.
     */
    private final WeakReference<Activity> activityRef;
    private final DialogLayer mDialogLayer;
    /**
     * Holds each channel ID as a string at most once, in the order it was first checked; the
     * contains() check on add is what keeps duplicates out.
     */
    private final List<String> selectedTagIds = new ArrayList<>();  // 存储选中的标签ID
    /**
     * The adapter is handed this same list instance, so setData() and destroy() change what the
     * adapter sees.
     */
    public List<MenuTag.DataEntity> dataBeanList = new ArrayList<>();

    @SuppressLint("CheckResult")
    private BottomDialog(Activity context) {
        activityRef = new WeakReference<>(context);
        mDialogLayer = AnyLayer.dialog(context);
        mDialogLayer.contentView(R.layout.bottom_select_layout)
                .gravity(Gravity.BOTTOM)
                .backgroundDimDefault()
                .animStyle(DialogLayer.AnimStyle.BOTTOM)
                .cancelableOnClickKeyBack(true)
                .cancelableOnTouchOutside(false)
                .bindData(layer -> {


                    RecyclerView recyclerView = layer.getView(R.id.rv_tag);
                    View btnConfirm = layer.getView(R.id.btn_confirm);
                    View contentView = layer.getView(R.id.root_view);

                    // Both views are needed for the grid; if either is missing, the layer still
                    // shows but no adapter or tap listener is set up.
                    if (recyclerView != null && btnConfirm != null) {
                        if (contentView != null) {
                            handleNavigationBarInsets(contentView);
                        }

                        // 这是适配器
                        BaseQuickAdapter adapter = new MenuTagAdapter(dataBeanList);

                        adapter.addChildClickViewIds(R.id.tv_channel);
                        // The checkbox state is read after the tap has toggled it, so checked
                        // means add and unchecked means remove; position indexes dataBeanList,
                        // which must still match the adapter's data.
                        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                            CheckBox checkBox = (CheckBox) view;
                            String tagId = String.valueOf(dataBeanList.get(position).getChannelid());

                            if (checkBox.isChecked()) {
                                if (!selectedTagIds.contains(tagId)) {
                                    selectedTagIds.add(tagId);  // 添加到选中标签ID列表
                                }
                            } else {
                                selectedTagIds.remove(tagId);  // 从选中标签ID列表中移除
                            }
                        });

                        recyclerView.setAdapter(adapter);
                        Activity activity = activityRef.get();
                        if (activity != null) {
                            // If the Activity is already gone, no layout manager is set.
                            recyclerView.setLayoutManager(new GridContentLayoutManager(activity, 3));
                        }
                        adapter.setList(dataBeanList);
                    }
                })
                .onClick((layer, view) -> {
                    // This is written before validation, so even a rejected confirm with nothing
                    // selected clears the first-run flag.
                    SpUtils.INSTANCE.put("first_recommend", false);
                    // Registered with onClick rather than onClickToDismiss, so after this toast
                    // the dialog stays open for another try.
                    if (StringUtil.isEmpty(getSelectedTagIds())) {
                        ToastUtil.show("请选择至少一个标签");
                    } else {
                        SpUtils.INSTANCE.put("select_recommend", true);
                        SpUtils.INSTANCE.put("key_select_tag_ids", getSelectedTagIds());
                        Logger.d("选中的标签ID列表：" + getSelectedTagIds());
                        EventBus.getDefault().post(new TagSelectionEvent(true));
                        // The dialog is dismissed first and the lists are cleared afterwards, so
                        // the grid is emptied only as the layer goes away.
                        dismiss();
                        destroy();
                    }
                }, R.id.btn_confirm)
                .onClickToDismiss((layer, view) -> {
                    // Skip dismisses the layer through onClickToDismiss. Closing with the back key
                    // runs neither this handler nor confirm, so no event is posted in that case.
                    SpUtils.INSTANCE.put("first_recommend", false);
                    SpUtils.INSTANCE.put("select_recommend", false);
                    EventBus.getDefault().post(new TagSelectionEvent(false));
                    destroy();
                }, R.id.tv_skip)
        ;
    }

    /**
     * 处理底部导航栏边界
     *
     * @param contentView
     */
    private void handleNavigationBarInsets(View contentView) {
        // The listener runs again whenever the insets change, and it replaces only the bottom
        // padding with the navigation bar height.
        ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> {
            int paddingBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            // With no navigation bar, 10dp is converted to pixels with rounding: at density 2.75
            // this gives 27.5 + 0.5, truncated to 28 px.
            if (paddingBottom == 0) {
                // 无导航栏高度时使用 10dp 的默认边距
                paddingBottom = (int) (contentView.getResources().getDisplayMetrics().density * 10 + 0.5f);
            }
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), paddingBottom);
            // The insets are returned without being consumed, so child views still receive them.
            return insets;
        });
    }


    /**
     * 构造方法
     *
     * @param context Activity
     * @return BottomDialog
     */
    public static BottomDialog with(Activity context) {
        return new BottomDialog(context);
    }

    /**
     * Clears the selection and the shared data list; call setData() again before reusing this
     * instance.
     */
    public void destroy() {
        selectedTagIds.clear();
        dataBeanList.clear();
    }

    /**
     * 弹框消失
     */
    public void dismiss() {
        if (mDialogLayer != null) {
            mDialogLayer.dismiss();
        }
    }

    public String getSelectedTagIds() {
        // IDs are joined with a comma by StringUtil.listToString; the confirm handler tests this
        // string with StringUtil.isEmpty to detect an empty selection.
        return StringUtil.listToString(selectedTagIds, ',');
    }


    /**
     * Replaces the contents instead of the list object, so the adapter bound to dataBeanList keeps
     * the same reference; it returns this for chaining with show().
     */
    public BottomDialog setData(List<MenuTag.DataEntity> recommendTags) {
        dataBeanList.clear();
        dataBeanList.addAll(recommendTags);
        return this;
    }

    /**
     * 弹框显示
     */
    public void show() {
        if (mDialogLayer != null) {
            mDialogLayer.show();
        }
    }
}
