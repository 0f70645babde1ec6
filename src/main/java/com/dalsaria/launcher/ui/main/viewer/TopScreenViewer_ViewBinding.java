/*
 * Connects a TopScreenViewer's view fields to children of an inflated layout and later clears
 * them. The constructor looks up each id under the given root and assigns the cast result straight
 * to the target's field, and unbind sets those same fields back to null. The fields must therefore
 * be visible to this class, and the layout passed in must contain every id, or construction fails.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitLottieAnimationView;
import com.dalsaria.launcher.control.view.FitHorizontalRecyclerView;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.renlevel.tvlauncher.R;

public class TopScreenViewer_ViewBinding implements Unbinder {
  /**
   * The viewer whose fields are bound; unbind sets this to null, and that is how a second unbind
   * is detected.
   */
  private TopScreenViewer target;

  /**
   * Must run on the UI thread. Each findRequiredViewAsType call throws IllegalStateException
   * naming the quoted field if the id is missing or the view is not of the requested class, so
   * dropping or retyping any of these ids in the layout breaks this constructor.
   */
  @UiThread
  public TopScreenViewer_ViewBinding(TopScreenViewer target, View view) {
    this.target = target;
    // Each lookup is independent of the others, so the order of these assignments does not change
    // the result.
    target.fitHorizontalRecyclerView = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_rv, "field 'fitHorizontalRecyclerView'", FitHorizontalRecyclerView.class);
    target.titleFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_title_ftv, "field 'titleFtv'", FitTextView.class);
    // The only view bound as a FitLottieAnimationView; every other lookup asks for an image, text
    // or list type.
    target.cleanAnimationBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_clean_focus_animation_fiv, "field 'cleanAnimationBgFiv'", FitLottieAnimationView.class);
    // From here each menu entry binds four views that share one id prefix: a Bg image, a FocusBg
    // image, a plain text view and a Focus text view. This entry uses the search_video prefix.
    target.searchVideoBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_search_video_bg_fiv, "field 'searchVideoBgFiv'", FitImageView.class);
    target.searchVideoFocusBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_search_video_focus_bg_fiv, "field 'searchVideoFocusBgFiv'", FitImageView.class);
    target.searchVideoFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_search_video_ftv, "field 'searchVideoFtv'", FitTextView.class);
    target.searchVideoFocusFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_search_video_focus_ftv, "field 'searchVideoFocusFtv'", FitTextView.class);
    // Same four-view pattern for the search_app prefix.
    target.searchAppBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_search_app_bg_fiv, "field 'searchAppBgFiv'", FitImageView.class);
    target.searchAppFocusBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_search_app_focus_bg_fiv, "field 'searchAppFocusBgFiv'", FitImageView.class);
    target.searchAppFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_search_app_ftv, "field 'searchAppFtv'", FitTextView.class);
    target.searchAppFocusFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_search_app_focus_ftv, "field 'searchAppFocusFtv'", FitTextView.class);
    // Same four-view pattern for the post_file prefix.
    target.postFileBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_post_file_bg_fiv, "field 'postFileBgFiv'", FitImageView.class);
    target.postFileFocusBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_post_file_focus_bg_fiv, "field 'postFileFocusBgFiv'", FitImageView.class);
    target.postFileFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_post_file_ftv, "field 'postFileFtv'", FitTextView.class);
    target.postFileFocusFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_post_file_focus_ftv, "field 'postFileFocusFtv'", FitTextView.class);
    // Same pattern for the clean prefix; the clean focus animation view was bound separately
    // above.
    target.cleanBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_clean_bg_fiv, "field 'cleanBgFiv'", FitImageView.class);
    target.cleanFocusBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_clean_focus_bg_fiv, "field 'cleanFocusBgFiv'", FitImageView.class);
    target.cleanFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_clean_ftv, "field 'cleanFtv'", FitTextView.class);
    target.cleanFocusFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_clean_focus_ftv, "field 'cleanFocusFtv'", FitTextView.class);
    // Same pattern for the setting prefix.
    target.settingBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_setting_bg_fiv, "field 'settingBgFiv'", FitImageView.class);
    target.settingFocusBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_setting_focus_bg_fiv, "field 'settingFocusBgFiv'", FitImageView.class);
    target.settingFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_setting_ftv, "field 'settingFtv'", FitTextView.class);
    target.settingFocusFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_setting_focus_ftv, "field 'settingFocusFtv'", FitTextView.class);
    // Same pattern for the screen prefix.
    target.screenBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_screen_bg_fiv, "field 'screenBgFiv'", FitImageView.class);
    target.screenFocusBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_screen_focus_bg_fiv, "field 'screenFocusBgFiv'", FitImageView.class);
    target.screenFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_screen_ftv, "field 'screenFtv'", FitTextView.class);
    target.screenFocusFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_screen_focus_ftv, "field 'screenFocusFtv'", FitTextView.class);
    // Bound as a plain FitTextView, so the target field's declared type must accept that class.
    target.mTextClock = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_time_clock, "field 'mTextClock'", FitTextView.class);
    // Day and week text views, bound apart from the four-view menu entries.
    target.dayFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_day_ftv, "field 'dayFtv'", FitTextView.class);
    target.weekFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_week_ftv, "field 'weekFtv'", FitTextView.class);
    // The msg group: two images and two text views, bound to fields named with the msgFile prefix.
    target.msgFileBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_msg_fiv, "field 'msgFileBgFiv'", FitImageView.class);
    target.msgFileFocusBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_msg_focus_bg_fiv, "field 'msgFileFocusBgFiv'", FitImageView.class);
    target.msgFileFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_msg_ftv, "field 'msgFileFtv'", FitTextView.class);
    target.msgFileFocusFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_msg_focus_ftv, "field 'msgFileFocusFtv'", FitTextView.class);
    // The last lookup uses an id outside the dialog_tab_menu prefix.
    target.unreadMessage = Utils.findRequiredViewAsType(view, R.id.unreadMessage, "field 'unreadMessage'", FitImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    TopScreenViewer target = this.target;
    // A second unbind finds null here and throws, rather than silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so this binding stops holding the viewer even while the nulling below is
    // still running.
    this.target = null;

    // Releases every view bound in the constructor, in the same order, so the viewer stops
    // referencing the old layout; reading these fields after unbind yields null.
    target.fitHorizontalRecyclerView = null;
    target.titleFtv = null;
    target.cleanAnimationBgFiv = null;
    target.searchVideoBgFiv = null;
    target.searchVideoFocusBgFiv = null;
    target.searchVideoFtv = null;
    target.searchVideoFocusFtv = null;
    target.searchAppBgFiv = null;
    target.searchAppFocusBgFiv = null;
    target.searchAppFtv = null;
    target.searchAppFocusFtv = null;
    target.postFileBgFiv = null;
    target.postFileFocusBgFiv = null;
    target.postFileFtv = null;
    target.postFileFocusFtv = null;
    target.cleanBgFiv = null;
    target.cleanFocusBgFiv = null;
    target.cleanFtv = null;
    target.cleanFocusFtv = null;
    target.settingBgFiv = null;
    target.settingFocusBgFiv = null;
    target.settingFtv = null;
    target.settingFocusFtv = null;
    target.screenBgFiv = null;
    target.screenFocusBgFiv = null;
    target.screenFtv = null;
    target.screenFocusFtv = null;
    target.mTextClock = null;
    target.dayFtv = null;
    target.weekFtv = null;
    target.msgFileBgFiv = null;
    target.msgFileFocusBgFiv = null;
    target.msgFileFtv = null;
    target.msgFileFocusFtv = null;
    target.unreadMessage = null;
  }
}
