/*
 * Turns an inflated view into its generated binding object for eight layouts of this app. A static
 * table maps each layout resource id to a case number from 1 to 8. c looks the id up and insists
 * the root view carries the exact tag string for that layout. It then gathers the child views
 * through ViewDataBinding.g into an array and builds the matching binding from fixed slots of that
 * array. Layout ids not in the table yield null, and collectDependencies adds the data binding
 * library's own base-adapters mapper as the one dependency.
 */
package com.garredex.news;

import databinding.ActivityMainBinding;
import databinding.FragmentMainBinding2;
import databinding.FragmentPermissonBinding;
import databinding.FragmentSplashBinding2;
import databinding.IncludedLayoutBinding;
import databinding.InspectionDialogBinding;
import databinding.LayoutCommonDialogBinding;
import databinding.LayoutPermissioninfoItemBinding;
import databinding.LayoutWebviewErrorBinding;
import databinding.PermissionItemBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.compose.material3.b_2;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.garredex.news.component.web.RefreshWebView;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean "not one of these layouts" in the now > 0 tests below.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_FRAGMENTMAIN = 2;

  private static final int LAYOUT_FRAGMENTPERMISSON = 3;

  private static final int LAYOUT_FRAGMENTSPLASH = 4;

  private static final int LAYOUT_LAYOUTAPPINSPECTIONDIALOG = 5;

  private static final int LAYOUT_LAYOUTCOMMONDIALOG = 6;

  private static final int LAYOUT_LAYOUTPERMISSIONINFOITEM = 7;

  private static final int LAYOUT_LAYOUTWEBVIEWERROR = 8;

  /**
   * The initial capacity of 8 matches the eight puts below; adding a layout means a new constant,
   * a new put here and a new case in c.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    layoutIds.put(R.layout.fragment_permisson, LAYOUT_FRAGMENTPERMISSON);
    layoutIds.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    layoutIds.put(R.layout.layout_app_inspection_dialog, LAYOUT_LAYOUTAPPINSPECTIONDIALOG);
    layoutIds.put(R.layout.layout_common_dialog, LAYOUT_LAYOUTCOMMONDIALOG);
    layoutIds.put(R.layout.layout_permissioninfo_item, LAYOUT_LAYOUTPERMISSIONINFOITEM);
    layoutIds.put(R.layout.layout_webview_error, LAYOUT_LAYOUTWEBVIEWERROR);
  }

  @Override
  public final ViewDataBinding b(int layoutId, View[] view) {
    // An empty view array has no first view to inspect, so the method returns null before any
    // table lookup.
    if (view.length == 0) {
      return null;
    }
    int now = layoutIds.get(layoutId);
    // For a registered layout the first view must carry a tag; an untagged first view throws
    // instead of reaching the return.
    if (now > 0) {
      Object tag = view[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding c(View view, int layoutId) {
    // Example: the id of layout_common_dialog maps to 6 and reaches that case, while an id absent
    // from the table gives 0, skips the whole block and returns null at the end.
    int now = layoutIds.get(layoutId);
    if (now > 0) {
      Object tag = view.getTag();
      // A null tag is rejected here, so a registered layout with an untagged root fails with this
      // fixed RuntimeException rather than the per-layout IllegalArgumentException below.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(now) {
        case LAYOUT_ACTIVITYMAIN: {
          // The tag must equal this exact string; any other value, even one that differs only in
          // the trailing _0, is refused, and the received tag goes into the message.
          if (!"layout/activity_main_0".equals(tag)) {
            throw new IllegalArgumentException(b_2.i(tag, "The tag for activity_main is invalid. Received: "));
          }
          // The count passed to g is one more than the highest slot read below, slots 0 to 3 here;
          // reading a new slot means raising the count to match, and each case below keeps the
          // same pattern.
          Object[] bindings = ViewDataBinding.g(view, 4, null, ActivityMainBinding.viewsWithIds);
          FrameLayout frameLayout = (FrameLayout) bindings[3];
          LottieAnimationView lottieView = (LottieAnimationView) bindings[2];
          ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
          FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[1];
          ActivityMainBinding binding = new ActivityMainBinding(view, rootLayout);
          // -1L sets all 64 bits of the flag word, so every flag the binding tests starts out set.
          binding.dirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          // This case and the two dialog cases store the binding on the root view under the
          // library's dataBinding id here; the other cases call m(view) at this point instead.
          view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
          // e is called last in every case, only after the fields, links and tag changes above are
          // in place.
          binding.e();
          return binding;
        }
        case LAYOUT_FRAGMENTMAIN: {
          if (!"layout/fragment_main_0".equals(tag)) {
            throw new IllegalArgumentException(b_2.i(tag, "The tag for fragment_main is invalid. Received: "));
          }
          // Unlike the cases that pass null, this one passes the includes table, and slot 3 then
          // holds the included layout's binding object rather than a View, as its cast shows.
          Object[] bindings = ViewDataBinding.g(view, 8, FragmentMainBinding2.includes, FragmentMainBinding2.viewsWithIds);
          LinearLayout linearLayout = (LinearLayout) bindings[5];
          IncludedLayoutBinding includedLayout = (IncludedLayoutBinding) bindings[3];
          RefreshWebView webView = (RefreshWebView) bindings[4];
          SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) bindings[0];
          ComposeView composeView = (ComposeView) bindings[2];
          TextClock textClock = (TextClock) bindings[7];
          TextView textView = (TextView) bindings[6];
          FragmentMainBinding2 binding = new FragmentMainBinding2(view, linearLayout, includedLayout, webView, refreshLayout, composeView, textView);
          binding.dirtyFlags = -1L;
          // Link the included layout's binding to its parent binding
          ViewDataBinding contained = binding.includedLayout;
          // The null check lets a missing included binding pass without a link instead of
          // throwing.
          if (contained != null) {
            contained.y = binding;
          }
          ((ConstraintLayout) bindings[1]).setTag(null);
          // The slot 1 ConstraintLayout just above has no field on the binding, so its tag is
          // cleared through the array; the views kept as fields are cleared through those fields.
          binding.refreshLayout.setTag(null);
          binding.composeView.setTag(null);
          binding.m(view);
          binding.e();
          return binding;
        }
        case LAYOUT_FRAGMENTPERMISSON: {
          if (!"layout/fragment_permisson_0".equals(tag)) {
            throw new IllegalArgumentException(b_2.i(tag, "The tag for fragment_permisson is invalid. Received: "));
          }
          Object[] bindings = ViewDataBinding.g(view, 8, FragmentPermissonBinding.includes, FragmentPermissonBinding.viewsWithIds);
          // Slots 2 to 5 hold four separate bindings of the same included type, which is why the
          // includes table is passed to g for this layout.
          PermissionItemBinding firstItem = (PermissionItemBinding) bindings[2];
          PermissionItemBinding secondItem = (PermissionItemBinding) bindings[3];
          PermissionItemBinding thirdItem = (PermissionItemBinding) bindings[4];
          PermissionItemBinding fourthItem = (PermissionItemBinding) bindings[5];
          TextView confirmText = (TextView) bindings[7];
          TextView infoText = (TextView) bindings[6];
          FragmentPermissonBinding binding = new FragmentPermissonBinding(view, firstItem, secondItem, thirdItem, fourthItem, confirmText);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          ((ConstraintLayout) bindings[1]).setTag(null);
          // Each of the four included bindings is linked to this parent on its own, so another
          // included item needs its own slot and its own block here.
          ViewDataBinding firstContained = binding.firstItem;
          if (firstContained != null) {
            firstContained.y = binding;
          }
          ViewDataBinding secondContained = binding.secondItem;
          if (secondContained != null) {
            secondContained.y = binding;
          }
          ViewDataBinding thirdContained = binding.thirdItem;
          if (thirdContained != null) {
            thirdContained.y = binding;
          }
          ViewDataBinding fourthContained = binding.fourthItem;
          if (fourthContained != null) {
            fourthContained.y = binding;
          }
          binding.m(view);
          binding.e();
          return binding;
        }
        case LAYOUT_FRAGMENTSPLASH: {
          if (!"layout/fragment_splash_0".equals(tag)) {
            throw new IllegalArgumentException(b_2.i(tag, "The tag for fragment_splash is invalid. Received: "));
          }
          Object[] bindings = ViewDataBinding.g(view, 4, null, FragmentSplashBinding2.viewsWithIds);
          ImageView logoView = (ImageView) bindings[3];
          ImageView titleImage = (ImageView) bindings[2];
          LottieAnimationView lottieView = (LottieAnimationView) bindings[1];
          FragmentSplashBinding2 binding = new FragmentSplashBinding2(view, logoView, titleImage, lottieView);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.m(view);
          binding.e();
          return binding;
        }
        case LAYOUT_LAYOUTAPPINSPECTIONDIALOG: {
          if (!"layout/layout_app_inspection_dialog_0".equals(tag)) {
            throw new IllegalArgumentException(b_2.i(tag, "The tag for layout_app_inspection_dialog is invalid. Received: "));
          }
          Object[] bindings = ViewDataBinding.g(view, 6, null, InspectionDialogBinding.viewsWithIds);
          ComposeView composeView = (ComposeView) bindings[5];
          ImageView iconView = (ImageView) bindings[4];
          ConstraintLayout dialogLayout = (ConstraintLayout) bindings[0];
          ConstraintLayout contentLayout = (ConstraintLayout) bindings[3];
          TextView messageText = (TextView) bindings[2];
          TextView titleText = (TextView) bindings[1];
          InspectionDialogBinding binding = new InspectionDialogBinding(view, composeView, dialogLayout, messageText, titleText);
          binding.dirtyFlags = -1L;
          binding.dialogLayout.setTag(null);
          binding.messageText.setTag(null);
          binding.titleText.setTag(null);
          view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
          binding.e();
          return binding;
        }
        case LAYOUT_LAYOUTCOMMONDIALOG: {
          if (!"layout/layout_common_dialog_0".equals(tag)) {
            throw new IllegalArgumentException(b_2.i(tag, "The tag for layout_common_dialog is invalid. Received: "));
          }
          Object[] bindings = ViewDataBinding.g(view, 8, null, LayoutCommonDialogBinding.viewsWithIds);
          ConstraintLayout dialogLayout = (ConstraintLayout) bindings[0];
          ConstraintLayout buttonLayout = (ConstraintLayout) bindings[7];
          TextView subMessageText = (TextView) bindings[3];
          TextView negativeButton = (TextView) bindings[4];
          TextView positiveButton = (TextView) bindings[6];
          TextView titleText = (TextView) bindings[1];
          TextView messageText = (TextView) bindings[2];
          View divider = (View) bindings[5];
          LayoutCommonDialogBinding binding = new LayoutCommonDialogBinding(view, dialogLayout, subMessageText, negativeButton, positiveButton, titleText, messageText, divider);
          binding.dirtyFlags = -1L;
          // Every view handed to the constructor has its tag cleared here, seven in all.
          binding.dialogLayout.setTag(null);
          binding.titleText.setTag(null);
          binding.messageText.setTag(null);
          binding.subMessageText.setTag(null);
          binding.negativeButton.setTag(null);
          binding.positiveButton.setTag(null);
          binding.divider.setTag(null);
          view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
          binding.e();
          return binding;
        }
        case LAYOUT_LAYOUTPERMISSIONINFOITEM: {
          if (!"layout/layout_permissioninfo_item_0".equals(tag)) {
            throw new IllegalArgumentException(b_2.i(tag, "The tag for layout_permissioninfo_item is invalid. Received: "));
          }
          Object[] bindings = ViewDataBinding.g(view, 7, null, LayoutPermissioninfoItemBinding.viewsWithIds);
          ImageView iconView = (ImageView) bindings[1];
          ConstraintLayout itemLayout = (ConstraintLayout) bindings[5];
          TextView descriptionText = (TextView) bindings[3];
          TextView titleText = (TextView) bindings[2];
          View bottomLine = (View) bindings[6];
          View divider = (View) bindings[4];
          LayoutPermissioninfoItemBinding binding = new LayoutPermissioninfoItemBinding(view, iconView, descriptionText, titleText, bottomLine, divider);
          binding.dirtyFlags = -1L;
          // Slot 0, the root ConstraintLayout, has no field on the binding, so its tag is cleared
          // through the array, in among the clears done through the fields.
          binding.iconView.setTag(null);
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.titleText.setTag(null);
          binding.descriptionText.setTag(null);
          binding.m(view);
          binding.e();
          return binding;
        }
        case LAYOUT_LAYOUTWEBVIEWERROR: {
          if (!"layout/layout_webview_error_0".equals(tag)) {
            throw new IllegalArgumentException(b_2.i(tag, "The tag for layout_webview_error is invalid. Received: "));
          }
          Object[] bindings = ViewDataBinding.g(view, 6, null, LayoutWebviewErrorBinding.viewsWithIds);
          ImageView errorImage = (ImageView) bindings[1];
          LinearLayout retryLayout = (LinearLayout) bindings[4];
          TextView retryText = (TextView) bindings[5];
          TextView messageText = (TextView) bindings[3];
          TextView titleText = (TextView) bindings[2];
          LayoutWebviewErrorBinding binding = new LayoutWebviewErrorBinding(view, retryLayout, messageText);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.m(view);
          binding.e();
          return binding;
        }
      }
    }
    // Reached for layout ids missing from the table, where now is 0.
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The single entry is the data binding library's own base-adapters mapper, and the capacity of
    // 1 matches it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
