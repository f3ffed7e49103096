/*
 * A form for a text report with an optional contact field and up to three attached photos, taken
 * from an album picker or the camera, which it then submits. mPickPhotos holds the picked file
 * paths in the same order as the thumbnail views at the front of mPhotosListLayout, and
 * updatePhotosList adds or removes entries in both together. On submit, an AsyncTask shrinks each
 * photo over 1 MB in the background. postData then sends the text fields and files as a multipart
 * POST and clears the form on success. A progress dialog is shown before the task starts and
 * dismissed on each success or failure path.
 */
package com.ralrelin.discovery;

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

import org.json.JSONException;
import org.json.JSONObject;

public class ExplodeFragment extends BaseFragment implements View.OnClickListener {

    private EditText mExplodeContent;
    private EditText mExplodeContact;
    private LinearLayout mPhotosListLayout;
    /**
     * Entry i matches the thumbnail at child i of mPhotosListLayout; showDialog and openAlbum keep
     * the total at three or fewer.
     */
    private ArrayList<String> mPickPhotos = new ArrayList<String>(); //添加的照片(相机拍摄的保存地址也放里面)
    private Dialog dialog;
    private HttpBitmap mHttpBitmap;
    /**
     * Set by openCamera just before the camera is launched, read when a camera result is added,
     * and reset to null after a successful submission.
     */
    private String mCameraPath = null; //存放相机拍摄保存的路径

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_explode, container, false);
        mPhotosListLayout = (LinearLayout) view.findViewById(R.id.ll_added_image_list);
        mExplodeContent = (EditText) view.findViewById(R.id.et_explode_content);
        mExplodeContact = (EditText) view.findViewById(R.id.et_explode_contact);
        Button sendBtn = (Button) view.findViewById(R.id.btn_explode_commit);
        // Both buttons, the dialog buttons and every thumbnail share this fragment as listener,
        // and onClick tells them apart by view type and id.
        sendBtn.setOnClickListener(this);
        Button pickImageBtn = (Button) view.findViewById(R.id.btn_pick_image);
        pickImageBtn.setOnClickListener(this);
        return view;
    }

    /**
     * 更新显示图片列表
     *
     * @param data     需要显示的图片数组列表，显示顺直接影响上传顺序
     * @param isRemove false 为添加到列表，为true删除对应位置的列表项
     */
    public void updatePhotosList(Intent data, boolean isRemove) {
        // Removal expects an integer list extra "list" holding indexes into mPickPhotos.
        if (isRemove && mPhotosListLayout != null) {
            // Only files under the camera cache directory are deleted from disk; album picks are
            // just dropped from the list.
            String cachePath = Util.makeCacheAbsolutePath("camera");
            ArrayList<Integer> removeIndexes = data.getIntegerArrayListExtra("list");
            ArrayList<String> deleteList = new ArrayList<String>();
            for (int i = 0; i < removeIndexes.size(); i++) {
                int index = removeIndexes.get(i);
                String path = mPickPhotos.get(index);
                // Paths are collected first because removing by index inside the loop would shift
                // later indexes: removing 0 and then 1 from [a, b, c] would drop a and c instead
                // of a and b.
                deleteList.add(path); //先记下后续的删除
                if (path != null && path.startsWith(cachePath)) {
                    File file = new File(path);
                    file.delete(); //删除文件
                    //删除缓存
                    if (mHttpBitmap != null) {
                        mHttpBitmap.clearCache(path);
                    }
                }
            }
            // Drops every current thumbnail, which sit at the front of the layout, so they can be
            // rebuilt from the list that remains.
            mPhotosListLayout.removeViews(0, mPickPhotos.size());
            // removeAll matches by equality, so every copy of a duplicated path is removed even if
            // only one index was chosen.
            mPickPhotos.removeAll(deleteList);

            for (int i = 0; i < mPickPhotos.size(); i++) {
                final int index = i;
                ImageView imageView = new ImageView(getmActivity());
                int huge = getResources().getDimensionPixelSize(R.dimen.size_huge);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(huge, huge);
                params.rightMargin = getResources().getDimensionPixelSize(R.dimen.spacing_tiny);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setTag(mPickPhotos.get(i));
                imageView.setClickable(true);
                imageView.setOnClickListener(this);
                mPhotosListLayout.addView(imageView, index);
                //加载图片
                mHttpBitmap.display(imageView, "file://" + mPickPhotos.get(i));
            }
        } else {
            ArrayList<String> addList = new ArrayList<String>();
            // For a camera result the path comes from mCameraPath, not from the intent.
            if(data.getBooleanExtra("isCameraImage", false)){
                // Null if no camera path was made or it was cleared after a submit; a toast is
                // shown and nothing is added.
                if(mCameraPath == null){
                    ToastHelper.showToast(R.string.save_image_failed);
                    return;
                }
                addList.add(mCameraPath);
            }else{
                addList = data.getStringArrayListExtra("list");
            }
            // The loader is created on the first add, with a small default image as placeholder.
            if (mHttpBitmap == null) {
                mHttpBitmap = new HttpBitmap(getmActivity(), R.drawable.image_loading_default_small);
            }
            for (int i = 0; i < addList.size(); i++) {
                // New thumbnails go after the existing ones: with one photo already shown and two
                // added, they land at children 1 and 2.
                final int index = mPickPhotos.size() + i;
                ImageView imageView = new ImageView(getmActivity());
                int huge = getResources().getDimensionPixelSize(R.dimen.size_huge);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(huge, huge);
                params.rightMargin = getResources().getDimensionPixelSize(R.dimen.spacing_tiny);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The tag holds the path so onClick can find this thumbnail's position in
                // mPickPhotos.
                imageView.setTag(addList.get(i));
                imageView.setClickable(true);
                imageView.setOnClickListener(this);
                mPhotosListLayout.addView(imageView, index);
                //加载图片
                mHttpBitmap.display(imageView, "file://" + addList.get(i));
            }

            mPickPhotos.addAll(addList);
        }
    }

    @Override
    public void onClick(View v) {
        //点击图片放大查看
        if(v instanceof ImageView){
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
        switch (v.getId()) {
            case R.id.btn_pick_image: //选择图片
                showDialog();
                break;
            case R.id.btn_explode_commit: //提交
                //内容需填写
                String content = mExplodeContent.getText().toString();
                // Only the content is required; contact and photos may be empty.
                if (TextUtils.isEmpty(content)) {
                    ToastHelper.showToast(R.string.explode_edit_text_hint);
                    break;
                }
                commit();
                break;
            // The cancel, album and camera buttons belong to the pick dialog and are wired up in
            // showDialog.
            case R.id.btn_cancel:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.btn_open_ablum: //从相册选择
                openAlbum();
                break;
            case R.id.btn_open_camera: //从相机选择
                openCamera();
                break;
        }
    }

    //要弹出的对话框
    private void showDialog() {
        // Remaining quota out of three: with one photo picked, two more are allowed and that
        // number goes into the dialog title.
        int canPickCount = 3 - mPickPhotos.size();
        if (canPickCount == 0) {
            ToastHelper.showToast(String.format(getString(R.string.select_photo_max_count), 3), Toast.LENGTH_LONG);
            return;
        }
        // The dialog is only shown while the host activity is alive; otherwise the method returns
        // without wiring anything.
        if (getmActivity() != null && !getmActivity().isFinishing()) {
            dialog = new PickDialog(getmActivity());
            dialog.show();
        } else {
            return;
        }
        // The dialog's views are looked up after show().
        TextView textView = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        textView.setText(String.format(getString(R.string.select_photo_max_count), canPickCount));

        Button openAblumBtn = (Button) dialog.findViewById(R.id.btn_open_ablum);
        openAblumBtn.setOnClickListener(this);

        Button openCameraBtn = (Button) dialog.findViewById(R.id.btn_open_camera);
        openCameraBtn.setOnClickListener(this);

        Button cancelBtn = (Button) dialog.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(this);
    }

    private void openAlbum(){
        if (Util.hasSdcard()) {
            Intent intent = new Intent(getmActivity(), AlbumActivity.class);
            // The album screen receives the remaining quota so it can limit the selection.
            int canPickCount = 3 - mPickPhotos.size();
            intent.putExtra("explode_image_count", canPickCount);
            startActivityForResult(intent, 3);
        }else{
            ToastHelper.showToast(R.string.sd_card_is_unmount);
        }
        // The dialog is dismissed whether or not the album was opened.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void openCamera(){
        if (Util.hasSdcard()) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            // A fresh cache path is stored before launch, and the camera is asked through
            // EXTRA_OUTPUT to write the image there.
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

    /**
     * 将图压缩至小于1M，并提交
     */
    private void commit() {
        AsyncTask<List<String>, Integer, List<String>> task = new AsyncTask<List<String>, Integer, List<String>>() {

            @Override
            protected List<String> doInBackground(
                    List<String>... params) {
                // Only the first argument is read.
                List<String> paths = params[0];
                List<String> newPaths = new ArrayList<String>();
                for (String path : paths) {
                    try {
                        File newFile = new File(path);
                        long size = GetFileSizeUtil.getInstance().getFileSizes(newFile);
                        // Files of 1048576 bytes (1 MiB) or less are sent as they are; a 2.5 MB
                        // photo goes through compressAndSave with that limit, and the returned
                        // path replaces the original.
                        if (size <= 1048576L) {
                            newPaths.add(path);
                        } else {
                            String newsPath = Util.compressAndSave(path, 1048576);
                            newPaths.add(newsPath);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A single IOException discards the whole result, so nothing is posted.
                        newPaths = null;
                        break;
                    }
                }
                return newPaths;
            }

            @Override
            protected void onPostExecute(List<String> result) {
                // On success the progress dialog stays up until postData's request finishes; on
                // null it is dismissed here.
                if (result != null) {
                    postData(result);
                } else {
                    dismissProgressDialog();
                    ToastHelper.showToast(R.string.upload_failed_please_check_image);
                }
                super.onPostExecute(result);
            }

        };
        showProgressDialog();
        task.execute(mPickPhotos);
    }

    private void postData(final List<String> imgsPath) {
        String content = mExplodeContent.getText().toString();
        String contact = mExplodeContact.getText().toString();
        Map<String, String> data = new TreeMap<String, String>();
        // Content and contact pass through UTF8ToGBK before sending; user_id falls back to an
        // empty string if no preference is saved.
        data.put("content", Util.UTF8ToGBK(content));
        data.put("contact", Util.UTF8ToGBK(contact));
        String uid = Util.readPreferences(getmActivity(), "user_id", "");
        data.put("user_id", uid);
        HttpRequest request = new HttpRequest();
        request.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {

            @Override
            public void onSuccess(String url, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg");
                    // The server's "msg" must be numeric: 1 means success, any other number shows
                    // the failure toast, and a non-number falls into the NumberFormatException
                    // branch.
                    int ret = Integer.parseInt(msg);
                    switch (ret) {
                        case 1:
                            ToastHelper.showToast(R.string.explode_success_and_thanks, Toast.LENGTH_LONG);
                            //删除相机拍摄的缓存图片
                            Util.deleteAllCameraCacheFiles();
                            mCameraPath = null;
                            //清空
                            if (mPhotosListLayout != null) {
                                // imgsPath has one entry per photo picked at commit time, so this
                                // removes exactly those thumbnails.
                                mPhotosListLayout.removeViews(0, imgsPath.size());
                            }
                            mPickPhotos.clear();
                            mExplodeContact.setText("");
                            mExplodeContent.setText("");
                            break;
                        default:
                            ToastHelper.showToast(R.string.commit_failed_and_sorry, Toast.LENGTH_LONG);
                            break;
                    }
                } catch (JSONException e) {
                    ToastHelper.showToast(R.string.json_data_parse_error);
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    ToastHelper.showToast(R.string.json_data_parse_error);
                    e.printStackTrace();
                }
                // Reached after every outcome of onSuccess, including the parse errors.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String url, int errorNo, String errorMsg) {
                dismissProgressDialog();
                ToastHelper.showToast(R.string.request_failed_please_wait);
            }
        });
        // If building the parameters fails, the request is never sent and the progress dialog is
        // closed here.
        try {
            AjaxParams params = makePostParam(data, imgsPath);
            request.postDataWithParams("http://m.newsclient.example/data/fkindb_new.html", params);
        } catch (IOException e) {
            dismissProgressDialog();
            ToastHelper.showToast(R.string.upload_failed_please_check_image);
            e.printStackTrace();
        }
    }

    /**
     * File parts are named picture0, picture1 and picture2; files past the third are ignored.
     */
    private AjaxParams makePostParam(Map<String, String> data, List<String> filePaths) throws IOException {
        AjaxParams params = new AjaxParams(data);
        List<FileInputStream> opened = new ArrayList<FileInputStream>();
        int i = 0;
        if (filePaths != null) {
            for (i = 0; i < filePaths.size() && i < 3; i++) {
                try {
                    String filePath = filePaths.get(i);
                    // The filename is the last path segment, so "/a/b/c.jpg" gives "c.jpg";
                    // "picture" is kept only when the split yields an empty array, as for "/".
                    String[] pathSplit = filePath.split(File.separator);
                    String filename = "picture";
                    if (pathSplit != null && pathSplit.length > 0) {
                        filename = pathSplit[pathSplit.length - 1];
                    }
                    Util.logD("EF","mimeType:"+Util.getMimeType(filePath));
                    FileInputStream stream = new FileInputStream(filePath);
                    // Streams are tracked so that a failure partway through closes the ones
                    // already opened before the exception is rethrown.
                    opened.add(stream);
                    params.put("picture" + i, stream, filename, Util.getMimeType(filePath));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    closeStreams(opened);
                    throw e;
                }
            }
        }
        //没有图片时提交一个空文件
        if(i == 0){
            File file = new File(Util.getCacheDir(getmActivity()) + "picture" + i + ".jpg");
            file.createNewFile();
            params.put("picture" + i, new FileInputStream(file), "", "image/jpeg");
        }
        return params;
    }

    private void closeStreams(List<FileInputStream> streams) {
        // Each stream is closed separately, and a failed close is only logged so that the rest are
        // still closed.
        for (FileInputStream stream : streams) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
