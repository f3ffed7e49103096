/*
 * Lets a volunteer write an activity summary, attach up to three photos and send it. Photos are
 * added or removed by updatePhotosList from an intent, which keeps mPickPhotos and the thumbnail
 * row in the same order; tapping a thumbnail opens a gallery at that photo. On commit the text is
 * checked, large photos are compressed off the main thread, and postData sends text, codes and
 * photo streams as one post. A successful reply clears the photos, deletes camera cache files and
 * reports success to the host.
 */
package com.ralrelin.volunteer;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelin.BaseFragment;
import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.volunteer.ResponseChecker;
import com.ralrelin.model.volunteer.ResponseModel;
import com.ralrelin.newsclient.R;
import com.ralrelin.pickphoto.AlbumActivity;
import com.ralrelin.pickphoto.ExplodeImageGalleryActivity;
import com.ralrelin.utils.GetFileSizeUtil;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.ralrelin.view.PickDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.tsz.afinal.http.AjaxParams;

/**
 * 发送活动小结界面
 */
public class SendSummaryFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Read from the arguments in onCreate and sent with every summary; stays null if no arguments
	 * were given.
	 */
	private String activityCode;
	
	private EditText mContent;
	
	/**
	 * Paths of the picked photos, in the same order as the thumbnails at the front of
	 * mPhotosListLayout.
	 */
	private ArrayList<String> mPickPhotos = new ArrayList<String>();
	
	/**
	 * Created on the first add and reused to show and uncache thumbnails.
	 */
	private HttpBitmap mHttpBitmap;
	
	private LinearLayout mPhotosListLayout;
	
	private Dialog dialog;
	
	/**
	 * Output file set by openCamera; the camera result reads it, and a successful upload resets it
	 * to null.
	 */
	private String mCameraPath = null;
	
    /**
     * The bundle should hold "activityCode", which is posted with the summary.
     */
    public static SendSummaryFragment newInstance(Bundle args) {
        SendSummaryFragment fragment = new SendSummaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public SendSummaryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        	activityCode = getArguments().getString("activityCode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_summary, container, false);
        
        mPhotosListLayout = (LinearLayout) view.findViewById(R.id.ll_added_image_list);
        mContent = (EditText)view.findViewById(R.id.et_content);
        
        Button pickImageBtn = (Button)view.findViewById(R.id.btn_pick_image);
        pickImageBtn.setOnClickListener(this);
        
        return view;
    }
    
    /**
     * 刷新图片列表
     * @param data 包含已经选取的图片信息
     * @param isRemove 是否为移除图片的处理
     */
    public void updatePhotosList(Intent data, boolean isRemove) {
    	// 'list' holds positions in mPickPhotos as they were before this call; each is turned into
    	// a path first, and only files under the camera cache folder are deleted and dropped from
    	// the bitmap cache, so album photos stay on disk.
    	if (isRemove && mPhotosListLayout != null) {
    		String cachePath = Util.makeCacheAbsolutePath("camera");
    		ArrayList<Integer> removeIndexes = data.getIntegerArrayListExtra("list");
    		ArrayList<String> deleteList = new ArrayList<String>();
    		for (int i = 0; i < removeIndexes.size(); i++) {
    			int index = removeIndexes.get(i);
    			String path = mPickPhotos.get(index);
    			deleteList.add(path);
    			
    			if (path != null && path.startsWith(cachePath)) {
    				File file = new File(path);
    				file.delete();
    				if (mHttpBitmap != null) {
    					mHttpBitmap.clearCache(path);
    				}
    			}
    		}
    		// All thumbnails sit in the first mPickPhotos.size() children, so they are cleared
    		// before the list shrinks, and the remaining photos are rebuilt from index 0.
    		mPhotosListLayout.removeViews(0, mPickPhotos.size());
    		// removeAll works by value, so every entry equal to a removed path goes, not only the
    		// chosen position.
    		mPickPhotos.removeAll(deleteList);
    		for (int i = 0; i < mPickPhotos.size(); i++) {
    			int index = i;
    	    	ImageView imageView = new ImageView(getmActivity());
    	    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
    	    			getResources().getDimensionPixelSize(R.dimen.size_huge), 
    	    			getResources().getDimensionPixelSize(R.dimen.size_huge));
    	    	params.rightMargin = getResources().getDimensionPixelSize(R.dimen.spacing_tiny);
    	    	imageView.setLayoutParams(params);
    	    	imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    	    	imageView.setTag(mPickPhotos.get(i));
    	    	imageView.setClickable(true);
    	    	imageView.setOnClickListener(this);
    	    	
    	    	mPhotosListLayout.addView(imageView, index);
    	    	
    	    	mHttpBitmap.display(imageView, "file://" + mPickPhotos.get(i));
    		}
    		return;
    	}
    	
    	ArrayList<String> addList = new ArrayList<String>();
    	// A camera result carries no path; the photo is the file openCamera asked the camera to
    	// write. With mCameraPath null nothing is added.
    	if (data.getBooleanExtra("isCameraImage", false)) {
    		if (mCameraPath == null) {
    			ToastHelper.showToast(R.string.save_image_failed);
    			return;
    		}
    		addList.add(mCameraPath);
    	} else {
    		addList = data.getStringArrayListExtra("list");
    	}
    	
    	if (mHttpBitmap == null) {
    		mHttpBitmap = new HttpBitmap(getmActivity(), R.drawable.image_loading_default_small);
    	}
    	
    	for (int i = 0; i < addList.size(); i++) {
    		// New thumbnails follow the existing ones: with 1 photo and 2 new, views land at 1 and
    		// 2. mPickPhotos grows only after the loop, so its size is still the old count here.
    		int index = mPickPhotos.size() + i;
	    	ImageView imageView = new ImageView(getmActivity());
	    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	    			getResources().getDimensionPixelSize(R.dimen.size_huge), 
	    			getResources().getDimensionPixelSize(R.dimen.size_huge));
	    	params.rightMargin = getResources().getDimensionPixelSize(R.dimen.spacing_tiny);
	    	imageView.setLayoutParams(params);
	    	imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	    	imageView.setTag(addList.get(i));
	    	imageView.setClickable(true);
	    	imageView.setOnClickListener(this);
	    	
	    	mPhotosListLayout.addView(imageView, index);
        	
        	mHttpBitmap.display(imageView, "file://" + addList.get(i));
    	}
    	mPickPhotos.addAll(addList);
    }

	@Override
	public void onClick(View v) {
		// Thumbnails have no id, so they are matched by type first; the tag holds the path, and
		// its position is sent as "pg", left out if no entry matches.
		if (v instanceof ImageView) {
			Intent intent = new Intent(getmActivity(), ExplodeImageGalleryActivity.class);
			intent.putStringArrayListExtra("list", mPickPhotos);
			for (int i = 0; i < mPickPhotos.size(); i++) {
				String path = (String) v.getTag();
				if (path != null && path.equals(mPickPhotos.get(i))) {
					intent.putExtra("pg", i);
					break;
				}
			}
			startActivityForResult(intent, 5);
			return;
		}
		
		// Buttons of this fragment and of the pick dialog all share this listener.
		switch (v.getId()) {
		case R.id.btn_pick_image:
			showDialog();
			break;
		case R.id.btn_explode_commit:
			commit();
			break;
		case R.id.btn_cancel:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_open_ablum:
			openAlbum();
			break;
		case R.id.btn_open_camera:
			openCamera();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交活动小结
	 */
	public void commit() {
		final String content = mContent.getText().toString();
		
		// Empty text stops here, before any progress dialog or compression.
		if (TextUtils.isEmpty(content)) {
			ToastHelper.showToast(R.string.input_some_word);
			return;
		}
		AsyncTask<List<String>, Integer, List<String>> task = new AsyncTask<List<String>, Integer, List<String>>() {
			@Override
			protected List<String> doInBackground(List<String>... params) {
				List<String> paths = params[0];
				List<String> newPaths = new ArrayList<String>();
				// 压缩发布上传的图片
				for (String path : paths) {
					try {
						File newFile = new File(path);
						// Files of at most 204800 bytes are sent unchanged; larger ones are
						// replaced by the path Util.compressAndSave returns for a 200 KB target.
						if (GetFileSizeUtil.getInstance().getFileSizes(newFile) <= 200 * 1024) {
							newPaths.add(path);
							continue;
						}
						String newsPath = Util.compressAndSave(path, 200 * 1024);
						newPaths.add(newsPath);
					} catch (IOException e) {
						e.printStackTrace();
						// One failure makes the whole result null, so no partial set of photos is
						// uploaded.
						newPaths = null;
						break;
					}
				}
				return newPaths;
			}

			@Override
			protected void onPostExecute(List<String> result) {
				// Null means compression failed; postData never runs, so the progress dialog
				// opened in commit is closed here.
				if (result != null) {
					postData(result);
				} else {
					dismissProgressDialog();
					ToastHelper.showToast(R.string.upload_failed_please_check_image);
				}
				
				super.onPostExecute(result);
			}
		};
		// The dialog stays up through compression and upload; each exit path in onPostExecute and
		// postData dismisses it.
		showProgressDialog();
		task.execute(mPickPhotos);// 压缩完成后，提交数据
	}

    private void postData(final List<String> imgsPath) {
    	String content = mContent.getText().toString();
    	
    	// TreeMap keeps the keys sorted, so the fields are held as activityCode, content,
    	// volunteerCode.
    	Map<String, String> data = new TreeMap<String, String>();
    	data.put("content", Util.UTF8ToGBK(content));
		// An unset volunteer code is sent as an empty string.
		String volunteerCode = Util.readPreferences(getmActivity(), "volunteerCode", "");
		data.put("volunteerCode", volunteerCode);
		data.put("activityCode", activityCode);
		
    	HttpRequest request = new HttpRequest();
    	request.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {
			@Override
			public void onSuccess(String url, String result) {
				dismissProgressDialog();
				ResponseModel model = ResponseChecker.handle(result, ResponseModel.class);
				// A null model means the reply was not accepted; nothing is cleared and the form
				// keeps its content and photos.
				if (model != null) {
					ToastHelper.showToast(R.string.explode_success_and_thanks, Toast.LENGTH_LONG);
					// 上传成功后删除上一次选择的图片
					Util.deleteAllCameraCacheFiles();
					mCameraPath = null;
					if (mPhotosListLayout != null) {
						// imgsPath has one entry per photo picked at commit time, so this removes
						// exactly the thumbnails at the front of the row.
						mPhotosListLayout.removeViews(0, imgsPath.size());
					}
					mPickPhotos.clear();
					mContent.setText("");
					
					// Reports success to the host through a uri whose fragment is this class's
					// simple name.
					Uri uri = Uri.fromParts("scheme", "success", SendSummaryFragment.class.getSimpleName());
	                onFragmentInteraction(uri);
				}
			}
	
			@Override
			public void onFailure(String url, int errorNo, String errorMsg) {
				dismissProgressDialog();
				ToastHelper.showToast(R.string.request_failed_please_wait);
			}
		});
    	try {
			AjaxParams params = makePostParam(data, imgsPath);
	    	request.postDataWithParams("http://m.news.example/ahzyz/activity/summary.html", params);
		} catch (IOException e) {
			dismissProgressDialog();
			ToastHelper.showToast(R.string.upload_failed_please_check_image);
			e.printStackTrace();
		}
    }
    
    private AjaxParams makePostParam(Map<String, String> data, List<String> filePaths) throws IOException {
    	AjaxParams params = new AjaxParams(data);
    	// Stays 0 when there are no paths, which triggers the empty part below; two paths give 2
    	// and send only picture0 and picture1.
    	int emptyFileIndex = 0;
    	if (filePaths != null) {
    		emptyFileIndex = filePaths.size();
    		for (int i = 0; i < filePaths.size() && i < 3; i++) {
    			String filePath = null;
        		try {
        			filePath = filePaths.get(i);
        			// The file name sent is the last path segment, so a/b/c.jpg gives c.jpg;
        			// "picture" is the fallback.
        			String[] pathSplit = filePath.split(File.separator);
        			String filename = "picture";
        			if (pathSplit != null && pathSplit.length > 0) {
        				filename = pathSplit[pathSplit.length - 1];
        			}
        			Util.logD("EF", "mimeType:" + Util.getMimeType(filePath));
    				// A missing file throws FileNotFoundException, an IOException not caught here,
    				// so postData reports the upload as failed.
    				params.put(("picture" + i), new FileInputStream(filePath), filename, Util.getMimeType(filePath));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
        	}
    	}
    	// 没有图片时也提交一个空的picture参数
    	if (emptyFileIndex == 0) {
    		File file = new File(Util.getCacheDir(getmActivity()) + "picture" + emptyFileIndex + ".jpg");
			file.createNewFile();
			params.put(("picture" + emptyFileIndex), new FileInputStream(file), "", "image/jpeg");
    	}
    	return params;
    }
    
    /**
	 * 弹出选择获取图片的方式的对话框
	 */
	private void showDialog() {
		// Three photos at most; with none left the toast names the limit 3 and no dialog opens.
		// With 1 picked, the title offers 2.
		int canPickCount = 3 - mPickPhotos.size();
		if (canPickCount == 0) {
			ToastHelper.showToast(String.format(getString(R.string.select_photo_max_count), 3), Toast.LENGTH_LONG);
			return;
		}
		// The dialog opens only while the activity is alive; otherwise the click does nothing.
		if (getmActivity() != null && !getmActivity().isFinishing()) {
			dialog = new PickDialog(getmActivity());
			dialog.show();
		} else {
			return;
		}
		
		TextView title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
		title.setText(String.format(getString(R.string.select_photo_max_count), canPickCount));
		
		Button openAlbum = (Button) dialog.findViewById(R.id.btn_open_ablum);
		openAlbum.setOnClickListener(this);

		Button openCamera = (Button) dialog.findViewById(R.id.btn_open_camera);
		openCamera.setOnClickListener(this);

		Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(this);
	}

	/**
	 * 从相册中选取照片
	 */
	private void openAlbum() {
		if (Util.hasSdcard()) {
			Intent intent = new Intent(getmActivity(), AlbumActivity.class);
			// The album may return only as many photos as slots remain, so the total stays at most
			// 3.
			int canPickCount =  3 - mPickPhotos.size();
			intent.putExtra("explode_image_count", canPickCount);
			startActivityForResult(intent, 3);
		} else {
			ToastHelper.showToast(R.string.sd_card_is_unmount);
		}
		// The pick dialog closes whether or not the album could open.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 调用拍照程序获取照片
	 */
	private void openCamera() {
		if (Util.hasSdcard()) {
			Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
			// Stored before launching so the camera result (request 4) can be added by
			// updatePhotosList; each call replaces the previous path.
			mCameraPath = Util.makeCameraCacheFilePath();
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraPath)));
			startActivityForResult(getImageByCamera, 4);
		} else {
			ToastHelper.showToast(R.string.sd_card_is_unmount);
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
