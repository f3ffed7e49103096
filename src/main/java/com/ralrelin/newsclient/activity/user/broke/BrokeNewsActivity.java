/*
 * Collects a tip-off made of a title, content and a phone contact, with either pictures or one
 * video, and sends it as a multipart upload through Network.getNewsApi().toUgc. Chosen pictures
 * are kept in images and the video in video. showImages copies images into the grid adapter, pick
 * opens PictureSelector and feeds its result back into one of the two, and showType switches which
 * picker is visible. submit reads only the media of the checked type, so switching type keeps the
 * other choice but does not send it.
 */
package com.ralrelin.newsclient.activity.user.broke;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.base.BaseVbActivity;
import com.ralrelin.newsclient.databinding.ActivityBrokeEditLayoutBinding;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.GlideEngine;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 爆料：标题、内容、联系方式，附图片（最多4张）或一段视频，提交到 ugc。
 */
public class BrokeNewsActivity extends BaseVbActivity {
    private static final int MAX_IMAGES = 4;
    private ActivityBrokeEditLayoutBinding binding;
    private String mTitle;
    private final List<LocalMedia> images = new ArrayList<>();
    private LocalMedia video;
    private BaseQuickAdapter<LocalMedia, BaseViewHolder> imageAdapter;

    @Override
    public View getLayoutId() {
        binding = ActivityBrokeEditLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // The title passed in is also sent as the type field of the upload.
        mTitle = bundle.getString("key_title");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setToolBarConfig(binding.viewTop, this, mTitle, true);
        // The toolbar's right button starts the upload.
        binding.viewTop.setRightV("提交", v -> submit());
        binding.tvInfoTip.setText("图片最多" + MAX_IMAGES + "张，视频1段");
        // The last cell (a null item) adds pictures while fewer than MAX_IMAGES are chosen.
        imageAdapter = new BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.gv_filter_image) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, LocalMedia item) {
                // The delete icon is hidden on the add cell, and the duration label is hidden on
                // every picture cell.
                holder.setGone(R.id.iv_del, item == null).setGone(R.id.tv_duration, true);
                if (item == null) {
                    holder.setImageResource(R.id.fiv, R.mipmap.ic_empty);
                } else {
                    Glide.with(BrokeNewsActivity.this).load(item.getAvailablePath()).into((android.widget.ImageView) holder.getView(R.id.fiv));
                }
            }
        };
        imageAdapter.addChildClickViewIds(R.id.iv_del);
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Grid rows follow the order of images, so the tapped position removes the matching
            // picture; the add cell has no delete icon to tap.
            images.remove(position);
            showImages();
        });
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (imageAdapter.getItem(position) == null) {
                // The picker allows only the free slots: with 3 pictures chosen it allows 1 more,
                // so images never grows past MAX_IMAGES.
                pick(SelectMimeType.ofImage(), MAX_IMAGES - images.size());
            }
        });
        binding.brokeRy.setLayoutManager(new GridLayoutManager(this, 4));
        binding.brokeRy.setAdapter(imageAdapter);
        showImages();
        binding.addVideo.setOnClickListener(v -> pick(SelectMimeType.ofVideo(), 1));
        binding.rpType.setOnCheckedChangeListener((group, checkedId) -> showType());
        binding.rbImage.setChecked(true);
        // showType is also called directly, so the views are set even when rbImage was already
        // checked and no change is reported.
        showType();
    }

    private void showType() {
        boolean isVideo = binding.rbVideo.isChecked();
        binding.brokeRy.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        binding.videoType.setVisibility(isVideo ? View.VISIBLE : View.GONE);
    }

    private void showImages() {
        // The adapter gets a copy, so adding the null add cell never puts null into images.
        List<LocalMedia> list = new ArrayList<>(images);
        // The add cell appears only while a slot is free: with 4 pictures chosen, the grid shows
        // just those 4.
        if (images.size() < MAX_IMAGES) {
            list.add(null);
        }
        imageAdapter.setList(list);
    }

    private void pick(int mimeType, int max) {
        PictureSelector.create(this)
                .openGallery(mimeType)
                .isDisplayCamera(false)
                .setMaxSelectNum(max)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (mimeType == SelectMimeType.ofVideo()) {
                            // A new video replaces the old one, and an empty result clears it.
                            video = result.isEmpty() ? null : result.get(0);
                            if (video != null) {
                                // The duration uses integer division by 1000, so 12500 becomes 12.
                                binding.tvVideoTime.setText(video.getDuration() / 1000 + "秒");
                                Glide.with(BrokeNewsActivity.this).load(video.getAvailablePath()).into(binding.ivVideoThumb);
                            }
                        } else {
                            // New pictures are added to those already chosen, within the limit set
                            // in pick.
                            images.addAll(result);
                            showImages();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void submit() {
        String title = binding.edTitle.getText().toString().trim();
        String content = binding.edBrokeContent.getText().toString().trim();
        String contact = binding.edContact.getText().toString().trim();
        if (StringUtil.isEmpty(title) || StringUtil.isEmpty(content)) {
            ToastUtil.show("标题与内容不能为空");
            return;
        }
        if (!StringUtil.isPhone(contact)) {
            ToastUtil.show("请填写正确的手机号");
            return;
        }
        boolean isVideo = binding.rbVideo.isChecked();
        List<MultipartBody.Part> files = new ArrayList<>();
        // Only the media of the checked type are sent: the video alone in video mode, or no file
        // at all if none was picked.
        if (isVideo) {
            if (video != null) {
                files.add(filePart("video", video.getAvailablePath()));
            }
        } else {
            for (LocalMedia image : images) {
                files.add(filePart("image", image.getAvailablePath()));
            }
        }
        List<MultipartBody.Part> form = new ArrayList<>();
        form.add(MultipartBody.Part.createFormData("token", SpUtils.INSTANCE.getString("key_token", "")));
        form.add(MultipartBody.Part.createFormData("type", mTitle == null ? "" : mTitle));
        form.add(MultipartBody.Part.createFormData("title", title));
        form.add(MultipartBody.Part.createFormData("content", content));
        form.add(MultipartBody.Part.createFormData("contact", contact));
        if (files.size() > MAX_IMAGES) {
            form.addAll(files.subList(MAX_IMAGES, files.size()));
        }
        // The first four file parts fill the four fixed slots of toUgc, and part fills any slot
        // that has no file.
        addSubscription(Network.getNewsApi().toUgc(part(files, 0), part(files, 1), part(files, 2), part(files, 3), form)
                .compose(applySchedulers())
                .subscribe(entity -> {
                    // State 0 is success and closes the screen after a delay. Any other state
                    // shows the server's message, and a failed call shows the network error text.
                    if (entity.getState() == 0) {
                        showSuccessWithStatus("提交成功");
                        finishDelayed();
                    } else {
                        showErrorWithStatus(entity.getMessage());
                    }
                }, throwable -> ToastUtil.show(R.string.network_error)));
    }

    private static MultipartBody.Part part(List<MultipartBody.Part> files, int index) {
        // A missing slot becomes an empty field named image plus its 1-based number. With 2
        // pictures, slots 0 and 1 carry files named image, and slots 2 and 3 become empty image3
        // and image4 fields.
        return index < files.size() ? files.get(index) : MultipartBody.Part.createFormData("image" + (index + 1), "");
    }

    private static MultipartBody.Part filePart(String name, String path) {
        // The file keeps its own name in the upload and is sent as application/octet-stream,
        // whatever its real type.
        File file = new File(path);
        return MultipartBody.Part.createFormData(name, file.getName(),
                RequestBody.create(file, MediaType.parse("application/octet-stream")));
    }
}
