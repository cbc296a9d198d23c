/*
 * Base class for an animated sub-menu panel: subclasses supply the panel view, icon refresh and
 * fling handling, while this class shows and hides the panel, wires show and hide buttons,
 * consumes back presses and looks items up by id in item arrays. Every visibility change goes
 * through showSubMenu, whether it comes from the trigger buttons, onBackPressed or a subclass.
 * showSubMenu then reports the requested state to the single optional visibility listener.
 */
package com.android.jcam.submenu;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.android.camera.AnimationManager;
import com.android.camera2.R;
import com.android.jcam.ui.SubMenuContainer;
import com.velvoro.camera.sweet.submenu.ImageMenuItem;

public abstract class SubMenuController {
	
	@SuppressWarnings("unused")
	private static final String TAG = "SubMenuController";
	
	/**
	 * Returned by getItemIndexById when nothing matches; -1 can never be a valid array index.
	 */
	protected static final int INVALID_ID = -1;
    
	protected Activity mActivity;
    protected View mRootView;
    AnimationManager mAnimationManager = new AnimationManager();
    
    private SubMenuListener.OnSubMenuVisibilityChangedListener mListener;
    
    public SubMenuController(Activity activity, View rootView) {
    	mActivity = activity;
    	mRootView = rootView;
    }
    
    public void setOnSubMenuListener(SubMenuListener.OnSubMenuVisibilityChangedListener listener) {
    	mListener = listener;
    }
    
    /**
     * Each id is looked up under mRootView and skipped when not found, so either trigger may be
     * absent; a click listener set here replaces any earlier one on that view.
     */
    public void setShowMenuTrigger(int showResId, int hideResId) {
        View button = mRootView.findViewById(showResId);
        if (button != null) {
        	button.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				showSubMenu(true);
    			}
    		});
        }
        
        button = mRootView.findViewById(hideResId);
        if (button != null) {
        	button.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				showSubMenu(false);
    			}
    		});
        }        
    }
    
    /**
     * Same wiring as the id-based overload, but for views already in hand; a null view is skipped.
     */
    public void setShowMenuTrigger(View showView, View hideView) {
        if (showView != null) {
        	showView.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				showSubMenu(true);
    			}
    		});        	
        }
        if (hideView != null) {
        	hideView.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				showSubMenu(false);
    			}
    		});        	
        }        
    }
    
    /**
     * Needs getSubMenuLayout() to return a view, because the result is used without a check; only
     * the close container inside it may be missing.
     */
    public void hideCloseButton() {
        View container = getSubMenuLayout().findViewById(R.id.submenu_close_container);
        if (container != null)
        	container.setVisibility(View.GONE);
    }
    
    /**
     * Returns true and hides the panel only while it is visible, so the caller gets false and can
     * handle back itself otherwise.
     */
    public boolean onBackPressed() {
        if (isVisible()) {
        	showSubMenu(false);
        	return true;
        }    
        
        return false;
    }
    
    /**
     * Called only at the moment the panel turns visible, so subclasses refresh their icons every
     * time the menu opens.
     */
    protected abstract void onUpdateMenuIcons();
    
    protected void showSubMenu(boolean show) {
    	View subMenuLayout = getSubMenuLayout();
    	if (subMenuLayout != null) {
    		if (show) {
    			// The state check keeps a second show request from restarting the animation or
    			// refreshing icons again.
    			if (subMenuLayout.getVisibility() != View.VISIBLE) {
    				subMenuLayout.setVisibility(View.VISIBLE);
    				mAnimationManager.startFilterMenuAnimation(subMenuLayout, true);
    				onUpdateMenuIcons();
    			}
    		} else {
    			if (subMenuLayout.getVisibility() == View.VISIBLE) {
    				// The hide animation starts before the view is set INVISIBLE, which keeps the
    				// panel's layout space, unlike GONE.
    				mAnimationManager.startFilterMenuAnimation(subMenuLayout, false);
    				subMenuLayout.setVisibility(View.INVISIBLE);
    			}
    		}
    		// The listener gets the requested state even when nothing changed, such as a show call
    		// on a visible panel, so listeners may see the same state twice; with no layout there
    		// is no call at all.
    		if (mListener != null) {
    			mListener.OnSubMenuVisibilityChanged(subMenuLayout, show);
    		}
    	}
    }
    
    protected abstract View getSubMenuLayout();
    
    public abstract boolean onFling(View e, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    
    /**
     * Both arguments must be non-null; View.post queues the scroll on the view's UI thread instead
     * of running it at once.
     */
    protected void scrollTo(final SubMenuContainer container, final View view) {
    	if (view != null && container != null) {
    		view.post(new Runnable() {
				@Override
				public void run() {
					container.scrollTo(view);
				}
    		});    		
    	}
    }
    
	/**
	 * A missing layout counts as hidden.
	 */
	public boolean isVisible() {
	    View subMenuLayout = getSubMenuLayout();
	    if (subMenuLayout != null) {
	        return subMenuLayout.getVisibility() == View.VISIBLE;
	    }
	    return false;		
	}
	
	/**
	 * Linear scan that skips null entries and returns the first match, so duplicate ids resolve to
	 * the earliest; for example, SnsMenu.SNS_LINE over SnsMenu.ITEMS returns the item at position
	 * 10, while SnsMenu.SNS_MORE returns null.
	 */
	public ImageMenuItem getItemById(ImageMenuItem[] items, int id) {
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				ImageMenuItem item = items[i];
				if (item != null) {
					if (item.mId == id) {
						return item;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Same scan as getItemById, returning the position instead; SnsMenu.SNS_QQ over SnsMenu.ITEMS
	 * gives 6, and an unknown id gives INVALID_ID.
	 */
	public int getItemIndexById(ImageMenuItem[] items, int id) {
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				ImageMenuItem item = items[i];
				if (item != null) {
					if (item.mId == id) {
						return i;
					}
				}
			}
		}
		return INVALID_ID;
	}	
	
	/**
	 * Resolves the label through the item's getName with mActivity as context; returns null when
	 * items is null or no id matches.
	 */
	public String getItemNameById(ImageMenuItem[] items, int id) {
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				ImageMenuItem item = items[i];
				if (item != null) {
					if (item.mId == id) {
						return item.getName(mActivity);
					}
				}
			}
		}
		return null;
	}	
}
