/*
 * Builds an image popup on top of PPDialog. It inflates its own content layout, lets callers set
 * the bitmap and close icon through chained calls, and routes the close icon to the base OK
 * action.
 */
package pp.library.Dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pp.library.R;

public class ShowImageDialog extends PPDialog {

    private ImageView imageView;
    private ImageView ivClose;
    private TextView tvPopUpTitle;
    public ShowImageDialog(Context context) {
        super(context,false);
        customView(R.layout.popup_content_show_image);
        initView(getContentView());
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOKClick();
            }
        });
    }
    private void initView(View view){
        imageView = view.findViewById(R.id.imageView);
        ivClose = view.findViewById(R.id.ivClose);
        tvPopUpTitle = view.findViewById(R.id.tvPopUpTitle);
    }
    public ShowImageDialog image(Bitmap bitmap){
        imageView.setImageBitmap(bitmap);
        return this;
    }
    /**
     * Takes a drawable resource id for the close icon and returns this, so it can be chained after
     * image.
     */
    public ShowImageDialog closeImage(int res){
        ivClose.setImageResource(res);
        return this;
    }

    @Override
    public void setTitle(@Nullable CharSequence s) {
        // Guards against a call made before initView has assigned the view; the base setTitle is
        // always passed null instead of the text.
        if(tvPopUpTitle!=null) {
            tvPopUpTitle.setText(s);
        }
        super.setTitle(null);
    }
}
