/*
 * Activity for editing the signed-in member's profile: it fills a form from the cached
 * MemberEntity and sends the edits as one multipart request. initWidget binds the views and
 * listeners, and initData then reads the member into those views, so initData depends on
 * initWidget having assigned the fields. Three values the views do not hold are kept as fields
 * until saveData reads them: the sex chosen through the two check boxes, the cropped avatar path
 * from the picker and crop flow, and the region parts taken from the account. A successful save
 * stores the returned token and member, posts the member as an event and closes the screen.
 */
package com.ralrelin.newsclient.activity.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.activity.user.broke.ImageLoaderUtils;
import com.ralrelin.newsclient.base.BaseVbActivity;
import com.ralrelin.newsclient.databinding.ActivityUserInfoModifyBinding;
import com.ralrelin.newsclient.entity.MemberEntity;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.AccountHelperUtils;
import com.ralrelin.newsclient.util.AppConfig;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.FileUtils;
import com.ralrelin.newsclient.util.GlideEngine;
import com.ralrelin.newsclient.util.GlideUtil;
import com.ralrelin.newsclient.util.IdCardVerification;
import com.ralrelin.newsclient.util.MediaUtils;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.util.ToastUtil;
import com.ralrelin.newsclient.view.dialog.MyDatePickerDialog;
import com.ralrelin.newsclient.view.dialog.PermissionDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import per.goweii.anylayer.AnyLayer;

/**
 * Implements PermissionCallback so that noPermission receives the result of the permission
 * requests made from the avatar dialog, and OnClickListener so that onClick can route the row
 * clicks by view id.
 */
public class UserInfoModifyActivity extends BaseVbActivity
        implements BaseVbActivity.PermissionCallback, View.OnClickListener {

    /**
     * REQUEST_CAMERA and REQUEST_GALLERY also serve as the two values of selectType, and the same
     * constants are matched as request codes in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 600; //打开相机
    private static final int REQUEST_GALLERY = 601; //打开相册
    /**
     * Request code handed to MediaUtils.startUCrop for the crop screen that onActivityResult
     * opens.
     */
    private static final int REQUEST_CUTPHOTO = 602; //裁剪图片

    private CheckBox cbMan, cbWoman; //性别单选按钮
    private TextView tvBirthday; //生日
    private EditText addressEd; //地址
    private EditText nameEd; //真实姓名
    private EditText idCardEd; //身份证
    private EditText mLoginName;
    private TextView tvInvitation;
    private ImageView mAvatar; //头像
    private TextView tvRegion;

    private MyDatePickerDialog datePickerDialog;
    private Calendar calendar;
    private MemberEntity accountEntity;

    /**
     * Set when the camera option is chosen; onActivityResult builds file names from it, so a value
     * of 1234 gives "1234.jpg" as the camera source and "1234.png" as the crop output in the image
     * folder.
     */
    private long currentTime;
    /**
     * Holds "男" or "女" and is written only by the check box listeners; saveData sends "1" for "男"
     * and "2" for anything else.
     */
    private String sex;
    /**
     * photoCut opens the gallery when this is REQUEST_GALLERY and the camera for any other value.
     */
    private int selectType;  // REQUEST_GALLERY:相册   REQUEST_CAMERA:拍照
    /**
     * Local file path of the chosen avatar; saveData attaches it as a file part only when it is
     * non-empty.
     */
    private String thumb; //头像地址

    /**
     * Empty fallbacks that saveData sends as province, city and area when the account or that
     * field is null.
     */
    private final String province = "";
    private final String city = "";
    private final String area = "";

    private Disposable disposable;

    /**
     * Rebuilt on every onActivityResult call; afterGallery decodes the cropped image from it.
     */
    private Uri outputUri;
    private ActivityUserInfoModifyBinding binding;

    /**
     * Inflates the view binding and keeps it, because initWidget reads every view from it.
     */
    @Override
    public View getLayoutId() {
        binding = ActivityUserInfoModifyBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        super.initData();
        accountEntity = AccountHelperUtils.INSTANCE.getMemberEntity();
        calendar = Calendar.getInstance();
        // With no cached member the form stays blank, and the check box listeners alone decide
        // sex.
        if (null != accountEntity) {
            mLoginName.setText(accountEntity.getNickname());
            GlideUtil.createGlideEngine().loadAsCircleImg(this, accountEntity.getThumb(), mAvatar);
            if (!TextUtils.isEmpty(accountEntity.getBirthday())) {
                tvBirthday.setText(accountEntity.getBirthday());
            }
            // The stored gender (1 is male) checks its box, so a save that leaves the boxes alone keeps it.
            (accountEntity.getSex() == 1 ? cbMan : cbWoman).setChecked(true);
            if (!TextUtils.isEmpty(accountEntity.getAddress())) {
                addressEd.setText(accountEntity.getAddress());
            }
            if (!TextUtils.isEmpty(accountEntity.getTruename())) {
                nameEd.setText(accountEntity.getTruename());
            }
            if (!TextUtils.isEmpty(accountEntity.getIdcard())) {
                idCardEd.setText(accountEntity.getIdcard());
            }
            if (!TextUtils.isEmpty(accountEntity.getProvince())) {
                // Joins the region parts with dashes: province A, city B and area C show as
                // "A-B-C", while an empty city drops the area and shows "A-".
                tvRegion.setText(String.format("%s-%s%s", accountEntity.getProvince(), accountEntity.getCity(),
                        TextUtils.isEmpty(accountEntity.getCity()) ? "" : "-" + accountEntity.getArea()));
            }
            // A member who already has an inviter gets a disabled invitation row, so a click no
            // longer opens the code dialog, and the hint shows who invited them.
            if (!TextUtils.isEmpty(accountEntity.getInvite_from())) {
                tvInvitation.setEnabled(false);
                tvInvitation.setHint(accountEntity.getInvite_from());
            }
        }
    }

    /**
     * Receives the permissions that are still missing after a request; an empty list means all
     * were granted, so photoCut runs with the selectType the dialog option already set.
     */
    @Override
    public void noPermission(List<String> permissions) {
        if (permissions.isEmpty()) {
            photoCut();
        } else {
            ToastUtil.show(R.string.please_give_permissions);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // outputUri is rebuilt before the result code is checked, so it points at the current crop
        // target even when the result is cancelled.
        String path = AppConfig.IMAGE_FLODER_PATH;
        outputUri = Uri.fromFile(new File(path + currentTime + ".png"));
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // The camera result is read back from the file named by currentTime, so
                    // currentTime must not change between the capture and this callback.
                    Uri uri = Uri.fromFile(new File(path + currentTime + ".jpg"));
                    MediaUtils.startUCrop(this,
                            REQUEST_CUTPHOTO, uri, outputUri,
                            1, 1, true);
                    break;
                case REQUEST_GALLERY:
                    // The gallery result carries the picked image's Uri in the returned intent;
                    // both branches crop to a 1:1 ratio.
                    MediaUtils.startUCrop(this,
                            REQUEST_CUTPHOTO, data.getData(), outputUri,
                            1, 1, true);
                    break;
            }
        }
    }

    /**
     * 地区的选择
     */
    private void createAreaDialog() {
    }

    /**
     * 生日
     */
    private void createDatePickerDialog() {
        // An empty birthday label is refilled from the stored member before the picker opens; this
        // dereferences accountEntity.
        if (TextUtils.isEmpty(tvBirthday.getText())) {
            tvBirthday.setText(accountEntity.getBirthday());
        }
        // Calendar.MONTH is zero-based, so one is added to open the picker on today's human month.
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The dialog and its listener are built once and reused on later opens; only the start
        // date is passed again.
        if (datePickerDialog == null) {
            datePickerDialog = new MyDatePickerDialog(this);
            datePickerDialog.setOnDatePickerSelectListener((view, pickerview) -> {
                int year = pickerview.getYear();
                // The picker month is zero-based as well, and is shifted so the value shown and
                // compared runs from 1 to 12.
                int month = pickerview.getMonth() + 1;
                int day = pickerview.getDayOfMonth();
                // 生日必须早于或等于今天
                if (year >= calendar.get(Calendar.YEAR)
                        && (year != calendar.get(Calendar.YEAR) || month >= calendar.get(Calendar.MONTH) + 1)
                        && (year != calendar.get(Calendar.YEAR) || month != calendar.get(Calendar.MONTH) + 1
                        || day > calendar.get(Calendar.DAY_OF_MONTH))) {
                    // Tracing with today as Y/M/D: choosing Y, M, D+1 passes all three clauses and
                    // shows this toast, while choosing Y, M, D fails the day clause and any
                    // earlier year fails the first clause, so both are accepted.
                    ToastUtil.show(R.string.birthday_lt_nowdate);
                } else {
                    datePickerDialog.dismiss();
                    // The label is written as year, month and day with Chinese unit characters and
                    // no zero padding; saveData sends this text as the birthday unchanged.
                    String date = String.format("%s年%s月%s日", year, month, day);
                    tvBirthday.setText(date);
                }
            });
        }
        datePickerDialog.show(nowYear, nowMonth, nowDay);
    }

    /**
     * 头像的选择
     */
    private void createHeadIconDialog() {
        // Two-option sheet: option one picks from the gallery after the storage permission, option
        // two uses the camera after the camera permission, and cancel only closes the sheet.
        AnyLayer.dialog(this)
                .contentView(R.layout.view_alertdialog_two_option)
                .backgroundDimDefault()
                .onClickToDismiss((layer, view) -> {
                    // selectType is set before the permission check, because a grant that arrives
                    // later through noPermission calls photoCut, which branches on it.
                    selectType = REQUEST_GALLERY;
                    String[] requestPerms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (checkPerms(requestPerms)) {
                        photoCut();
                    } else {
                        PermissionDialog.with(this)
                                .setGroupType(PermissionDialog.GroupType.STORAGE)
                                .setText("中安新闻将访问您的相册,用于获取设置头像")
                                .setOnNextListener(v -> ActivityCompat.requestPermissions(this, requestPerms, 100))
                                .show();
                    }
                }, R.id.alertdialog_option_one)
                .onClickToDismiss((layer, view) -> {
                    selectType = REQUEST_CAMERA;
                    // The timestamp is taken before the capture because onActivityResult builds
                    // the camera and crop file names from it.
                    currentTime = System.currentTimeMillis();
                    String[] requestPerms = new String[]{Manifest.permission.CAMERA};
                    if (checkPerms(new String[]{Manifest.permission.CAMERA})) {
                        photoCut();
                    } else {
                        PermissionDialog.with(this)
                                .setGroupType(PermissionDialog.GroupType.CAMERA)
                                .setText("中安新闻将访问您的相机,用于拍摄头像")
                                .setOnNextListener(v -> ActivityCompat.requestPermissions(this, requestPerms, 100))
                                .show();
                    }
                }, R.id.alertdialog_option_two)
                .onClickToDismiss(R.id.alertdialog_option_cancel).show();
    }

    /**
     * 编辑头像
     */
    private void editThumb(String thumb) {
        // An empty path only shows a toast, and the previous avatar and thumb stay as they were.
        if (StringUtil.isEmpty(thumb)) {
            ToastUtil.show(R.string.thumb_isnull);
            return;
        }
        GlideUtil.createGlideEngine().loadAsCircleImg(this, thumb, mAvatar);
        // Keeps the path so the next saveData uploads it as the avatar file.
        UserInfoModifyActivity.this.thumb = thumb;
    }

    /**
     * 保存
     */
    private void saveData() {
        // The loading dialog is shown before validation, so each early return has to dismiss it.
        showMsgLoading("正在保存");
        String loginName = mLoginName.getText().toString();
        String name = nameEd.getText().toString();
        String idCard = idCardEd.getText().toString();
        String address = addressEd.getText().toString();
        String birthday = tvBirthday.getText().toString();
        if (StringUtil.isEmpty(loginName)) {
            dismissLoading();
            ToastUtil.show("用户名不能为空");
            return;
        }
        // The ID number is optional, but any text entered must pass IdCardVerification before
        // anything is sent.
        if (!TextUtils.isEmpty(idCard)) {
            if (!IdCardVerification.IDCardValidate(idCard)) {
                dismissLoading();
                ToastUtil.show("请输入正确的身份证号码");
                return;
            }
        }
        // The stored session token, or an empty string when none is saved, goes into the form.
        String token = SpUtils.INSTANCE.getString("key_token", "");
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("nickname", loginName)
                .addFormDataPart("sex", sex.equals("男") ? "1" : "2")
                .addFormDataPart("truename", name)
                .addFormDataPart("idcard", idCard)
                .addFormDataPart("province", accountEntity == null || accountEntity.getProvince() == null ? province : accountEntity.getProvince())
                .addFormDataPart("city", accountEntity == null || accountEntity.getCity() == null ? city : accountEntity.getCity())
                .addFormDataPart("area", accountEntity == null || accountEntity.getArea() == null ? area : accountEntity.getArea())
                .addFormDataPart("address", address)
                .addFormDataPart("birthday", birthday);

        if (!StringUtil.isEmpty(thumb)) {
            File file = new File(thumb);
            multipartBody.addFormDataPart("thumb", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }
        // The subscription is kept in disposable so onDestroy can dispose it and its callbacks
        // stop touching the views.
        disposable = Network.getNewsApi().editUserInfo(multipartBody.build())
                .compose(applySchedulers())
                .subscribe(newsDetailEntityBaseEntity -> {
                    // Success requires state 0 and a returned member; the new token replaces the
                    // stored one before the decoded member is cached and posted as an event.
                    if (newsDetailEntityBaseEntity.getState() == 0 && newsDetailEntityBaseEntity.getData().getMember() != null) {
                        dismissLoading();
                        SpUtils.INSTANCE.put("key_token", newsDetailEntityBaseEntity.getData().getToken());
                        AccountHelperUtils accountHelperUtils = AccountHelperUtils.INSTANCE;
                        MemberEntity memberEntity = accountHelperUtils.decodeMemberEntity(newsDetailEntityBaseEntity.getData().getMember());
                        accountHelperUtils.setAccountEntity(memberEntity);
                        ToastUtil.show(newsDetailEntityBaseEntity.getMessage());
                        EventUtil.post(memberEntity);
                        finishDelayed();
                    } else {
                        dismissLoading();
                        ToastUtil.show(newsDetailEntityBaseEntity.getMessage());
                    }
                }, throwable -> {
                    // A failed request is only logged and the loading dialog is closed; no toast
                    // is shown.
                    Logger.e(throwable.toString());
                    dismissLoading();
                });
    }

    /**
     * 拍照或者从相册选择，并裁剪
     */
    private void photoCut() {
        // Gallery mode allows one image without the camera tile, camera mode opens the camera
        // directly, and both crop through ImageFileCropEngine and send the result to
        // afterCutPhoto; cancelling does nothing.
        if (selectType == REQUEST_GALLERY) {
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .isDisplayCamera(false)
                    .setMaxSelectNum(1)
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setCropEngine(new ImageFileCropEngine())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            onCutPhotoResult(UserInfoModifyActivity.this, result);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            PictureSelector.create(this)
                    .openCamera(SelectMimeType.ofImage())
                    .setCropEngine(new ImageFileCropEngine())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            onCutPhotoResult(UserInfoModifyActivity.this, result);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ly_region) {
            createAreaDialog();
        } else if (id == R.id.ly_birthday) {
            createDatePickerDialog();
        } else if (id == R.id.tv_edit_account) {
            // Opens AccountSettingActivity with no extras.
            openActivity(this, AccountSettingActivity.class, null);
        } else if (id == R.id.tv_input_invaite) {
            // The invitation dialog ignores outside taps and the back key, so only its cancel and
            // confirm buttons close it.
            AnyLayer.dialog(this)
                    .contentView(R.layout.view_alertdialog)
                    .backgroundDimDefault()
                    .gravity(Gravity.CENTER)
                    .cancelableOnTouchOutside(false)
                    .cancelableOnClickKeyBack(false)
                    .onClickToDismiss(R.id.alertdialog_cancel)
                    .onClick((layer, view) -> {
                        String laber = ((EditText) layer.getView(R.id.alertdialog_message)).getText().toString();
                        // Sends the token and the typed code; addSubscription hands the request to
                        // the base activity.
                        addSubscription(Network.getNewsApi().addInviteCode(SpUtils.INSTANCE.getString("key_token", ""), laber)
                                .compose(applySchedulers())
                                .subscribe(newsDetailEntityBaseEntity -> {
                                    // The dialog is dismissed only on success, so a rejected code
                                    // leaves it open for another try; the server message is shown
                                    // in either case.
                                    if (newsDetailEntityBaseEntity.getState() == 0 && newsDetailEntityBaseEntity.getData() != null) {
                                        tvInvitation.setText(newsDetailEntityBaseEntity.getData().getInvite_from());
                                        tvInvitation.setEnabled(false);
                                        AccountHelperUtils accountHelperUtils = AccountHelperUtils.INSTANCE;
                                        MemberEntity memberEntity = accountHelperUtils.getMemberEntity();
                                        // The cached member gets the new inviter so a later
                                        // initData shows the row as disabled.
                                        memberEntity.setInvite_from(newsDetailEntityBaseEntity.getData().getInvite_from());
                                        accountHelperUtils.setAccountEntity(memberEntity);
                                        layer.dismiss();
                                    }
                                    ToastUtil.show(newsDetailEntityBaseEntity.getMessage());
                                }, throwable -> Logger.e(throwable.toString())));
                    }, R.id.alertdialog_certain).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the save request keeps its callbacks from running after the views are gone;
        // the binding is then released.
        if (disposable != null)
            disposable.dispose();
        binding = null;
    }

    /**
     * These static helpers let the inner crop engine and the anonymous callbacks reach this
     * activity's private methods through an explicit instance.
     */
    public static void onCutPhotoResult(UserInfoModifyActivity activity, ArrayList<LocalMedia> result) {
        activity.afterCutPhoto(result);
    }

    public static UCrop.Options createCropOptions(UserInfoModifyActivity activity) {
        return activity.buildOptions();
    }

    public static void applyThumbPath(UserInfoModifyActivity activity, String filePath) {
        activity.editThumb(filePath);
    }

    public static void dismissSavingDialog(UserInfoModifyActivity activity) {
        activity.dismissLoading();
    }

    /**
     * Inner class, so each instance holds the activity that created it; PictureSelector calls
     * onStartCrop with the source image, the destination and the request code to report back with.
     */
    public class ImageFileCropEngine implements CropFileEngine {

        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            // Starts from buildOptions, which already sets the circle overlay, so the call below
            // sets it again.
            UCrop.Options options = createCropOptions(UserInfoModifyActivity.this);
            options.setCircleDimmedLayer(true);
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Loading stops when ImageLoaderUtils.assertValidRequest rejects the context.
                    if (!ImageLoaderUtils.assertValidRequest(context)) {
                        return;
                    }
                    // Preview thumbnails inside the crop screen are loaded at 180 by 180 pixels.
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    // Decodes the image as a bitmap no larger than the requested bounds and passes
                    // it to UCrop's callback.
                    Glide.with(context)
                            .asBitmap()
                            .load(url)
                            .override(maxWidth, maxHeight)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                    // A cleared load reports null, so UCrop is told there is no
                                    // bitmap.
                                    if (call != null) {
                                        call.onCall(null);
                                    }
                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    if (call != null) {
                                        call.onCall(resource);
                                    }
                                }
                            });
                }
            });
            // Started with both the host activity and the fragment so that the crop result returns
            // to the picker's fragment under requestCode.
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    private void afterCutPhoto(ArrayList<LocalMedia> result) {
        Logger.d(result.toString());
        // Reads only the first item, which fits the one-image limit set in photoCut; a list with
        // no items would throw here.
        String cutPath = result.get(0).getCutPath();
        // thumb is replaced even by an empty crop path, and saveData then skips the upload.
        thumb = cutPath;
        if (!StringUtil.isEmpty(cutPath)) {
            File avatarFile = new File(cutPath);
            GlideUtil.createGlideEngine().loadFromDiskFile(this, avatarFile, mAvatar);
        }
    }

    private void afterGallery() {
        Bitmap bitmap = null;
        final String filePath = AppConfig.IMAGE_FLODER_PATH;
        final String fileName = "" + System.currentTimeMillis();
        if (outputUri != null) {
            try {
                // Reads the crop output that onActivityResult pointed outputUri at; a missing file
                // is logged and handled below as a failed pick.
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(outputUri));
            } catch (FileNotFoundException e) {
                Logger.e(e.toString());
            }
        }
        if (bitmap != null) {
            final Bitmap bitmap1 = bitmap;
            // Writing the file runs on a separate thread, and the bitmap is recycled only after it
            // has been written.
            new Thread() {
                @Override
                public void run() {
                    try {
                        FileUtils.saveBitmapToFile(UserInfoModifyActivity.this, bitmap1, fileName);
                        bitmap1.recycle();
                        // Updating the avatar goes back to the UI thread because editThumb changes
                        // an ImageView; the path is rebuilt as folder + fileName + ".png".
                        runOnUiThread(() -> {
                            String filePath1 = filePath + fileName + ".png";
                            applyThumbPath(UserInfoModifyActivity.this, filePath1);
                        });
                    } catch (IOException e) {
                        Logger.e(e.toString());
                        dismissSavingDialog(UserInfoModifyActivity.this);
                        ToastUtil.show("图片选择失败");
                    }
                }
            }.start();
        } else {
            ToastUtil.show(R.string.select_photo_fail);
        }
    }

    /**
     * Crop settings: bottom controls hidden, JPEG output at quality 100, a crop box the user can
     * resize freely, a circular dim overlay and no grid.
     */
    private UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setFreeStyleCropEnabled(true);
        options.setCompressionQuality(100);
        options.setCircleDimmedLayer(true);
        options.setShowCropGrid(false);
        return options;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mAvatar = binding.ivUserAvatar;
        cbMan = binding.cbMan;
        cbWoman = binding.cbWoman;
        mLoginName = binding.edLoginName;
        tvRegion = binding.tvRegion;
        tvBirthday = binding.tvBirthday;
        addressEd = binding.edAddress;
        idCardEd = binding.edIdCard;
        nameEd = binding.edName;
        tvInvitation = binding.tvInputInvaite;

        binding.lyBirthday.setOnClickListener(this);
        binding.tvEditAccount.setOnClickListener(this);
        binding.tvInputInvaite.setOnClickListener(this);
        binding.lyRegion.setOnClickListener(this);

        // Registers this activity to receive permission results, which reach noPermission.
        setPermissionCallback(this);
        setToolBarConfig(binding.topBar, this,
                "用户信息", true);
        // The toolbar's right-hand "保存" action starts saveData.
        binding.topBar.setRightV("保存", view -> saveData());
        binding.ryAvatar.setOnClickListener(view -> createHeadIconDialog());
        binding.lyRegion.setOnClickListener(this);
        //性别
        addSubscription(RxCompoundButton.checkedChanges(cbMan).subscribe(aBoolean -> {
            if (aBoolean) {
                sex = "男";
                cbMan.setChecked(true);
                cbWoman.setChecked(false);
            } else {
                sex = "女";
                cbMan.setChecked(false);
                cbWoman.setChecked(true);
            }
        }));

        // If the user checks the woman box while man is checked, this listener sets sex to "女" and
        // unchecks man; man's listener then fires with false and writes the same values, so the
        // echo stops there.
        addSubscription(RxCompoundButton.checkedChanges(cbWoman).subscribe(aBoolean -> {
            if (aBoolean) {
                sex = "女";
                cbMan.setChecked(false);
                cbWoman.setChecked(true);
            } else {
                sex = "男";
                cbMan.setChecked(true);
                cbWoman.setChecked(false);
            }
        }));
    }
}
