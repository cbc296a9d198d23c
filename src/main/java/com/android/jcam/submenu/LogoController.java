/*
 * Lets the user pick a watermark logo from a fixed list, shows the pick on the preview, saves its
 * list index, and stamps the saved logo into the lower-right corner of captured photos. The
 * constructor builds the container from LogoMenu.ITEMS. initialize restores the saved index into
 * the selection, and onMenuChanged writes it back. drawLogo and getLogoRect are static, so a photo
 * can be stamped without a controller; they read only the saved settings.
 */
package com.android.jcam.submenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.jcam.AppSettings;
import com.android.jcam.ui.ImageMenuView;
import com.android.jcam.ui.SubMenuContainer;
import com.velvoro.camera.sweet.R;
import com.velvoro.camera.sweet.submenu.ImageMenuItem;

public class LogoController extends SubMenuController implements
    SubMenuListener.OnSubMenuListener {

  protected SubMenuListener.OnLogoChangedListener mListener;
  private static final String TAG = "LogoController";
  /**
   * Reference size for scaling: the logo's intrinsic size is multiplied by the photo's shorter
   * side divided by this value.
   */
  public static int LOGO_FRACTION_WIDTH = 950;
  /**
   * Inset from the right and bottom edges as a fraction of photo width, applied on both axes.
   */
  public static float LOGO_MARGIN_RATIO = 0.02f;

  private static final ImageMenuItem[] MENU_ITEMS = LogoMenu.ITEMS;

  public void setLogoChangedListener(SubMenuListener.OnLogoChangedListener l) {
    mListener = l;
  }

  private SubMenuContainer mLogoContainer;
  private ImageMenuItem mSelectedItem;

  public LogoController(Activity activity, View root) {
    super(activity, root);
    initUI();
  }

  private void initUI() {
    if (mLogoContainer == null) {
      mLogoContainer = (SubMenuContainer) mRootView
          .findViewById(R.id.logo_container);
      mLogoContainer.setImageMenuLayout(R.layout.image_menu_logo);
      mLogoContainer.setOnSubMenuChangedListener(this);
      mLogoContainer.setSelectionStyleAlpha(true);


      mLogoContainer.buildItems(MENU_ITEMS);

      setShowMenuTrigger(mRootView.findViewById(R.id.photo_logo),
          getSubMenuLayout().findViewById(com.android.camera2.R.id.btn_submenu_close));
    }
  }

  public void initialize() {
    // The saved index is used directly into MENU_ITEMS, so it must lie between 0 and 25.
    int index = AppSettings.readLogoIndex(mActivity);

    ImageMenuView selectedView = mLogoContainer
        .selectItem(MENU_ITEMS[index]);
    scrollTo(mLogoContainer, selectedView);
  }

  public static Rect drawLogo(Context context, Bitmap photo) {

    // Returns null when the logo setting is off, so callers can tell no logo apart from a placed
    // rectangle.
    if (!AppSettings.getBoolean(context, "app_pref_settings_logo_key"))
      return null;

    int index = AppSettings.readLogoIndex(context);

    Drawable logo = context.getResources().getDrawable(
        MENU_ITEMS[index].mResId);
    Rect logoRect = getLogoRect(photo.getWidth(), photo.getHeight(),
        logo.getIntrinsicWidth(), logo.getIntrinsicHeight());
    // For the LOGO_NONE entry the rectangle is still computed and returned, but nothing is drawn.
    boolean isDefault = false;
    if (MENU_ITEMS[index].mId == LogoMenu.LOGO_NONE) {
      isDefault = true;
    }
    if (!isDefault) {
      logo.setBounds(logoRect);
      // Draws straight onto the passed bitmap, which must be mutable or the Canvas constructor
      // throws.
      logo.draw(new Canvas(photo));
    }
    return logoRect;
  }

  public static Rect getLogoRect(int photoWidth, int photoHeight,
      int logoWidth, int logoHeight) {
    return getLogoRect(new Rect(0, 0, photoWidth, photoHeight), logoWidth,
        logoHeight);
  }

  /**
   * Example: photo 1900x1425 and logo 190x95 give ratio 1425/950 = 1.5 and offset (int)(1900*0.02)
   * = 38, so the rect is (1615,1283,1900,1425) before the offset and (1577,1245,1862,1387) after
   * it.
   */
  public static Rect getLogoRect(Rect photo, int logoWidth, int logoHeight) {
    float ratio = (float) Math.min(photo.width(), photo.height())
        / (float) LOGO_FRACTION_WIDTH;
    int offset = (int) (photo.width() * LOGO_MARGIN_RATIO);

    Rect logoRect = new Rect(photo.right - (int) (logoWidth * ratio), photo.bottom
        - (int) (logoHeight * ratio), photo.right, photo.bottom);
    // The negative offset moves the rectangle up and left and keeps its size.
    logoRect.offset(-offset, -offset);
    return logoRect;
  }

  @Override
  protected View getSubMenuLayout() {

    return mRootView.findViewById(R.id.submenu_logo);
  }

  @Override
  public boolean onFling(View v, MotionEvent e1, MotionEvent e2,
      float velocityX, float velocityY) {
    return false;
  }

  @Override
  public void onUpdateMenu(ImageMenuView item) {

  }

  @Override
  public void onMenuChanged(ImageMenuView item, ImageMenuItem menuItem,
      boolean fromUser) {

    // A null selection is ignored, which leaves the preview and the saved index unchanged.
    if (menuItem == null) {
      return;
    }

    mSelectedItem = menuItem;

    ImageView logoImageView = (ImageView) mRootView
        .findViewById(R.id.photo_logo);

    boolean isDefault = false;
    if (menuItem.mId == LogoMenu.LOGO_NONE) {
      isDefault = true;
    }
    if (isDefault) {
      logoImageView.setImageDrawable(null);
    } else {
      logoImageView.setImageResource(menuItem.mResId);
    }

    // The position found for this id is saved, and initialize and drawLogo later read it back as
    // an array index.
    int index = getItemIndexById(MENU_ITEMS, menuItem.mId);
    AppSettings.writeLogoIndex(mActivity, index);

    if (mListener != null) {
      // The listener gets the resource id even for LOGO_NONE, while the preview image is cleared.
      mListener.onLogoChanged(menuItem.mResId);
    }

  }

  @Override
  protected void onUpdateMenuIcons() {
    if (mLogoContainer != null)
      mLogoContainer.updateMenuIcons();
  }

}
