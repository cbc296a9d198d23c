/*
 * Lets the user type a hashtag, pick a box style and a placement, and saves it into the stored
 * hashtag list. It either adds a new entry or updates the entry passed in through the intent
 * extra. onCreate reads that extra into mHashtag, builds the position icons at once and posts the
 * style grid until after layout. The two click listeners and the two fill methods share
 * mSelectedStyleView and mSelectedPositionView as the current choice. The OK button reads those
 * views' tags, rewrites the whole list through CameraPreferences, logs an analytics event and
 * finishes, while both back paths just finish without saving.
 */
package com.velvoro.camera.sweet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvoro.camera.sweet.submenu.HashTagManager;
import com.velvoro.camera.sweet.ui.R;
import com.velvoro.camera.sweet.utils.ShapeUtil;
import com.sweet.analytics.AnalyticsTrackers;
import com.sweet.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class HashTagInputActivity extends AppCompatActivity {

    /**
     * Base distance, in dp, by which position icons are pushed away from the center; left and
     * right use 5 dp more.
     */
    private static final int OUTSIDE_POSITION = 50; // dip
    /**
     * Screen metrics, read once in onCreate and used only when the style grid has no measured
     * width yet.
     */
    private DisplayMetrics mMetrics;
    /**
     * Currently selected style and position views; their tags hold the enum values that OK saves,
     * and the listeners and fill methods keep at most one of each in the selected state.
     */
    private View mSelectedStyleView;
    private View mSelectedPositionView;
    /**
     * Tag being edited, or null when creating a new one; this decides the title, the prefilled
     * text, the initial selection and whether OK updates or inserts.
     */
    private HashTagManager.HashTag mHashtag;
    /**
     * Kept so onPause can cancel an open empty-text warning.
     */
    private AlertDialog mAlertDialog;
    private EditText mEditText;

    /**
     * Intent extra carrying a serializable HashTag; HashTagListFragment sets it for edits and
     * leaves it out for new tags.
     */
    public static final String KEY_HASHTAG_INPUT_EDIT = "hashtag_input_edit";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mMetrics);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.hashtag_input_action_bar);

        setContentView(R.layout.activity_hashtag_input);

        mHashtag = (HashTagManager.HashTag)getIntent().getSerializableExtra(KEY_HASHTAG_INPUT_EDIT);
        final TextView title = (TextView)findViewById(R.id.hashtag_input_title);
        if (title != null && mHashtag != null) title.setText(R.string.hashtag_input_title_edit);
        else title.setText(R.string.hashtag_input_title_new);

        final View OK = findViewById(R.id.btn_ok);
        if (OK != null) {
            OK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = "";
                    // Empty text shows a warning instead of saving, and the activity stays open.
                    if (mEditText != null) text = mEditText.getText().toString();
                    if (text == null || text.length() <= 0) {
                        mAlertDialog = new AlertDialog.Builder(HashTagInputActivity.this)
                            .setMessage(R.string.dialog_message_empty_title)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Returns focus to the field and sends it a center-key
                                    // release, as if the user had confirmed on it.
                                    mEditText.requestFocus();
                                    mEditText.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
                                }
                            })
                            .show();
                        return;
                    }

                    // Defaults apply when nothing is selected; the guard checks only the style
                    // view, so a tap before the posted fillBoxStyles has run saves the default
                    // style and the default position even if a position icon is already selected.
                    HashTagManager.HashtagStyle style = HashTagManager.HashtagStyle.getDefault();
                    HashTagManager.HashTagPosition position = HashTagManager.HashTagPosition.getDefault();
                    if (mSelectedStyleView != null) {
                        style = (HashTagManager.HashtagStyle)mSelectedStyleView.getTag();
                        position = (HashTagManager.HashTagPosition)mSelectedPositionView.getTag();
                    }
                    // The whole list is read, changed and written back as one unit.
                    ArrayList<HashTagManager.HashTag> list = CameraPreferences.readHashTagList(HashTagInputActivity.this);
                    if (list != null) {
                        if (mHashtag != null) {
                            // edit
                            for (HashTagManager.HashTag hashTag : list) {
                                // Entries are matched by mId rather than by object identity,
                                // because mHashtag came through the intent extra and not from this
                                // list; if no id matches, the list is written back unchanged.
                                if (hashTag.mId == mHashtag.mId) {
                                    hashTag.mText = text;
                                    hashTag.mStyle = style;
                                    hashTag.mPosition = position;
                                    break;
                                }
                            }
                        } else {
                            // New tags get an id chosen by HashTagManager against the current list
                            // and go to index 0, so they show first; the list fragment relies on
                            // that when it scrolls to the top after the list grows.
                            int id = HashTagManager.generateHashTagId(list);
                            HashTagManager.HashTag hashTag = new HashTagManager.HashTag(id, text, style, position);
                            list.add(0, hashTag);
                            // The new id is also recorded on its own through CameraPreferences.
                            CameraPreferences.addNewHashtag(HashTagInputActivity.this, id);
                        }
                        CameraPreferences.writeHashTagList(HashTagInputActivity.this, list);
                        // The event action is "hashtag add" or "hashtag edit" depending on the
                        // mode, with the tag text as the label.
                        AnalyticsTrackers.sendEvent("Mask", mHashtag == null ? "hashtag add" : "hashtag edit", text);
                        finish();
                    }
                }
            });
        }
        final View back = findViewById(R.id.btn_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmExit();
                }
            });
        }

        mEditText = (EditText)findViewById(R.id.hashtagInputText);
        if (mHashtag != null && mEditText != null) mEditText.setText(mHashtag.mText);

        fillPositions();

        final GridLayout container = (GridLayout)findViewById(R.id.hashtagBoxStyle);
        if (container != null) {
            // Posted so it runs after layout, when the grid's width is known and the cells can be
            // sized from it.
            container.post(new Runnable() {
                @Override
                public void run() {
                    fillBoxStyles();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here keeps the warning dialog from staying attached across a pause.
        if (mAlertDialog != null && mAlertDialog.isShowing()) mAlertDialog.cancel();
    }

    @Override
    public void onBackPressed() {
        // confirmExit always finishes and returns true, so the default back handling is never
        // reached and back discards the input.
        if (!confirmExit()) super.onBackPressed();
    }

    /**
     * Single choice for the style grid: the old view is deselected, then the tapped one is
     * selected, and its tag becomes the style that OK saves.
     */
    private View.OnClickListener mOnStyleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mSelectedStyleView != null) {
                mSelectedStyleView.setSelected(false);
            }
            mSelectedStyleView = v;
            mSelectedStyleView.setSelected(true);
        }
    };

    /**
     * Same single-choice handling for the position icons, whose tags hold the position that OK
     * saves.
     */
    private View.OnClickListener mOnPositionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mSelectedPositionView != null) {
                mSelectedPositionView.setSelected(false);
            }
            mSelectedPositionView = v;
            mSelectedPositionView.setSelected(true);
        }
    };

    /**
     * Closes without saving and returns true to tell onBackPressed that the back event was
     * handled.
     */
    private boolean confirmExit() {
        finish();
        return true;
    }

    private void fillBoxStyles() {
        final GridLayout container = (GridLayout)findViewById(R.id.hashtagBoxStyle);
        if (container == null) return;

        // Cell width is the grid width split over its columns, falling back to a seventh of the
        // screen width; for a 700-pixel grid with 7 columns this gives width 100, icon bitmap size
        // 50, padding 16 and stroke 2.
        int width = container.getWidth() / container.getColumnCount();
        if (width <= 0) width = mMetrics.widthPixels / 7;
        final int size = width / 2;
        final int padding = size / 3;
        final int strokeWidth = width / 50;
        for (HashTagManager.HashtagStyle style : HashTagManager.HashtagStyle.values()) {
            ImageView iv = new ImageView(this);

            iv.setTag(style);
            // The None style is a grey-outlined transparent circle with "NO" drawn over it.
            if (style == HashTagManager.HashtagStyle.Style_None) {
                Drawable drawable = ShapeUtil.getCircleDrawable(Color.TRANSPARENT, strokeWidth, 0xFF8F8F8F, 10, 10);
                Bitmap bitmap = ShapeUtil.drawableToBitmap(drawable, size, size);
                if (bitmap != null) {
                    Canvas canvas = new Canvas(bitmap);
                    float textSize = size / 4.0F;
                    String text = "NO";
                    Paint paint = new Paint();
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                    paint.setTextSize(textSize);
                    // The baseline sits at (height + textSize) / 2, which roughly centers the text
                    // vertically; for a 50-pixel bitmap textSize is 12.5 and the baseline is at
                    // 31.25.
                    canvas.drawText(text, bitmap.getWidth() / 2, (bitmap.getHeight() + textSize) / 2, paint);
                    iv.setImageBitmap(bitmap);
                }
            } else if (style.isPattern()) {
                Drawable drawable = ShapeUtil.getCircleDrawable(style.getColor());
                Bitmap bitmap = ShapeUtil.drawableToBitmap(drawable, size, size);
                if (bitmap != null) {
                    ShapeUtil.drawPattern(this, bitmap, style.getPatternId(), style.isPatternRepeat());
                    iv.setImageBitmap(bitmap);
                }
            } else {
                Drawable drawable;
                // Style_1 gets a grey outline, while the other plain styles are filled circles
                // only.
                if (style == HashTagManager.HashtagStyle.Style_1) {
                    drawable = ShapeUtil.getCircleDrawable(style.getColor(), strokeWidth, 0xFF8F8F8F);
                } else {
                    drawable = ShapeUtil.getCircleDrawable(style.getColor());
                }
                iv.setImageDrawable(drawable);
            }
            addStyleToContainer(iv, width, width, padding);

            // The initial choice is the edited tag's style, otherwise Style_1; if no view matched,
            // the first child is chosen below, so a style is selected whenever the grid has
            // children.
            boolean isSelected = false;
            if (mHashtag != null) isSelected = (mHashtag.mStyle == style);
            else isSelected = (style == HashTagManager.HashtagStyle.Style_1);
            if (isSelected) {
                mSelectedStyleView = iv;
                mSelectedStyleView.setSelected(true);
            }
        }

        if (mSelectedStyleView == null && container.getChildCount() > 0) {
            mSelectedStyleView = container.getChildAt(0);
            mSelectedStyleView.setSelected(true);
        }
    }

    /**
     * Gives each style cell the same padding, selection background and click listener, and sizes
     * it width by height in the grid.
     */
    private void addStyleToContainer(ImageView iv, int width, int height, int padding) {
        GridLayout container = (GridLayout)findViewById(R.id.hashtagBoxStyle);
        if (container == null) return;

        iv.setPadding(padding, padding, padding, padding);
        iv.setBackgroundResource(R.drawable.bg_selected_fill);
        iv.setOnClickListener(mOnStyleClickListener);
        container.addView(iv, new ViewGroup.LayoutParams(width, height));
    }

    /**
     * Builds one arrow icon per position value inside the position container.
     */
    private void fillPositions() {
        final ViewGroup container = (ViewGroup)findViewById(R.id.hashtagPosition);
        if (container == null) return;

        final HashTagManager.HashTagPosition[] list = HashTagManager.HashTagPosition.values();
        for (HashTagManager.HashTagPosition position : list) {
            // Each icon is 60 dp square and centered in its parent.
            final int size = DisplayUtil.dpToPixel(60);
            final ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(size, size);
            param.gravity = Gravity.CENTER;

            int drawableOff = R.drawable.hashtag_up;
            int drawableOn = R.drawable.hashtag_up_selected;
            int margin = DisplayUtil.dpToPixel(OUTSIDE_POSITION);
            int marginBig = DisplayUtil.dpToPixel(OUTSIDE_POSITION + 5);
            final Rect rt = new Rect(0, 0, 0, 0);
            // A margin on the side opposite the arrow shifts the centered icon toward its own
            // side: OutsideLeft gets a 55 dp right margin and OutsideTop a 50 dp bottom margin.
            // Any other position value keeps the up arrow and no margin.
            if (position == HashTagManager.HashTagPosition.OutsideLeft) {
                rt.right = marginBig;
                drawableOff = R.drawable.hashtag_left;
                drawableOn = R.drawable.hashtag_left_selected;
            } else if (position == HashTagManager.HashTagPosition.OutsideTop) {
                rt.bottom = margin;
                drawableOff = R.drawable.hashtag_up;
                drawableOn = R.drawable.hashtag_up_selected;
            } else if (position == HashTagManager.HashTagPosition.OutsideRight) {
                rt.left = marginBig;
                drawableOff = R.drawable.hashtag_right;
                drawableOn = R.drawable.hashtag_right_selected;
            } else if (position == HashTagManager.HashTagPosition.OutsideBottom) {
                rt.top = margin;
                drawableOff = R.drawable.hashtag_down;
                drawableOn = R.drawable.hashtag_down_selected;
            }
            // The selected state shows the highlighted arrow and any other state shows the plain
            // one, so setSelected in the listener swaps the image.
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_selected}, getResources().getDrawable(drawableOn));
            drawable.addState(new int[]{-android.R.attr.state_selected}, getResources().getDrawable(drawableOff));

            iv.setImageDrawable(drawable);
            param.setMargins(rt.left, rt.top, rt.right, rt.bottom);
            container.addView(iv, param);
            iv.setTag(position);
            iv.setOnClickListener(mOnPositionClickListener);

            // The initial choice is the edited tag's position, otherwise OutsideTop, otherwise the
            // first child below.
            boolean isSelected = false;
            if (mHashtag != null) isSelected = (mHashtag.mPosition == position);
            else isSelected = (position == HashTagManager.HashTagPosition.OutsideTop);
            if (isSelected) {
                mSelectedPositionView = iv;
                mSelectedPositionView.setSelected(true);
            }
        }

        if (mSelectedPositionView == null && container.getChildCount() > 0) {
            mSelectedPositionView = container.getChildAt(0);
            mSelectedPositionView.setSelected(true);
        }
    }
}
