package pp.library.CustomView;

import android.content.Context;
import android.util.AttributeSet;

import com.app.vivo.CustomView.LoadingImage;

/**
 * The same view as the app's LoadingImage (spinning placeholder while showLoading(true)), under
 * the name the ad slots use.
 */
public class LoadingImageView extends LoadingImage {

    public LoadingImageView(Context context) {
        super(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
