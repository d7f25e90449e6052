/*
 * Lets the user get a photo from the gallery or the camera, asks for the needed permission first,
 * then sends the chosen image through a crop screen and passes the cropped Uri to a callback. The
 * constructor registers one listener for the camera, gallery and crop request codes, so every
 * result returns to handleOnActivityResult. The public entry points store the destination Uri and
 * callback in fields, request permission, and the permission success path starts the camera or
 * gallery intent. Camera or gallery results start the crop, and the crop result reaches the
 * callback. Aspect ratio and maximum size are read only when the crop starts, so set them before a
 * photo is picked.
 */
package pp.library.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;

import com.yalantis.ucrop.UCrop;

import java.io.File;

import pp.library.CustomView.PickPhotoItemView;
import pp.library.Dialog.MenuDialog;
import pp.library.R;

public class PhotoPickerHelper {


    /*
     * Static
     */
    static final int DEFAULT_MAX_SIZE = 960;
    /**
     * The two activity request codes are registered with the activity in the constructor; the two
     * permission codes are only compared in onPermissionSuccess to choose between gallery and
     * camera.
     */
    static final int PHOTOGRAPH_REQUEST_CODE = 4564;
    static final int ALBUM_REQUEST_CODE = 4555;
    static final int PHOTOGRAPH_PERMISSION_REQUEST_CODE = 656;
    static final int ALBUM_PERMISSION_REQUEST_CODE = 789;

    /*
     * Variable
     */

    private Uri imageUri;
    EasyResultActivity easyResultActivity;
    EasyPermission easyPermission;
    GetAPhotoCallBack getAPhotoCallBack;
    /**
     * -1 means no fixed ratio; the crop applies a ratio only when both values are above zero, so
     * (1, 1) gives a square crop but (16, -1) is ignored.
     */
    float aspectRatioX = -1, aspectRatioY = -1;
    /**
     * Passed to UCrop.withMaxResultSize as the largest output width and height, 960 by 960 unless
     * setMaxResultSize changes them.
     */
    int maxResultSizeW = DEFAULT_MAX_SIZE, maxResultSizeH = DEFAULT_MAX_SIZE;


    public PhotoPickerHelper(final EasyResultActivity easyResultActivity) {
        this.easyResultActivity = easyResultActivity;
        easyPermission = new EasyPermission(easyResultActivity);

        // One listener is shared by all three request codes; handleOnActivityResult tells them
        // apart by requestCode.
        EasyResultActivity.OnActivityResult onActivityResult = new EasyResultActivity.OnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                handleOnActivityResult(requestCode, resultCode, data);
            }
        };
        easyResultActivity.registerOnActivityResult(PHOTOGRAPH_REQUEST_CODE, onActivityResult);
        easyResultActivity.registerOnActivityResult(ALBUM_REQUEST_CODE, onActivityResult);
        easyResultActivity.registerOnActivityResult(UCrop.REQUEST_CROP, onActivityResult);
    }

    public void setAspectRatio(float aspectRatioX, float aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }


    public void setMaxResultSize(int maxResultSizeW, int maxResultSizeH) {
        this.maxResultSizeW = maxResultSizeW;
        this.maxResultSizeH = maxResultSizeH;

    }

    /**
     * The Uri and callback go into fields because the row click handlers and the later activity
     * results read them from there; imageUri may be null, and the crop step then picks its own
     * destination.
     */
    public void showUploadPhotoPopUp(Uri imageUri, final GetAPhotoCallBack getAPhotoCallBack) {
        this.imageUri = imageUri;
        this.getAPhotoCallBack = getAPhotoCallBack;

        final MenuDialog menuDialog = new MenuDialog(easyResultActivity);
        menuDialog.setPopuTitle(R.string.STR_UPLOAD_PHOTO);

        LinearLayout llPopuContent = menuDialog.getContentView();
        // Clears any rows the dialog already holds, so only the gallery and camera rows remain.
        llPopuContent.removeAllViews();


        PickPhotoItemView pickPhotoItemView = new PickPhotoItemView(easyResultActivity, null);
        pickPhotoItemView.init(R.string.STR_GALLERY, R.mipmap.ficon_gallery, R.mipmap.ficon_gallery_h);

        llPopuContent.addView(pickPhotoItemView);
        pickPhotoItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field rather than the parameter, so the gallery row passes whatever
                // imageUri holds at click time.
                goToPickAPhoto(PhotoPickerHelper.this.imageUri, getAPhotoCallBack);
                menuDialog.dismiss();
            }
        });

        pickPhotoItemView = new PickPhotoItemView(easyResultActivity, null);
        pickPhotoItemView.init(R.string.STR_CAMERA, R.mipmap.ficon_camera, R.mipmap.ficon_camera_h);

        llPopuContent.addView(pickPhotoItemView);
        pickPhotoItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToTakeAPhoto(PhotoPickerHelper.this.imageUri, getAPhotoCallBack);
                menuDialog.dismiss();
            }
        });


        menuDialog.show();
    }


    /**
     * Only the success path is handled here; the request code is captured by the listener and
     * decides which intent is started.
     */
    private void checkPermission(final int requestCode, String... permission) {
        easyPermission.requestPermissions(new EasyPermission.OnPermissionResult() {
            @Override
            public void onSuccess() {
                onPermissionSuccess(requestCode);
            }
        }, permission);

    }

    /**
     * Any code other than the album code leads to the camera.
     */
    private void onPermissionSuccess(int requestCode) {
        if (requestCode == ALBUM_PERMISSION_REQUEST_CODE) {
            goToPickAPhoto();
        } else {
            goToTakeAPhoto();
        }
    }

    public void goToTakeAPhoto(Uri imageUri, GetAPhotoCallBack getAPhotoCallBack) {
        this.imageUri = imageUri;
        setGetAPhotoCallBack(getAPhotoCallBack);
        checkPermission(PHOTOGRAPH_PERMISSION_REQUEST_CODE, Manifest.permission.CAMERA);
    }

    /**
     * The camera writes to the fixed file from defaultUri. From Android N on, that file is wrapped
     * by FileProvider under the authority "<package>.fileprovider" and the read grant is added, so
     * a provider with that authority must cover the cache directory.
     */
    private void goToTakeAPhoto() {

        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri imageUri = defaultUri();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = easyResultActivity.getPackageName() + ".fileprovider";
            imageUri = FileProvider.getUriForFile(easyResultActivity, authority, new File(imageUri.getPath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // handleOnActivityResult later rebuilds the same file Uri with defaultUri() instead of
        // reading the returned Intent.
        easyResultActivity.startActivityForResult(intent, PHOTOGRAPH_REQUEST_CODE);

    }


    private void goToPickAPhoto(Uri imageUri, GetAPhotoCallBack getAPhotoCallBack) {
        this.imageUri = imageUri;
        setGetAPhotoCallBack(getAPhotoCallBack);
        checkPermission(ALBUM_PERMISSION_REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE);

    }

    /**
     * Opens a picker over external storage images; the chosen item's Uri comes back in the result
     * Intent.
     */
    private void goToPickAPhoto() {

        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setAction(Intent.ACTION_PICK);
        photoPickerIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        easyResultActivity.startActivityForResult(photoPickerIntent, ALBUM_REQUEST_CODE);

    }


    /**
     * The crop result is handled first. For REQUEST_CROP the second part finds neither the camera
     * nor the album code, so inPutUri stays null and no new crop starts.
     */
    private void handleOnActivityResult(int requestCode, int resultCode, Intent data) {


        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            // imageUri is overwritten with the crop output, so a later crop without a new Uri from
            // the caller writes to this same location.
            imageUri = UCrop.getOutput(data);
            if (getAPhotoCallBack != null) {
                getAPhotoCallBack.onPhotoCallBack(imageUri);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }


        Uri inPutUri = null;
        // A camera result counts only with RESULT_OK, and the photo is read back from the plain
        // file Uri of defaultUri.
        if (PHOTOGRAPH_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            inPutUri = defaultUri();

        } else if (ALBUM_REQUEST_CODE == requestCode && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                // With no destination from the caller, the crop output goes to the cache file from
                // defaultUri.
                if (imageUri == null) {
                    imageUri = defaultUri();
                }
                inPutUri = uri;
            }
        }

        if (inPutUri != null) {
            UCrop.Options options = new UCrop.Options();
            options.setToolbarColor(easyResultActivity.getResources().getColor(R.color.colorPrimary));
            options.setStatusBarColor(easyResultActivity.getResources().getColor(R.color.colorPrimaryDark));
            // The destination falls back to the input Uri when imageUri is null, so the crop then
            // writes over its own source.
            final UCrop uCrop = UCrop.of(inPutUri, (imageUri == null) ? inPutUri : imageUri).
                    withOptions(options).
                    withMaxResultSize(maxResultSizeW, maxResultSizeH);
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                uCrop.withAspectRatio(aspectRatioX, aspectRatioY);
            }


            Intent intent = uCrop.getIntent(easyResultActivity);
            // Keeps the extras UCrop put in the intent but sends it to CustomCropActivity instead
            // of the library's own crop screen.
            intent.setClass(easyResultActivity, CustomCropActivity.class);

            // The crop returns under UCrop.REQUEST_CROP to the same handler, which then calls the
            // callback.
            easyResultActivity.startActivityForResult(intent, UCrop.REQUEST_CROP);
        }
    }


    /**
     * Always the same name, camera.jpg, so each capture replaces the last one. It goes in the
     * internal cache dir from Android N on and in the external cache dir below N.
     */
    private Uri defaultUri() {

        String fileName = "camera.jpg";
        String imageSavePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //判断是否是AndroidN以及更高的版本
            imageSavePath = easyResultActivity.getCacheDir().getPath() + File.separator + fileName;
        } else {
            imageSavePath = easyResultActivity.getExternalCacheDir().getPath() + File.separator + fileName;
        }

        return Uri.fromFile(new File(imageSavePath));

    }


    private void setGetAPhotoCallBack(GetAPhotoCallBack getAPhotoCallBack) {
        this.getAPhotoCallBack = getAPhotoCallBack;
    }

    /**
     * Receives the Uri of the cropped image after a successful crop.
     */
    public interface GetAPhotoCallBack {
        void onPhotoCallBack(Uri imageUri);
    }
}
