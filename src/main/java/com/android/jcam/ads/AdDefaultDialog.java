package com.android.jcam.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvoro.camera.sweet.R;

/**
 * Exit dialog that shows a TNK native ad: icon, title, description and cover, with the exit
 * button on the right. Back cancels it.
 */
public class AdDefaultDialog extends Dialog {

    public AdDefaultDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ad_default_dialog);
    }

    public void setIcon(Bitmap icon) {
        ((ImageView) findViewById(R.id.ad_icon)).setImageBitmap(icon);
    }

    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.ad_title)).setText(title);
    }

    public void setDescription(CharSequence description) {
        ((TextView) findViewById(R.id.ad_description)).setText(description);
    }

    public void setMainImage(Bitmap image) {
        ((ImageView) findViewById(R.id.ad_main_image)).setImageBitmap(image);
    }

    /**
     * The layout that the ad item attaches to.
     */
    public ViewGroup getLayout() {
        return (ViewGroup) findViewById(R.id.ad_layout);
    }

    public void setOnButtonRightClickListener(View.OnClickListener listener) {
        findViewById(R.id.dialog_button_right).setOnClickListener(listener);
    }
}
