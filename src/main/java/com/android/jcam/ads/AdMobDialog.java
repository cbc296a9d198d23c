/*
 * Builds a dialog that shows one ad inside the fl_adplaceholder frame, or a fallback default popup
 * in its place. The constructor inflates admob_dialog into a transparent, untitled window. It
 * caches the frame, the default popup, the call-to-action and the right button, and gives the
 * popup and the call-to-action the same click handler. Callers then fill the frame in one of two
 * ways: a native express or banner view that they load themselves, or an already loaded
 * app-install or content native ad bound into an inflated template. Each populate call empties the
 * frame first, so only the last ad view stays, and showDefaultPopup switches which of the two
 * areas is visible.
 */
package com.android.jcam.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.jcam.AppSettings;
import com.velvoro.camera.sweet.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.sweet.utils.DisplayUtil;

import java.util.List;

@SuppressWarnings("unused")
public class AdMobDialog extends Dialog {
    private static final String TAG = "AdMobDialog";
    /**
     * Frame that receives the ad view; the two view-creating populate methods fetch it again and
     * return null when the layout has no such id.
     */
    private ViewGroup mAdMobContainer;
    private ViewGroup mDefaultPopupContainer;
    /**
     * Shared with the default click handler; visible only while the default popup is shown, and
     * hidden again whenever an express ad view is inserted.
     */
    private View mCtaButton;
    /**
     * Cached so showDefaultPopup can switch its background between the popup style and the ad
     * style.
     */
    private View mExitButton;

    /**
     * One handler for both the default popup and the call-to-action, so a tap on either calls
     * AppSettings.linkToTopBanner with the dialog's context.
     */
    private View.OnClickListener mOnClickedDefault = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppSettings.linkToTopBanner(getContext());
        }
    };

    public AdMobDialog(Context context) {
        // The transparent window background leaves only the layout's own backgrounds visible
        // around the dialog content.
        super(context, android.R.style.Theme_Dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature has to run before setContentView, or the framework throws; that is
        // why it sits between the window setup and the inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.admob_dialog);

        mAdMobContainer = (ViewGroup) findViewById(com.velvoro.camera.sweet.R.id.fl_adplaceholder);
        mDefaultPopupContainer = (ViewGroup) findViewById(com.velvoro.camera.sweet.R.id.default_ad_container);
        // Each optional view is null-checked, so a layout without it simply leaves that feature
        // off instead of crashing.
        if (mDefaultPopupContainer != null)
            mDefaultPopupContainer.setOnClickListener(mOnClickedDefault);
        // Resolved through a different R class from the other views, but still looked up in this
        // dialog's inflated layout, so it is null if that layout lacks the id.
        mCtaButton = findViewById(com.android.camera2.R.id.native_ad_call_to_action);
        if (mCtaButton != null)
            mCtaButton.setOnClickListener(mOnClickedDefault);
        mExitButton = findViewById(com.velvoro.camera.sweet.R.id.dialog_button_right);
    }

    /**
     * The left button is looked up on every call rather than cached; if it is missing, the
     * listener is silently dropped.
     */
    public void setOnButtonLeftClickListener(View.OnClickListener listener) {
        View leftButton = findViewById(com.velvoro.camera.sweet.R.id.dialog_button_left);
        if (leftButton != null)
            leftButton.setOnClickListener(listener);
    }

    public void setOnButtonRightClickListener(View.OnClickListener listener) {
        if (mExitButton != null)
            mExitButton.setOnClickListener(listener);
    }

    /**
     * The two branches mirror each other: true shows the popup and the call-to-action, hides the
     * ad frame and gives the exit button the popup style, while false does the reverse. If the
     * layout has no default popup container, nothing changes, not even the ad frame's visibility.
     */
    public void showDefaultPopup(boolean isVisible) {
        if (mDefaultPopupContainer != null) {
            if (isVisible) {
                mDefaultPopupContainer.setVisibility(View.VISIBLE);
                if (mAdMobContainer != null) {
                    mAdMobContainer.setVisibility(View.GONE);
                }
                if (mCtaButton != null) {
                    mCtaButton.setVisibility(View.VISIBLE);
                }
                if (mExitButton != null) {
                    mExitButton.setBackgroundResource(com.velvoro.camera.sweet.R.drawable.rounded_corner_dialog_button);
                }
            } else {
                mDefaultPopupContainer.setVisibility(View.GONE);
                if (mAdMobContainer != null) {
                    mAdMobContainer.setVisibility(View.VISIBLE);
                }
                if (mCtaButton != null) {
                    mCtaButton.setVisibility(View.GONE);
                }
                if (mExitButton != null) {
                    mExitButton.setBackgroundResource(com.sweet.ads.R.drawable.rounded_corner_dialog_ad_cta);
                }
            }
        }
    }

    /**
     * Creates a 320x250 dp native express view for the given unit id, puts it in the frame and
     * returns it unloaded; the caller must attach a listener and call loadAd.
     */
    public NativeExpressAdView populateNativeExpressAdView(String adUnitId) {
        mAdMobContainer = (ViewGroup) findViewById(com.velvoro.camera.sweet.R.id.fl_adplaceholder);
        if (mAdMobContainer != null) {
            mAdMobContainer.setVisibility(View.VISIBLE);
            // Padding is cleared because populateBannerAdView sets 10 dp on this same frame;
            // whichever populate call runs last decides the inset.
            mAdMobContainer.setPadding(0, 0, 0, 0);

            final NativeExpressAdView adView = new NativeExpressAdView(getContext());
            adView.setVisibility(View.VISIBLE);
            adView.setAdSize(new AdSize(320, 250));
            adView.setAdUnitId(adUnitId);
            // Clearing the old children first keeps a single ad in the frame even when populate is
            // called more than once.
            mAdMobContainer.removeAllViews();
            mAdMobContainer.addView(adView);
            if (mCtaButton != null)
                mCtaButton.setVisibility(View.GONE);

            return adView;
        }
        return null;
    }

    /**
     * Returns an unloaded MEDIUM_RECTANGLE banner that fills the padded frame, or null when the
     * frame is missing. Unlike the express variant, it does not change the frame's visibility or
     * the call-to-action.
     */
    public AdView populateBannerAdView(String adUnitId) {
        mAdMobContainer = (ViewGroup) findViewById(com.velvoro.camera.sweet.R.id.fl_adplaceholder);
        if (mAdMobContainer != null) {
            final AdView adView;
            // The 10 goes through DisplayUtil.dpToPixel and the result is used as pixel padding on
            // all four sides.
            final int padding = DisplayUtil.dpToPixel(10);
            mAdMobContainer.setPadding(padding, padding, padding, padding);
            adView = new AdView(getContext());
            adView.setAdUnitId(adUnitId);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

            mAdMobContainer.removeAllViews();
            mAdMobContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return adView;
        }
        return null;
    }

    /**
     * Inflates the ad_app_install template with no parent, binds the loaded ad into it, then swaps
     * it into the frame. The frame id must resolve to a FrameLayout here, because no null check
     * guards the cast or removeAllViews.
     */
    public void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd) {
        FrameLayout frameLayout =
                (FrameLayout) findViewById(com.velvoro.camera.sweet.R.id.fl_adplaceholder);
        NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                .inflate(R.layout.ad_app_install, null);
        populateAppInstallAdView(nativeAppInstallAd, adView);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

    /**
     * Same sequence as the app-install variant, but with the ad_content template and the
     * content-ad binder; the same FrameLayout precondition applies.
     */
    public void populateContentAdView(NativeContentAd nativeContentAd) {
        FrameLayout frameLayout =
                (FrameLayout) findViewById(com.velvoro.camera.sweet.R.id.fl_adplaceholder);
        NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                .inflate(R.layout.ad_content, null);
        populateContentAdView(nativeContentAd, adView);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

    public void inflateAd(NativeContentAd nativeContentAd) {
    }

    /**
     * Registers each template child with the NativeAppInstallAdView so the SDK knows the role of
     * each view, copies the ad's assets into those views, and attaches the ad last. Every id must
     * exist in the template with the matching widget type (TextView, Button, RatingBar, ImageView,
     * MediaView), because each getter result is cast without a check.
     */
    public void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                         NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // These registrations must come before the get...View calls below, which return exactly
        // the views set here.
        adView.setHeadlineView(adView.findViewById(com.velvoro.camera.sweet.R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(com.velvoro.camera.sweet.R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(com.velvoro.camera.sweet.R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(com.velvoro.camera.sweet.R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(com.velvoro.camera.sweet.R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(com.velvoro.camera.sweet.R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(com.velvoro.camera.sweet.R.id.appinstall_store));
        adView.setMediaView((MediaView) adView.findViewById(com.velvoro.camera.sweet.R.id.appinstall_media));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

        // Price, store and rating are optional: null hides the matching view, and a value shows it
        // again explicitly, so the result does not depend on the view's earlier visibility.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        // getStarRating returns a Double, which is turned into a float for RatingBar.setRating.
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            adView.getStarRatingView().setVisibility(View.VISIBLE);
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
        }

        NativeAd.Image icon = nativeAppInstallAd.getIcon();

        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Called only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Same binding pattern for content ads: register the headline, image, body, call-to-action,
     * logo and advertiser views, fill them, then attach the ad.
     */
    public void populateContentAdView(NativeContentAd nativeContentAd,
                                      NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(com.velvoro.camera.sweet.R.id.contentad_headline));
        adView.setImageView(adView.findViewById(com.velvoro.camera.sweet.R.id.contentad_image));
        adView.setBodyView(adView.findViewById(com.velvoro.camera.sweet.R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(com.velvoro.camera.sweet.R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(com.velvoro.camera.sweet.R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(com.velvoro.camera.sweet.R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        // Only the first image is shown; an empty list leaves the image view as inflated. size is
        // called without a null check, so the list itself must not be null.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(
                    images.get(0).getDrawable());
        }

        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // A missing logo becomes INVISIBLE rather than GONE, so it keeps its space and the
        // neighbouring views do not shift.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeContentAd);
    }

    private void debugLog(String msg) {
    }
}
