package com.android.jcam.submenu;

/**
 * The camera screen's filter state, handed to MaskController. The screen has no filter menu, so
 * it holds nothing yet.
 */
public class FilterController {
}
