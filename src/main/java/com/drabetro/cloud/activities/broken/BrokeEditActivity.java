/*
 * Lets a signed-in user compose a news tip with a title, body text, location, a brand or column
 * picked from a spinner, a public or anonymous flag, and up to 3 videos, 5 audio clips and 9
 * images, then uploads the attachments and submits the tip. Attachments come back through
 * onActivityResult from picker, recorder and preview screens. Each one is stored in its per-type
 * list and also in mediaIndexes, which keeps the order they were added. On send,
 * checkAndPrepareUploads builds a queue from mediaIndexes, and startUpload, the image transform,
 * handler, uploadNextFile and submitBroke run in that order. uploadedPaths and uploadedFiles
 * outlive a failed attempt, so a retry skips files already sent, and removing an attachment also
 * drops its upload record.
 */
package com.drabetro.cloud.activities.broken;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabetro.cloud.activities.BoundMobileActivity;
import com.drabetro.cloud.activities.BrokeAudioRecordActivity;
import com.drabetro.cloud.activities.PicGalleryActivity;
import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.activities.VideoUploadActivity;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.api.FileUploader;
import com.drabetro.cloud.api.FileUploader.FileUploadCallback;
import com.drabetro.cloud.api.callback.BrokePublishCallback;
import com.drabetro.cloud.api.callback.BrokeSubmitCallback;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.AudioEntity;
import com.drabetro.cloud.entities.BrokeDataInfoEntity;
import com.drabetro.cloud.entities.BrokeImageDataEntity;
import com.drabetro.cloud.entities.BrokeItem;
import com.drabetro.cloud.entities.BrokeMediaIndex;
import com.drabetro.cloud.entities.BrokeMenuEntity;
import com.drabetro.cloud.entities.BrokePublish;
import com.drabetro.cloud.entities.ContentEditEnum;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.cloud.utils.ImageLoader2;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.views.AudioTimeView;
import com.drabetro.ctmediacloud.base.BaseResultEntity;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.AppUtil;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.DialogUtils;
import com.cytero.librarys.utils.DialogUtils.OnAlertDialogListener;
import com.cytero.librarys.utils.DialogUtils.OnAlertDialogOptionListener;
import com.cytero.librarys.utils.FastJsonTools;
import com.cytero.librarys.utils.LocationUtils;
import com.cytero.librarys.utils.MediaUtils;
import com.cytero.librarys.utils.StringUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.map.geolocation.TencentLocation;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 编辑新闻爆料界面
 */
public class BrokeEditActivity extends BaseActivity implements
		android.view.View.OnFocusChangeListener
{

	/**
	 * tv_showsize shows how many title characters remain, or how many are over the 36 limit;
	 * tv_location holds the address text that is sent with the tip.
	 */
	private TextView tv_back, tv_title, tv_showsize, tv_location,
			tv_location_icon, tv_type, tv_send;
	private ImageView img_clean;
	private EditText ed_tile, ed_content;
	private List<AudioEntity> list_audio;
	private ArrayList<String> list_image;
	private ArrayList<VideoUploadActivity.VideoEntity> list_video;
	/**
	 * CamertPath is the file name of the latest camera shot, relative to
	 * AppConfig.IMAGE_FLODER_PATH. longitude and latitude are kept as strings because they are
	 * passed to submitBroke as they are.
	 */
	private String CamertPath = "", longitude, latitude;
	/**
	 * Sent as "1" when true and "0" when false; starts false, which matches the anonymous label
	 * set in afterViewInit.
	 */
	private boolean isPublic = false;
	private DisplayImageOptions options;
	private TencentLocation currentLocation;
	private AccountEntity accountEntity;
	/**
	 * videoRecord and imageFromCamera remember which option the user chose, so permissionCallback
	 * can resume it after the permission prompt. inBlackList is filled asynchronously by
	 * loadBlackListStatus. submitting blocks a second send while the confirm dialog is open.
	 */
	private boolean videoRecord, imageFromCamera, inBlackList, submitting;
	/**
	 * Tells permissionCallback what to open once permission is granted: 0 for the image picker, 1
	 * for video upload.
	 */
	private int pendingMediaType;

	/**
	 * Containers for attachment thumbnails; images use up to three rows of four, and audio only
	 * ever uses layout_audio_1.
	 */
	private LinearLayout layout_video, layout_image_1, layout_image_2,
			layout_image_3, layout_audio_1, layout_audio_2;

	/**
	 * Queue of files still to upload; element 0 is always the file currently being uploaded and is
	 * removed only after it succeeds.
	 */
	private List<UploadFileEntity> pendingUploads;
	/**
	 * Server results for finished uploads, each tagged with its local path and its type ("image",
	 * "sound" or "video"); submitBroke turns these into the payload.
	 */
	private List<FileEntity> uploadedFiles;
	/**
	 * Local paths already uploaded, or in flight; checkAndPrepareUploads skips these, and removing
	 * an attachment takes its path out again.
	 */
	private List<String> uploadedPaths;
	// 爆料附件列表,此集合用于保存附件添加或者删除的操作顺序,得到附件在列表中添加的位置时用到;
	private ArrayList<BrokeMediaIndex> mediaIndexes;

	/**
	 * totalUploadCount is the queue size at the start of an upload run, kept fixed so the progress
	 * percentage has a stable denominator.
	 */
	private int apiVersion, totalUploadCount;
	private Spinner brandSpinner;
	private RelativeLayout layout_title;
	private Dialog loadingDialog, uploadDialog;
	private ProgressBar horizontalProgressBar;
	private TextView uploadProgressMsg;
	/**
	 * menuEntity's list element 0 is never shown in the spinner; spinner position p maps to list
	 * index p + 1.
	 */
	private BrokeMenuEntity menuEntity;
	/**
	 * Position passed in by the caller; 0 means no preselected brand, so the spinner shows its
	 * hint.
	 */
	private int menuPosition = 0;

	/**
	 * Receives the signal that image transformation is done; it reacts only to what == 300, the
	 * same value handed to MediaUtils.startTransformImageTask together with this handler.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == 300) onTransformFinished();
		}
	};

	/**
	 * Registered in initView through setPermissionCallback. An empty list means every requested
	 * permission is granted, so the media action recorded in pendingMediaType and the
	 * camera/record flag is resumed.
	 */
	BaseActivity.PermissionCallback permissionCallback = new PermissionCallback()
	{
		@Override
		public void noPermission(List<String> requestPermissions)
		{
			// 权限已经被授予
			if (requestPermissions.size() == 0)
			{
				if (pendingMediaType == 0)
				{
					openImagePicker(imageFromCamera);
				}
				else if (pendingMediaType == 1)
				{
					openVideoUpload(videoRecord);
				}
				return;
			}

			// Only the first denied permission is checked. When no rationale should be shown, a
			// dialog explains that the camera permission is needed; otherwise nothing further
			// happens here.
			boolean is = ActivityCompat.shouldShowRequestPermissionRationale(BrokeEditActivity.this, requestPermissions.get(0));
			// 用户设置里禁止了权限
			if (!is)
			{
				// 弹窗提示
				ActivityUtils.showPermDialog(BrokeEditActivity.this, R.string.camera_perm_dialog_msg, new DialogUtils.OnAlertDialogListener()
				{
					@Override
					public void onPositiveClick(Dialog dialog, View v)
					{
						dialog.dismiss();
					}

					@Override
					public void onNegativeClick(Dialog dialog, View v)
					{

					}
				});

			}
		}
	};

	/**
	 * Shared by the hardware back key and the title-bar back button, so leaving always asks first
	 * and unsaved attachments are not dropped silently.
	 */
	private void showExitConfirmDialog( )
	{
		// 放弃编辑时,弹窗提示用户;
		Dialog dialog = DialogUtils.getInstance(BrokeEditActivity.this).createAlertDialog(
				getString(R.string.cancle_newsbrokeedit), getString(R.string.sure_exit_edit), null, null, new OnAlertDialogListener()
				{
					@Override
					public void onPositiveClick(Dialog dialog, View v)
					{
						dialog.dismiss();
						finishActi(BrokeEditActivity.this, 1);
					}

					@Override
					public void onNegativeClick(Dialog dialog, View v)
					{
						dialog.dismiss();
					}
				}
		);
		dialog.show();
	}

	/**
	 * Consumes the back key so the confirm dialog replaces the default finish; all other keys go
	 * to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			// 返回键
			case KeyEvent.KEYCODE_BACK:
				showExitConfirmDialog();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Fixed buttons are matched by resource id. Attachment thumbnails carry generated ids (videos
	 * 100+i, audio 200+i, images 300+i) and are routed by range in the default branch.
	 */
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
			// 返回
			case R.id.tx_indicatorleft:
				showExitConfirmDialog();
				break;

			// 清空文字
			case R.id.broke_edit_clean:
				ed_tile.setText("");
				break;

			// 选择举报的类型
			case R.id.newsbrokeedit_type:
				showPublicTypeDialog();
				break;

			// 打开地图
			case R.id.newsbrokeedit_location_layout:
				startActivityForResult(new Intent(this, NewsBrokeMapActivity.class), 107);
				AnimationUtil.setAcitiityAnimation(this, 0);
				break;

			// 发送数据
			case R.id.newsbrokeedit_send:
				// The send button can be enabled with an over-long title, because
				// updateSendButtonState does not check length, so the 36-character limit is
				// enforced here.
				if (ed_tile.getText().toString().length() > 36)
				{
					showToast(R.string.title_not_gt_36);
					return;
				}
				// Submission needs a bound mobile number; the bind screen returns it through
				// request 108 and it is saved to the stored account.
				if (StringUtils.isEmpty(accountEntity.getMobile()))
				{
					showBindMobileDialog();
					return;
				}
				checkAndPrepareUploads();
				break;
			case R.id.newsbrokeedit_video:              //添加视频
				pickVideo();
				break;
			case R.id.newsbrokeedit_audio:              //添加音频
				recordAudio();
				break;
			case R.id.newsbrokeedit_image:              //添加图片
				pickImage();
				break;
			// 附件预览
			default:
				// Generated ids are decoded by hundreds: for example id 102 opens video 2 and id
				// 201 plays audio 1. The preview screens report deletions back through requests
				// 106 and 105.
				if (id >= 0 && id < 200)            //视频预览
				{
					Intent videoPreviewItent = new Intent(this, NewsBrokeVideoActivity.class);
					int position = id % 100;
					videoPreviewItent.putExtra("position", position);
					videoPreviewItent.putExtra("path", list_video.get(position).getPath());
					startActivityForResult(videoPreviewItent, 106);
					AnimationUtil.setAcitiityAnimation(this, 0);
				}
				else if (id < 300 && id >= 200)        //播放音频
				{
					Intent audioPlayIntent = new Intent(this, BrokeAudioActivity.class);
					final int position = id % 200;
					audioPlayIntent.putExtra("position", position);
					audioPlayIntent.putExtra("path", list_audio.get(position).getPath());
					audioPlayIntent.putExtra("time", list_audio.get(position).getAudioTime());
					startActivityForResult(audioPlayIntent, 105);
					AnimationUtil.setAcitiityAnimation(this, 0);
				}
				else if (id < 400 && id >= 300)        //图片预览
				{
					Intent bigPhotoIntent = new Intent(this, PicPreviewActivity.class);
					// The image preview gets the current image list and mediaIndexes; request 104
					// then replaces both with what it returns, the same contract as the gallery
					// picker.
					ArrayList<String> imgForwardList = list_image;
					bigPhotoIntent.putStringArrayListExtra("photoList", imgForwardList);
					bigPhotoIntent.putExtra("index", id % 300);
					bigPhotoIntent.putExtra("isFromNewsBrokeEdit", true);
					bigPhotoIntent.putParcelableArrayListExtra("mediaList", mediaIndexes);
					startActivityForResult(bigPhotoIntent, 104);
					AnimationUtil.setAcitiityAnimation(this, 0);
				}
				break;
		}
	}

	// 获取当前用户是否被拉黑
	private void loadBlackListStatus( )
	{
		// Runs once from initData. Until the answer arrives, or if the call fails, inBlackList
		// stays false and sending is allowed.
		BrokeDataManager.getInstance().getBrokePublish(this, accountEntity.getMemberid(), new BrokePublishCallback()
		{
			@Override
			public void onFailure(String msg)
			{
				inBlackList = false;
			}

			@Override
			public void onSuccess(BrokePublish brokePublish)
			{
				if (brokePublish.isIs_in_blacklist())
				{
					inBlackList = true;
				}
				else
				{
					inBlackList = false;
				}
			}
		});

	}

	/**
	 * 检查是否可以发送数据,并生成待上传文件队列
	 */
	private void checkAndPrepareUploads( )
	{
		// The blacklist check runs before the submitting flag is set, so a blocked user can tap
		// send again without leaving the flag stuck.
		if (inBlackList)
		{
			ToastUtils.show(this, getResources().getString(R.string.broke_in_black_list));
			return;
		}

		// submitting stays true until the confirm dialog is answered or cancelled, which stops a
		// double tap from building two queues.
		if (submitting) return;
		submitting = true;

		pendingUploads = new ArrayList<>();

		// 按附件添加的先后顺序生成待上传队列,图片、音频、视频分别计数;已上传过的附件不再上传
		int imageCount = 0, audioCount = 0, videoCount = 0;
		// Each type is numbered separately in the order it was added. For example image, video,
		// image gives image 0, video 0, image 1; that number feeds the failure message. Type codes
		// 2, 3 and 4 are the values stored by onActivityResult and the picker screens.
		for (int i = 0; i < mediaIndexes.size(); i++)
		{
			int type = mediaIndexes.get(i).getType();
			String path = mediaIndexes.get(i).getPath();
			switch (type)
			{
				case 2:
					if (!uploadedPaths.contains(path))
					{
						pendingUploads.add(new UploadFileEntity(path, "image", imageCount));
						imageCount++;
					}
					break;
				case 3:
					if (!uploadedPaths.contains(path))
					{
						pendingUploads.add(new UploadFileEntity(path, "sound", audioCount));
						audioCount++;
					}
					break;
				case 4:
					if (!uploadedPaths.contains(path))
					{
						pendingUploads.add(new UploadFileEntity(path, "video", videoCount));
						videoCount++;
					}
					break;
				default:
					break;
			}
		}
		// The dialog opens even when the queue is empty; startUpload then goes straight to
		// submitBroke.
		showSendConfirmDialog();
	}

	/**
	 * Option 0 makes the tip public and option 1 anonymous; other positions leave the current
	 * choice unchanged.
	 */
	private void showPublicTypeDialog( )
	{
		DialogUtils.getInstance(BrokeEditActivity.this).showAlertDialogOption(getString(R.string.type_public_publish), getString(R.string.type_anonymity_publish), false, new OnAlertDialogOptionListener()
		{
			@Override
			public void onClickOption(int position)
			{
				switch (position)
				{
					case 0:
						isPublic = true;
						tv_type.setText(R.string.type_public);
						break;
					case 1:
						isPublic = false;
						tv_type.setText(R.string.type_anonymity);
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * Every exit path (confirm, decline, cancel) clears submitting, so the user can press send
	 * again later; only confirm goes on to startUpload.
	 */
	private void showSendConfirmDialog( )
	{
		Dialog sureSendDialog = DialogUtils.getInstance(BrokeEditActivity.this).createAlertDialog(
				getString(R.string.send_newsbrokeedit), getString(R.string.sure_send_edit), null, null, new OnAlertDialogListener()
				{
					@Override
					public void onPositiveClick(Dialog dialog, View v)
					{
						dialog.dismiss();
						submitting = false;
						startUpload();
					}

					@Override
					public void onNegativeClick(Dialog dialog, View v)
					{
						dialog.dismiss();
						submitting = false;
					}
				}
		);
		sureSendDialog.setCanceledOnTouchOutside(false);
		sureSendDialog.setOnCancelListener(new OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				// 对话框被取消时重置提交状态
				dialog.dismiss();
				submitting = false;
			}
		});
		sureSendDialog.show();
	}

	/**
	 * 用户没有绑定手机号时弹窗提示
	 */
	private void showBindMobileDialog( )
	{
		// Only the positive button leads anywhere: it opens BoundMobileActivity for result 108
		// with the current account.
		Dialog bindMobileDialog = DialogUtils.getInstance(BrokeEditActivity.this).createAlertDialog(null, getString(R.string.please_bound_mobile), null, null, new OnAlertDialogListener()
		{
			@Override
			public void onPositiveClick(Dialog dialog, View v)
			{
				dialog.dismiss();
				Intent intent = new Intent(BrokeEditActivity.this, BoundMobileActivity.class);
				intent.putExtra("accountEntity", accountEntity);
				startActivityForResult(intent, 108);
				AnimationUtil.setAcitiityAnimation(BrokeEditActivity.this, 0);
			}

			@Override
			public void onNegativeClick(Dialog dialog, View v)
			{
				dialog.dismiss();
			}
		});
		bindMobileDialog.show();
	}

	/**
	 * The loading dialog stays up until the handler gets message 300 and onTransformFinished
	 * closes it.
	 */
	private void startImageTransform( )
	{
		loadingDialog.show();
		MediaUtils.startTransformImageTask(pendingUploads, 300, handler);
	}

	/**
	 * Runs on the main thread through the handler. It swaps the loading dialog for the progress
	 * dialog, resets the bar to 0%, then starts the sequential upload.
	 */
	private void onTransformFinished( )
	{
		loadingDialog.dismiss();
		showUploadProgressDialog();
		horizontalProgressBar.setProgress(0);
		uploadProgressMsg.setText(getString(R.string.aleady_upload) + "0%");
		uploadNextFile();
	}

	/**
	 * With nothing to upload, the tip is submitted at once. Otherwise the queue size is frozen
	 * into totalUploadCount, and off Wi-Fi the user must confirm before any transfer starts;
	 * declining leaves the queue built but unsent.
	 */
	private void startUpload( )
	{
		if (pendingUploads.isEmpty())
		{
			submitBroke();
		}
		else
		{
			totalUploadCount = pendingUploads.size();
			if (AppUtil.isWifi(this))
			{
				startImageTransform();
			}
			else
			{
				Dialog warningDialog = DialogUtils.getInstance(BrokeEditActivity.this).createAlertDialog(null, getString(R.string.suggest_send_with_wifi), getString(R.string.lib_sureTitle), null, new OnAlertDialogListener()
				{
					@Override
					public void onPositiveClick(Dialog dialog, View v)
					{
						dialog.dismiss();
						startImageTransform();
					}

					@Override
					public void onNegativeClick(Dialog dialog, View v)
					{
						dialog.dismiss();
					}
				});
				warningDialog.setCanceledOnTouchOutside(false);
				warningDialog.show();

			}
		}
	}

	/**
	 * 逐个上传附件,全部上传完成后提交爆料.
	 */
	private void uploadNextFile( )
	{
		// The path is recorded before the upload finishes, so a later checkAndPrepareUploads would
		// skip it. onFailure removes it again, relying on it being the last entry added.
		uploadedPaths.add(pendingUploads.get(0).getPath());
		FileUploader.uploadFile(this, pendingUploads.get(0).getType(), pendingUploads.get(0).getType(), pendingUploads.get(0).getPath(), true, new FileUploadCallback()
		{
			@Override
			public void onSuccess(FileEntity data)
			{
				// 补全文件路径和类型
				data.setPath(pendingUploads.get(0).getPath());
				data.setFile_identifier(pendingUploads.get(0).getType());
				uploadedFiles.add(data);
				// The head is removed only on success, so a retry after failure uploads the same
				// file again; the recursion ends when the queue is empty.
				pendingUploads.remove(0);
				if (pendingUploads.isEmpty())
				{
					uploadDialog.dismiss();
					MediaUtils.deleteBakFile();
					submitBroke();
				}
				else
				{
					uploadNextFile();
				}
			}

			@Override
			public void onProgress(long fileSize, long bytesWritten, boolean progressUpdate, String uploadSpeed)
			{
				if (progressUpdate)
				{
					// Overall percentage is the current file's share plus the files already done.
					// Example: 4 files, 3 still pending (1 done), 500 of 1000 bytes written gives
					// 50000/4000 = 12 plus 100*1/4 = 25, so the bar shows 37. The operands are
					// long and int, so both divisions truncate.
					float progress = (bytesWritten * 100) / (fileSize * totalUploadCount) + ((100 * (totalUploadCount - pendingUploads.size())) / totalUploadCount);
					horizontalProgressBar.setProgress((int) progress);
					uploadProgressMsg.setText(getString(R.string.aleady_upload) + (int) progress + "%");
				}
			}

			@Override
			public void onFailure( )
			{
				uploadDialog.dismiss();
				// The failed file stays at the head of pendingUploads, so showUploadFailDialog can
				// name it and the continue button retries from it.
				uploadedPaths.remove(uploadedPaths.size() - 1);
				showUploadFailDialog();
			}
		}, apiVersion);
	}

	/**
	 * 显示上传文件进度对话框
	 */
	private void showUploadProgressDialog( )
	{
		// The dialog and its views are built once and reused, so later runs only reset progress
		// through onTransformFinished or just reshow it on retry.
		if (uploadDialog == null)
		{
			View progressDialogView = LayoutInflater.from(this).inflate(R.layout.view_horizontalprogressdialog, null);
			horizontalProgressBar = (ProgressBar) progressDialogView.findViewById(R.id.horizontal_progressbar);

			android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) horizontalProgressBar.getLayoutParams();
			// The bar is widened to the screen width minus the DIMEN_100PX margin.
			layoutParams.width = (int) (ScreenUtils.getScreenWidth(this) - getResources().getDimension(R.dimen.DIMEN_100PX));
			horizontalProgressBar.setLayoutParams(layoutParams);

			horizontalProgressBar.setMax(100);
			horizontalProgressBar.setProgress(0);
			uploadProgressMsg = (TextView) progressDialogView.findViewById(R.id.horizontal_progress_message);
			uploadDialog = new Dialog(this, R.style.custom_dialog);
			uploadDialog.setCancelable(false);
			uploadDialog.setCanceledOnTouchOutside(false);
			uploadDialog.setContentView(progressDialogView);
		}
		uploadDialog.show();
	}

	// 显示上传失败提示框
	private void showUploadFailDialog( )
	{
		// The number shown is one-based within its type; for example the second image queued has
		// index 1 and is reported as 2. Types other than "image" and "sound" are reported as
		// video.
		String type = pendingUploads.get(0).getType();
		int index = pendingUploads.get(0).getIndex() + 1;
		String message;
		if (type.equals("image"))
		{
			message = String.format(getString(R.string.image_attach_upload_fail), index);
		}
		else if (type.equals("sound"))
		{
			message = String.format(getString(R.string.audio_attach_upload_fail), index);
		}
		else
		{
			message = String.format(getString(R.string.video_attach_upload_fail), index);
		}
		Dialog sureContinueDialog = DialogUtils.getInstance(BrokeEditActivity.this).createAlertDialog(
				null, message, getString(R.string.continue_to_upload), null, new OnAlertDialogListener()
				{
					@Override
					public void onPositiveClick(Dialog dialog, View v)
					{
						dialog.dismiss();
						showUploadProgressDialog();
						uploadNextFile();
					}

					@Override
					public void onNegativeClick(Dialog dialog, View v)
					{
						dialog.dismiss();
					}
				}
		);
		sureContinueDialog.setCanceledOnTouchOutside(false);
		sureContinueDialog.show();
	}

	/**
	 * 将爆料内容转化为Broke数据,提交给服务器
	 */
	private void submitBroke( )
	{
		// The loading dialog stays up until the submit callback dismisses it, whether the call
		// succeeds or fails.
		loadingDialog.show();

		// FileEntity转化为BrokeDataInfoEntity
		List<BrokeDataInfoEntity> dataInfoEntities = new ArrayList<>();
		// Images send both their id and url, while audio and video send only their vid. The local
		// type "sound" is sent as "audio", and any type other than image or sound is sent as
		// video.
		for (FileEntity data : uploadedFiles)
		{
			// 根据文件类型划分取文件id
			String fileType = data.getFile_identifier();
			if (fileType.equals("image"))
			{
				dataInfoEntities.add(new BrokeDataInfoEntity("image", new BrokeImageDataEntity(data.getId(), data.getUrl())));
			}
			else if (fileType.equals("sound"))
			{
				dataInfoEntities.add(new BrokeDataInfoEntity("audio", data.getVid()));
			}
			else
			{
				dataInfoEntities.add(new BrokeDataInfoEntity("video", data.getVid()));
			}
		}

		// List<BrokeDataInfoEntity>转化为data
		String data = "";
		try
		{
			// If serialisation throws, data stays an empty string and the tip is still submitted
			// without attachments.
			data = FastJsonTools.createJsonString(dataInfoEntities);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Spinner position p corresponds to menu list index p + 1, because initBrandSpinner leaves
		// out element 0. Sending is only enabled when a real brand (not the hint) is selected.
		String brandID = menuEntity.getList().get(brandSpinner.getSelectedItemPosition() + 1).getId();

		// 提交爆料数据
		BrokeDataManager.getInstance().submitBroke(BrokeEditActivity.this, ed_tile.getText().toString().trim(), ed_content.getText().toString().trim(), accountEntity.getMemberid(),
				tv_location.getText().toString(), longitude, latitude, isPublic ? "1" : "0", brandID, 2, data,
				new BrokeSubmitCallback()
				{
					@Override
					public void onFailure(String msg)
					{
						showToast(msg);
						loadingDialog.dismiss();
					}

					@Override
					public void onSuccess(BaseResultEntity resultEntity)
					{
						showToast(R.string.send_success);
						loadingDialog.dismiss();
						// The BROKE_ADD event is posted before this screen finishes, so listeners
						// can refresh. The detail screen is then opened from the publish data in
						// the response, if it can be parsed.
						EventBus.getDefault().post(ContentEditEnum.BROKE_ADD);
						finishActi(BrokeEditActivity.this, 1);
						// 跳转爆料详情
						if (resultEntity.getData() != null)
						{
							try
							{
								BrokePublish submit = FastJsonTools.createJsonBean(resultEntity.getData().getPublish(), BrokePublish.class);
								if (submit != null) openBrokeDetail(submit);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				}
		);

	}

	@Override
	protected int getLayoutId( )
	{
		return R.layout.broke_edit_layout;
	}

	/**
	 * The lists and the loading dialog are created here because view setup and the result handlers
	 * use them. menuEntity may stay null when no extras arrive, which disables brand selection.
	 */
	@Override
	protected void initData(Bundle savedInstanceState)
	{
		Bundle data = getIntent().getExtras();
		if (data != null)
		{
			menuEntity = (BrokeMenuEntity) data.getSerializable("menuEntity");
			menuPosition = data.getInt("pos");
		}
		mediaIndexes = new ArrayList<BrokeMediaIndex>();
		uploadedFiles = new ArrayList<FileEntity>();
		uploadedPaths = new ArrayList<String>();
		list_video = new ArrayList<VideoUploadActivity.VideoEntity>();
		list_audio = new ArrayList<AudioEntity>();
		list_image = new ArrayList<String>();
		options = ImageOptionsUtils.getListOptions(1);
		// May be null; afterViewInit then sends 360 for both coordinates and shows the "not
		// located" text.
		currentLocation = LocationUtils.getInstance().getLocation();
		// 定义发送的爆料类型为私密类型
		isPublic = false;
		accountEntity = AccountUtils.getAccountEntity(this);
		loadingDialog = DialogUtils.getInstance(BrokeEditActivity.this).createProgressDialog(null);
		// Starts the asynchronous blacklist lookup early, so the answer is usually in before the
		// user presses send.
		loadBlackListStatus();
	}

	@Override
	protected void initView( )
	{
		// Wires the click targets to onClick, tints the icons and title bar with the theme colour,
		// hides every attachment row until something is added, and then builds the brand spinner.
		layout_title = (RelativeLayout) findView(R.id.title_layout);
		layout_title.setBackgroundColor(ActivityUtils.getThemeColor(this));
		findView(R.id.iv_indicatorright).setVisibility(View.INVISIBLE);
		tv_back = (TextView) findView(R.id.tx_indicatorleft);
		tv_back.setOnClickListener(this);
		BgTool.setTextBgIcon(this, tv_back, R.string.txicon_top_back_48);

		tv_title = (TextView) findView(R.id.tx_indicatorcentra);
		tv_title.setText(R.string.send_newsbroke);

		tv_send = (TextView) findView(R.id.newsbrokeedit_send);
		tv_send.setOnClickListener(this);

		ed_tile = (EditText) findView(R.id.newsbrokeedit_title);

		ed_content = (EditText) findView(R.id.newsbrokeedit_content);

		tv_showsize = (TextView) findView(R.id.newsbrokeedit_titlesize);

		tv_location_icon = (TextView) findView(R.id.newsbrokeedit_location_icon);
		BgTool.setTextBgIcon(this, tv_location_icon, R.string.txicon_location, R.color.color_999999);

		tv_location = (TextView) findView(R.id.newsbrokeedit_location);

		findView(R.id.newsbrokeedit_location_layout).setOnClickListener(this);

		tv_type = (TextView) findView(R.id.newsbrokeedit_type);
		tv_type.setOnClickListener(this);

		img_clean = (ImageView) findView(R.id.broke_edit_clean);
		img_clean.setOnClickListener(this);
		img_clean.setVisibility(View.GONE);

		layout_audio_1 = (LinearLayout) findView(R.id.newsbrokeedit_audio_layout1);
		layout_audio_2 = (LinearLayout) findView(R.id.newsbrokeedit_audio_layout2);

		layout_video = (LinearLayout) findView(R.id.newsbrokeedit_video_layout);
		layout_image_1 = (LinearLayout) findView(R.id.newsbrokeedit_image_layout1);
		layout_image_2 = (LinearLayout) findView(R.id.newsbrokeedit_image_layout2);
		layout_image_3 = (LinearLayout) findView(R.id.newsbrokeedit_image_layout3);

		findView(R.id.newsbrokeedit_video).setOnClickListener(this);
		findView(R.id.newsbrokeedit_audio).setOnClickListener(this);
		findView(R.id.newsbrokeedit_image).setOnClickListener(this);

		((ImageView) findView(R.id.newsbrokeedit_image)).getDrawable().setColorFilter(ActivityUtils.getThemeColor(this), PorterDuff.Mode.SRC_ATOP);
		((ImageView) findView(R.id.newsbrokeedit_video)).getDrawable().setColorFilter(ActivityUtils.getThemeColor(this), PorterDuff.Mode.SRC_ATOP);
		((ImageView) findView(R.id.newsbrokeedit_audio)).getDrawable().setColorFilter(ActivityUtils.getThemeColor(this), PorterDuff.Mode.SRC_ATOP);

		layout_video.setVisibility(View.GONE);
		layout_audio_1.setVisibility(View.GONE);
		layout_audio_2.setVisibility(View.GONE);
		layout_image_1.setVisibility(View.GONE);
		layout_image_2.setVisibility(View.GONE);
		layout_image_3.setVisibility(View.GONE);

		// 修改标题下面的分割线颜色为自主题色
		findView(R.id.broke_edit_line).setBackgroundColor(ActivityUtils.getThemeColor(this));

		// The permission callback is registered here, before any pick, so checkPerms results can
		// resume the pending media action.
		initBrandSpinner();
		setPermissionCallback(permissionCallback);
	}

	/**
	 * The arrow is tinted even when there is no menu; with a null menuEntity the spinner field
	 * stays null and updateSendButtonState keeps send disabled.
	 */
	private void initBrandSpinner( )
	{
		((ImageView) findView(R.id.broke_spinner_arrow_background)).getDrawable().setColorFilter(ActivityUtils.getThemeColor(this), PorterDuff.Mode.SRC_ATOP);
		if (menuEntity == null) return;
		brandSpinner = (Spinner) findView(R.id.broke_spnnier);
		// For a list of size n, contents[0..n-2] are the names of list items 1..n-1, with null or
		// empty names shown blank. contents[n-1] is the hint, which the adapter hides by reporting
		// n-1 items.
		int i = menuEntity.getList().size();
		String[] contents = new String[i];
		for (int j = 1; j < i; j++)
		{
			String name = menuEntity.getList().get(j).getName();
			contents[j - 1] = StringUtils.isEmpty(name) ? "" : name;
		}
		contents[i - 1] = getResources().getString(R.string.broke_select_brand);

		BrokeSpinnerAdapter adapter = new BrokeSpinnerAdapter(this, R.layout.spinner_item, contents);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown);
		brandSpinner.setAdapter(adapter);
		// 选择某一个栏目进入,Spinner默认显示未选择的范围值,否则显示传递过来的栏目
		if (menuPosition == 0)
		{
			brandSpinner.setSelection(adapter.getCount());
		}
		else
		{
			brandSpinner.setSelection(menuPosition - 1);
		}
		brandSpinner.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
			{
				updateSendButtonState();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView)
			{
			}
		});
	}

	/**
	 * Send is disabled while there is no spinner, the hint is selected, the title is empty, or
	 * both the body and all three attachment lists are empty. Any one of body text or an
	 * attachment is enough content.
	 */
	private void updateSendButtonState( )
	{
		if (brandSpinner == null || brandSpinner.getSelectedItemPosition() == menuEntity.getList().size() - 1 //
				|| StringUtils.isEmpty(ed_tile.getText().toString()) //
				|| (StringUtils.isEmpty(ed_content.getText().toString()) && list_image.isEmpty() && list_audio.isEmpty() && list_video.isEmpty()))
		{
			tv_send.setEnabled(false);
			tv_send.setTextColor(getResources().getColor(R.color.color_cccccc));
			return;
		}
		tv_send.setEnabled(true);
		tv_send.setTextColor(getResources().getColor(R.color.color_ffffff));
	}

	@Override
	protected void afterViewInit( )
	{
		apiVersion = TemplateManager.getApiVersion(this);
		// Updates the clear button and the character counter on every edit, then re-evaluates the
		// send button in afterTextChanged.
		ed_tile.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Whitespace-only titles hide the clear button, but updateSendButtonState uses the
				// untrimmed text, so they still count as non-empty.
				if (ed_tile.getText().toString().trim().equals(""))
				{
					img_clean.setVisibility(View.GONE);
				}
				else
				{
					img_clean.setVisibility(View.VISIBLE);
				}
				int count2 = ed_tile.getText().toString().length();
				if (count2 > 36)
				{
					// Over the limit the counter shows the excess in red, so 40 characters shows 4;
					// otherwise it shows the characters left in green.
					tv_showsize.setTextColor(Color.RED);
					tv_showsize.setText("" + (count2 - 36));
				}
				else
				{
					tv_showsize.setTextColor(getResources().getColor(R.color.color_04be02));
					tv_showsize.setText("" + (36 - count2));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				updateSendButtonState();
			}
		});
		ed_tile.setOnFocusChangeListener(this);


		// The body affects only whether send is enabled; it has no length limit here.
		ed_content.setOnFocusChangeListener(this);
		ed_content.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				updateSendButtonState();
			}
		});
		// The send button state is computed once here, because no text watcher has fired yet.
		closeKeyboard();
		updateSendButtonState();

		// Address parts equal to the literal "Unknown" are left out and the rest are joined
		// without separators.
		if (currentLocation != null)
		{
			longitude = currentLocation.getLongitude() + "";
			latitude = currentLocation.getLatitude() + "";
			tv_location.setText(//
					(("Unknown".equals(currentLocation.getProvince())) ? "" : currentLocation.getProvince()) + //
					(("Unknown".equals(currentLocation.getCity())) ? "" : currentLocation.getCity()) + //
					(("Unknown".equals(currentLocation.getDistrict())) ? "" : currentLocation.getDistrict()) + //
					(("Unknown".equals(currentLocation.getStreet())) ? "" : currentLocation.getStreet()) + //
					(("Unknown".equals(currentLocation.getStreetNo())) ? "" : currentLocation.getStreetNo()));
		}
		else
		{
			// 360 is outside both valid coordinate ranges and is sent when no location fix exists.
			longitude = "360";
			latitude = "360";
			tv_location.setText(getResources().getString(R.string.not_location));
		}
		// Initial counter matches an empty title: 36 characters left.
		tv_showsize.setText("36");
		tv_type.setText(R.string.type_anonymity);
	}

	/**
	 * Required by the focus listener interface; both edit fields register it, but a focus change
	 * does nothing.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
	}

	/**
	 * Only RESULT_OK results are handled. Request codes: 101 video, 102 audio, 103 camera, 104
	 * gallery or preview, 105 audio delete, 106 video delete, 107 map, 108 mobile binding. Every
	 * branch that changes attachments redraws their views.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				// The video screen gets the current list and mediaIndexes and returns complete
				// replacements for both, rather than a single addition.
				case 101:
					if (data == null) return;
					list_video = data.getParcelableArrayListExtra("list");
					mediaIndexes = data.getParcelableArrayListExtra("mediaList");
					refreshVideoViews();
					break;

				// A recording adds one audio entry and a type-3 media index in the same order,
				// keeping the per-type list and the send order in step.
				case 102:
					if (data == null) return;
					AudioEntity entity = new AudioEntity();
					entity.setAudioTime(data.getIntExtra("time", 0));
					entity.setPath(data.getStringExtra("path"));
					list_audio.add(entity);
					mediaIndexes.add(new BrokeMediaIndex(3, entity.getPath()));
					refreshAudioViews();
					break;

				// The camera writes straight to the file named in openImagePicker, so no intent
				// data is read. The image is recorded as type 2.
				case 103:
					MediaUtils.afterCamera(this, AppConfig.IMAGE_FLODER_PATH + CamertPath);
					list_image.add(AppConfig.IMAGE_FLODER_PATH + CamertPath);
					mediaIndexes.add(new BrokeMediaIndex(2, AppConfig.IMAGE_FLODER_PATH + CamertPath));
					refreshImageViews();
					break;

				// Finds uploaded images the user has now deselected. Example: uploadedPaths
				// {a.jpg, b.jpg, v.mp4}, with a.jpg still selected and v.mp4 an uploaded video,
				// leaves deleteList {b.jpg}, so only b.jpg loses its upload record and is uploaded
				// again if reselected.
				case 104:
					if (data == null) return;
					List<String> deleteList = new ArrayList<String>(uploadedPaths);
					ArrayList<String> photos = data.getStringArrayListExtra("selectPhotos");
					for (String photo : photos)
					{
						if (uploadedPaths.contains(photo))
						{
							deleteList.remove(photo);
						}
					}
					for (FileEntity fileEntity : uploadedFiles)
					{
						if (fileEntity.getFile_identifier().equals("sound") || fileEntity.getFile_identifier().equals("video"))
						{
							deleteList.remove(fileEntity.getPath());
						}
					}
					for (String path : deleteList)
					{
						removeUploadedPath(path);
					}
					list_image.clear();
					list_image.addAll(data.getStringArrayListExtra("selectPhotos"));
					mediaIndexes = data.getParcelableArrayListExtra("mediaList");
					refreshImageViews();
					break;

				// The returned position indexes list_audio. The path is read before removal so the
				// upload record and the media index can be removed by path.
				case 105:
					if (data == null) return;
					String soundPath = list_audio.get(data.getIntExtra("position", 0)).getPath();
					// 同时移除已上传的记录
					removeUploadedPath(soundPath);
					list_audio.remove(data.getIntExtra("position", 0));
					removeMediaIndexByPath(soundPath);
					refreshAudioViews();
					break;

				// Mirrors the audio case for videos: the upload record, the list entry and the
				// media index are all removed by the same path.
				case 106:
					if (data == null) return;
					String videoPath = list_video.get(data.getIntExtra("position", 0)).getPath();
					removeUploadedPath(videoPath);
					list_video.remove(data.getIntExtra("position", 0));
					removeMediaIndexByPath(videoPath);
					refreshVideoViews();
					break;

				// Empty coordinates fall back to "0"; an empty address keeps the text already
				// shown.
				case 107:
					if (data == null) return;
					longitude = StringUtils.isEmpty(data.getStringExtra("lng")) ? ("0") : data.getStringExtra("lng");
					latitude = StringUtils.isEmpty(data.getStringExtra("lat")) ? ("0") : data.getStringExtra("lat");
					String mapLoc = StringUtils.isEmpty(data.getStringExtra("address")) ? (tv_location.getText().toString()) : data.getStringExtra("address");
					tv_location.setText(mapLoc);
					break;

				// The new number is written into the stored account, so the mobile check in
				// onClick passes from now on.
				case 108:
					if (data == null) return;
					accountEntity.setMobile(data.getStringExtra("mobile"));
					AccountUtils.setAccountEntity(this, accountEntity);
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Scans from the end and compares paths ignoring case, so if a path appears more than once,
	 * the most recently added entry is removed.
	 */
	private void removeMediaIndexByPath(final String path)
	{
		int removeIndex = -1;
		for (int i = mediaIndexes.size() - 1; i >= 0; i--)
		{
			if (path.equalsIgnoreCase(mediaIndexes.get(i).getPath()))
			{
				removeIndex = i;
				break;
			}
		}
		mediaIndexes.remove(removeIndex);
	}

	/**
	 * Clears both upload records for one path so the next send uploads it again. Only the first
	 * matching FileEntity is removed.
	 */
	private void removeUploadedPath(String path)
	{
		uploadedPaths.remove(path);
		List<FileEntity> tempFiles = new ArrayList<FileEntity>(uploadedFiles);
		for (int i = 0; i < tempFiles.size(); i++)
		{
			if (tempFiles.get(i).getPath().equals(path))
			{
				uploadedFiles.remove(i);
				break;
			}
		}
	}

	/**
	 * 选择视频
	 */
	private void pickVideo( )
	{
		if (list_video.size() == 3)
		{
			showToast(R.string.video_not_gt_three);
			return;
		}
		DialogUtils.getInstance(BrokeEditActivity.this).showAlertDialogOption(getString(R.string.open_video), getString(R.string.open_video_gallery), true,
				new OnAlertDialogOptionListener()
				{
					@Override
					public void onClickOption(int position)
					{
						switch (position)
						{
							case 0:
								requestVideoPermission(true);
								break;
							case 1:
								requestVideoPermission(false);
								break;
							default:
								break;
						}
					}
				}

		);

	}

	/**
	 * pendingMediaType and videoRecord are set before checkPerms, because when permission is
	 * missing the flow resumes later through permissionCallback rather than here.
	 */
	private void requestVideoPermission(boolean isRecordVideo)
	{
		pendingMediaType = 1;
		videoRecord = isRecordVideo;
		String[] perms = new String[]{Manifest.permission.CAMERA};
		if (!checkPerms(perms))
		{
			return;
		}
		openVideoUpload(isRecordVideo);
	}

	/**
	 * Request 101 returns the full updated lists, so the current ones are passed in for the screen
	 * to extend.
	 */
	private void openVideoUpload(final boolean isRecordVideo)
	{
		Intent videoUploadItent = new Intent(this, VideoUploadActivity.class);
		videoUploadItent.putExtra("isRecord", isRecordVideo);
		videoUploadItent.putExtra("isFromNewsBrokeEdit", true);
		videoUploadItent.putParcelableArrayListExtra("list", list_video);
		videoUploadItent.putParcelableArrayListExtra("mediaList", mediaIndexes);
		videoUploadItent.putExtra("videoCount", 3);
		startActivityForResult(videoUploadItent, 101);
		AnimationUtil.setAcitiityAnimation(this, 0);
	}

	/**
	 * 录制音频
	 */
	private void recordAudio( )
	{
		if (list_audio.size() == 5)
		{
			showToast(R.string.audio_not_gt_five);
			return;
		}
		Intent audioRecordItent = new Intent(this, BrokeAudioRecordActivity.class);
		audioRecordItent.putExtra("isFromNewsBrokeEdit", true);
		startActivityForResult(audioRecordItent, 102);
		AnimationUtil.setAcitiityAnimation(this, 0);
	}

	/**
	 * 选择图片
	 */
	private void pickImage( )
	{
		if (list_image.size() == 9)
		{
			showToast(R.string.audio_not_gt_nine);
			return;
		}
		DialogUtils.getInstance(BrokeEditActivity.this).showAlertDialogOption(getString(R.string.open_camera), getString(R.string.open_gallery), true,
				new OnAlertDialogOptionListener()
				{
					@Override
					public void onClickOption(int position)
					{
						switch (position)
						{
							case 0:
								requestImagePermission(true);
								break;
							case 1:
								requestImagePermission(false);
								break;
							default:
								break;
						}
					}
				}

		);

	}

	/**
	 * The camera permission is requested for both camera and gallery choices, and the choice is
	 * stored so permissionCallback can resume it.
	 */
	private void requestImagePermission(boolean fromCamera)
	{
		imageFromCamera = fromCamera;
		pendingMediaType = 0;
		String[] perms = new String[]{Manifest.permission.CAMERA};
		if (!checkPerms(perms))
		{
			return;
		}
		openImagePicker(fromCamera);
	}

	private void openImagePicker(boolean fromCamera)
	{
		if (fromCamera)
		{
			// The current time in milliseconds is used as a unique file name; request 103 rebuilds
			// the full path from it.
			CamertPath = System.currentTimeMillis() + ".jpg";
			MediaUtils.startCamera(this, 103, CamertPath);
		}
		else
		{
			Intent intent2 = new Intent(this, PicGalleryActivity.class);
			// The gallery gets the current selection and media order and returns replacements for
			// both under request 104.
			intent2.putExtra("max", 9);
			intent2.putStringArrayListExtra("selectPhotos", list_image);
			intent2.putParcelableArrayListExtra("mediaList", mediaIndexes);
			startActivityForResult(intent2, 104);
			AnimationUtil.setAcitiityAnimation(this, 0);
		}
	}

	/**
	 * Pixel size of one square thumbnail, used for both image and video previews.
	 */
	private int getThumbnailSize( )
	{
		return (int) getResources().getDimension(R.dimen.DIMEN_140PX);
	}

	private int getSmallMargin( )
	{
		return (int) getResources().getDimension(R.dimen.DIMEN_20PX);
	}

	/**
	 * Rebuilds every video thumbnail from list_video. Each tile gets id 100+i, which onClick
	 * decodes back to the list index, and a centred play icon.
	 */
	private void refreshVideoViews( )
	{
		layout_video.setVisibility(View.GONE);
		layout_video.removeAllViews();
		if (list_video.size() > 0) layout_video.setVisibility(View.VISIBLE);

		for (int i = 0; i < list_video.size(); i++)
		{
			RelativeLayout layout = new RelativeLayout(this);
			layout.setId(100 + i);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getThumbnailSize(), getThumbnailSize());
			layoutParams.setMargins(0, 0, getSmallMargin(), 0);
			layout.setLayoutParams(layoutParams);
			ImageView view1 = new ImageView(this);
			view1.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			view1.setScaleType(ImageView.ScaleType.FIT_XY);
			view1.setImageBitmap(list_video.get(i).getThumbnail());
			layout.addView(view1);
			ImageView view2 = new ImageView(this);
			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.DIMEN_60PX), (int) getResources().getDimension(R.dimen.DIMEN_60PX));
			layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
			view2.setLayoutParams(layoutParams1);
			view2.setImageResource(R.drawable.ic_live_video_play);
			layout.addView(view2);
			layout.setOnClickListener(this);
			layout_video.addView(layout);
		}
		updateSendButtonState();
	}

	/**
	 * All clips go into the first audio row. Id 200+i lets onClick find the clip to play or
	 * delete.
	 */
	private void refreshAudioViews( )
	{
		layout_audio_1.setVisibility(View.GONE);
		layout_audio_2.setVisibility(View.GONE);
		layout_audio_1.removeAllViews();
		layout_audio_2.removeAllViews();

		if (list_audio.size() <= 5 && list_audio.size() > 0) layout_audio_1.setVisibility(View.VISIBLE);
		for (int i = 0; i < list_audio.size(); i++)
		{
			LinearLayout layout = new LinearLayout(this);
			layout.setId(200 + i);
			layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			AudioTimeView audioTimeView = new AudioTimeView(this);
			audioTimeView.setTime("" + list_audio.get(i).getAudioTime());
			audioTimeView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			layout.addView(audioTimeView);

			layout.setOnClickListener(this);
			layout_audio_1.addView(layout);
		}
		updateSendButtonState();
	}

	/**
	 * Images fill rows of four: indices 0-3 go in row 1, 4-7 in row 2 and 8 upward in row 3. For
	 * example 5 images show rows 1 and 2, and 9 images show all three.
	 */
	private void refreshImageViews( )
	{
		layout_image_1.setVisibility(View.GONE);
		layout_image_2.setVisibility(View.GONE);
		layout_image_3.setVisibility(View.GONE);
		layout_image_1.removeAllViews();
		layout_image_2.removeAllViews();
		layout_image_3.removeAllViews();

		if (list_image.size() <= 4 && list_image.size() > 0)
		{
			layout_image_1.setVisibility(View.VISIBLE);
		}
		else if (list_image.size() <= 8 && list_image.size() > 4)
		{
			layout_image_1.setVisibility(View.VISIBLE);
			layout_image_2.setVisibility(View.VISIBLE);
		}
		else
		{
			layout_image_1.setVisibility(View.VISIBLE);
			layout_image_2.setVisibility(View.VISIBLE);
			layout_image_3.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < list_image.size(); i++)
		{
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getThumbnailSize(), getThumbnailSize());
			// The last slot of each row (indices 3, 7, 11) gets no right margin, so a full row
			// fits the width.
			if (i != 3 && i != 7 && i != 11)
			{
				layoutParams.setMargins(0, 0, getSmallMargin(), 0);
			}
			imageView.setLayoutParams(layoutParams);
			imageView.setId(i + 300);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader2.displayImage(activity, "file://" + list_image.get(i), imageView, R.drawable.loading_more_default_bg, options);
			imageView.setOnClickListener(this);
			if (i < 4 && i >= 0)
			{
				layout_image_1.addView(imageView);
			}
			else if (i < 8 && i >= 4)
			{
				layout_image_2.addView(imageView);
			}
			else
			{
				layout_image_3.addView(imageView);
			}
		}
		updateSendButtonState();
	}


	/**
	 * 跳转到当前爆料详情界面
	 */
	private void openBrokeDetail(BrokePublish brokePublish)
	{
		if (AppUtil.isNetworkAvailable(this))
		{
			BrokeItem brokeItem = new BrokeItem();
			brokeItem.setReportid(brokePublish.getReportid());
			Intent brokeDetailIntent = new Intent(this, BrokeDetailActivity.class);
			brokeDetailIntent.putExtra("entity", brokeItem);
			brokeDetailIntent.putExtra("isMyBroke", true);
			brokeDetailIntent.putExtra("isFromEdit", true);
			startActivity(brokeDetailIntent);
			AnimationUtil.setAcitiityAnimation(this, 0);
		}
		else
		{
			ToastUtils.show(this, getString(R.string.nonet));
		}
	}

	// 品牌选择Spinner的适配器,最后一项作为提示文字
	public class BrokeSpinnerAdapter extends ArrayAdapter<String>
	{
		private String[] items;
		private Context context;

		public BrokeSpinnerAdapter(Context context, int textViewResourceId, String[] objects )
		{
			super(context, textViewResourceId, objects);
			this.context = context;
			items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.spinner_item, parent, false);
			}

			TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
			tv.setText(items[position]);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			// getCount() is one less than the array length, so position == getCount() is the
			// hidden hint entry, shown when the spinner selects it.
			if (position == getCount()) tv.setTextColor(getResources().getColor(R.color.color_c3c3c3));
			else tv.setTextColor(Color.BLACK);

			return convertView;
		}

		/**
		 * Reporting one fewer item keeps the hint out of the dropdown while it can still be
		 * selected and shown as the current value.
		 */
		@Override
		public int getCount( )
		{
			// don't display last item. It is used as hint.
			return super.getCount() - 1;
		}
	}

}
