package pp.library.Activity;

import com.yalantis.ucrop.UCropActivity;

/**
 * The crop screen that PhotoPickerHelper opens in place of UCrop's own one.
 */
public class CustomCropActivity extends UCropActivity {
}
