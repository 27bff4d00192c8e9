/*
 * Maps layout resource ids and root-view tags to the data-binding classes for this module.
 * getDataBinder turns an R.layout id into a compact local id through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks that the view's tag names that same layout, and builds the matching binding. getLayoutId
 * runs the other way, from tag to R.layout id, and convertBrIdToString turns a binding-variable
 * index into its name. The three tables must agree: a layout added to one must be added to all,
 * with the same tag text.
 */
package com.miderel.fakegps;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.BillingBindingImpl;
import app.databinding.DashboardBindingImpl;
import app.databinding.ErrorBinding;
import app.databinding.FaqFragmentBindingImpl;
import app.databinding.FixedLayoutBindingImpl;
import app.databinding.FixedMapBinding;
import app.databinding.InstructionsBindingImpl;
import app.databinding.JoystickFragmentBindingImpl;
import app.databinding.LocationItemBindingImpl;
import app.databinding.LottieBinding;
import app.databinding.MainActivityBindingImpl;
import app.databinding.MapSearchBinding;
import app.databinding.StartingPointMapSearchBinding;
import app.databinding.MapTypeBindingImpl;
import app.databinding.ModeBindingImpl;
import app.databinding.MoveTypeBindingImpl;
import app.databinding.RouteBindingImpl;
import app.databinding.RouteSearchBinding;
import app.databinding.RouteSelectedItemBinding;
import app.databinding.RouteShowBinding;
import app.databinding.SettingsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 21 with no gaps; 0 is left out on purpose, because the lookup table
   * returns 0 for any layout it does not know.
   */
  private static final int LAYOUT_ACTIVITYADDFIXEDLOCATION = 1;

  private static final int LAYOUT_ACTIVITYADDROUTE = 2;

  private static final int LAYOUT_ACTIVITYBILLING = 3;

  private static final int LAYOUT_ACTIVITYCHANGEJOYSTICKSTARTINGPOINT = 4;

  private static final int LAYOUT_ACTIVITYFAQ = 5;

  private static final int LAYOUT_ACTIVITYINSTRUCTIONS = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYSETTINGS = 8;

  private static final int LAYOUT_ACTIVITYSHOWFIXEDLOCATION = 9;

  private static final int LAYOUT_ACTIVITYSHOWROUTE = 10;

  private static final int LAYOUT_DIALOGCHOOSEMAPTYPE = 11;

  private static final int LAYOUT_DIALOGMODEDESCRIPTION = 12;

  private static final int LAYOUT_DIALOGROUTECHOOSEMOVEMODE = 13;

  private static final int LAYOUT_DIALOGROUTEFINDING = 14;

  private static final int LAYOUT_DIALOGROUTENOTFOUNDERROR = 15;

  private static final int LAYOUT_FRAGMENTDASHBOARD = 16;

  private static final int LAYOUT_FRAGMENTFIXEDMODE = 17;

  private static final int LAYOUT_FRAGMENTJOYSTICKMODE = 18;

  private static final int LAYOUT_FRAGMENTROUTEMODE = 19;

  private static final int LAYOUT_LISTITEMFIXEDLOCATION = 20;

  private static final int LAYOUT_LISTITEMROUTEPATH = 21;

  /**
   * The key is the R.layout resource id and the value is the local id used by the switch in
   * getDataBinder. The capacity of 21 matches the number of layouts put below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Each layout is registered exactly once, so no two resource ids share a local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_fixed_location, LAYOUT_ACTIVITYADDFIXEDLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_route, LAYOUT_ACTIVITYADDROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_billing, LAYOUT_ACTIVITYBILLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_joystick_starting_point, LAYOUT_ACTIVITYCHANGEJOYSTICKSTARTINGPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_faq, LAYOUT_ACTIVITYFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_instructions, LAYOUT_ACTIVITYINSTRUCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_fixed_location, LAYOUT_ACTIVITYSHOWFIXEDLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_route, LAYOUT_ACTIVITYSHOWROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_choose_map_type, LAYOUT_DIALOGCHOOSEMAPTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_mode_description, LAYOUT_DIALOGMODEDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_route_choose_move_mode, LAYOUT_DIALOGROUTECHOOSEMOVEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_route_finding, LAYOUT_DIALOGROUTEFINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_route_not_found_error, LAYOUT_DIALOGROUTENOTFOUNDERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fixed_mode, LAYOUT_FRAGMENTFIXEDMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_joystick_mode, LAYOUT_FRAGMENTJOYSTICKMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_route_mode, LAYOUT_FRAGMENTROUTEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_fixed_location, LAYOUT_LISTITEMFIXEDLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_route_path, LAYOUT_LISTITEMROUTEPATH);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an unknown key, e.g. a layout from another module, which the
    // check below sends to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is set on the root view of a binding layout and names the layout variant, here
      // always the one ending in _0.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag cannot be matched to a variant, so this fails
        // outright instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Every local id from 1 to 21 has a case, and each case either returns or throws, so control
      // only reaches the end of the method for ids not found in the table.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDFIXEDLOCATION: {
          // The tag must equal this exact string; a view inflated from another layout but passed
          // with this id fails the check.
          if ("layout/activity_add_fixed_location_0".equals(tag)) {
            // activity_add_fixed_location is bound by MapSearchBinding, whose name does not follow
            // the layout name, so the pairs here cannot be derived from names alone.
            return new MapSearchBinding(component, view);
          }
          // The message includes the received tag, so a mismatch shows which layout the view
          // really came from.
          throw new IllegalArgumentException("The tag for activity_add_fixed_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDROUTE: {
          if ("layout/activity_add_route_0".equals(tag)) {
            // The add-route screen uses RouteSearchBinding, which is not the same class as
            // RouteShowBinding for the show-route screen below.
            return new RouteSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_route is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBILLING: {
          if ("layout/activity_billing_0".equals(tag)) {
            return new BillingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_billing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEJOYSTICKSTARTINGPOINT: {
          if ("layout/activity_change_joystick_starting_point_0".equals(tag)) {
            // This layout binds StartingPointMapSearchBinding, not MapSearchBinding.
            return new StartingPointMapSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_joystick_starting_point is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAQ: {
          if ("layout/activity_faq_0".equals(tag)) {
            // activity_faq is bound by a class whose name says fragment, even though the layout is
            // an activity layout.
            return new FaqFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSTRUCTIONS: {
          if ("layout/activity_instructions_0".equals(tag)) {
            return new InstructionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_instructions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            // The settings activity and the other non-Impl classes in this switch are built the
            // same way as the Impl ones, from the component and the view.
            return new SettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHOWFIXEDLOCATION: {
          if ("layout/activity_show_fixed_location_0".equals(tag)) {
            // The show-fixed-location screen and the fixed-mode fragment below use different
            // bindings, FixedMapBinding and FixedLayoutBindingImpl.
            return new FixedMapBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_show_fixed_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHOWROUTE: {
          if ("layout/activity_show_route_0".equals(tag)) {
            return new RouteShowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_show_route is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHOOSEMAPTYPE: {
          if ("layout/dialog_choose_map_type_0".equals(tag)) {
            return new MapTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_choose_map_type is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMODEDESCRIPTION: {
          if ("layout/dialog_mode_description_0".equals(tag)) {
            return new ModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_mode_description is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGROUTECHOOSEMOVEMODE: {
          if ("layout/dialog_route_choose_move_mode_0".equals(tag)) {
            return new MoveTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_route_choose_move_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGROUTEFINDING: {
          if ("layout/dialog_route_finding_0".equals(tag)) {
            // The route-finding dialog is bound by LottieBinding.
            return new LottieBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_route_finding is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGROUTENOTFOUNDERROR: {
          if ("layout/dialog_route_not_found_error_0".equals(tag)) {
            // The route-not-found dialog is bound by ErrorBinding.
            return new ErrorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_route_not_found_error is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARD: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new DashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIXEDMODE: {
          if ("layout/fragment_fixed_mode_0".equals(tag)) {
            return new FixedLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fixed_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOYSTICKMODE: {
          if ("layout/fragment_joystick_mode_0".equals(tag)) {
            return new JoystickFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_joystick_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROUTEMODE: {
          if ("layout/fragment_route_mode_0".equals(tag)) {
            return new RouteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_route_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFIXEDLOCATION: {
          if ("layout/list_item_fixed_location_0".equals(tag)) {
            return new LocationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_fixed_location is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMROUTEPATH: {
          if ("layout/list_item_route_path_0".equals(tag)) {
            // list_item_route_path is bound by RouteSelectedItemBinding.
            return new RouteSelectedItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_route_path is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a local id of 0, meaning a layout this mapper does not handle.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      // A null or empty array has no first view to read a tag from, so it returns null before any
      // lookup.
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view is inspected, the same as for the single-view form.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both known and unknown layouts end here once the tag check passes.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is guarded, because HashMap.get returns null for a missing key.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Index-to-name table for binding variables, with 18 entries for indices 0 to 17. The indices
   * must match the ones the binding classes use.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // Index 0 is the special "_all" entry, not a variable of any layout.
      sKeys.put(0, "_all");
      sKeys.put(1, "adViewModel");
      sKeys.put(2, "addFixedLocationViewModel");
      sKeys.put(3, "addRouteViewModel");
      sKeys.put(4, "biilingViewModel");
      sKeys.put(5, "changeJoystickStartingPointViewModel");
      sKeys.put(6, "clickListener");
      sKeys.put(7, "dashboardViewModel");
      sKeys.put(8, "fixedLocation");
      sKeys.put(9, "fixedModeViewModel");
      sKeys.put(10, "instructionsViewModel");
      sKeys.put(11, "joystickModeViewModel");
      sKeys.put(12, "routeModeViewModel");
      sKeys.put(13, "routePath");
      sKeys.put(14, "showFixedLocationViewModel");
      sKeys.put(15, "swipeDeleteListener");
      sKeys.put(16, "swipeShowMapListener");
      sKeys.put(17, "viewModel");
    }
  }

  /**
   * Tag-to-layout table used by getLayoutId, with 21 entries that mirror INTERNAL_LAYOUT_ID_LOOKUP
   * and the tag strings in getDataBinder.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // Each key is the tag string that getDataBinder also compares against, so both must change
      // together.
      sKeys.put("layout/activity_add_fixed_location_0", R.layout.activity_add_fixed_location);
      sKeys.put("layout/activity_add_route_0", R.layout.activity_add_route);
      sKeys.put("layout/activity_billing_0", R.layout.activity_billing);
      sKeys.put("layout/activity_change_joystick_starting_point_0", R.layout.activity_change_joystick_starting_point);
      sKeys.put("layout/activity_faq_0", R.layout.activity_faq);
      sKeys.put("layout/activity_instructions_0", R.layout.activity_instructions);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_show_fixed_location_0", R.layout.activity_show_fixed_location);
      sKeys.put("layout/activity_show_route_0", R.layout.activity_show_route);
      sKeys.put("layout/dialog_choose_map_type_0", R.layout.dialog_choose_map_type);
      sKeys.put("layout/dialog_mode_description_0", R.layout.dialog_mode_description);
      sKeys.put("layout/dialog_route_choose_move_mode_0", R.layout.dialog_route_choose_move_mode);
      sKeys.put("layout/dialog_route_finding_0", R.layout.dialog_route_finding);
      sKeys.put("layout/dialog_route_not_found_error_0", R.layout.dialog_route_not_found_error);
      sKeys.put("layout/fragment_dashboard_0", R.layout.fragment_dashboard);
      sKeys.put("layout/fragment_fixed_mode_0", R.layout.fragment_fixed_mode);
      sKeys.put("layout/fragment_joystick_mode_0", R.layout.fragment_joystick_mode);
      sKeys.put("layout/fragment_route_mode_0", R.layout.fragment_route_mode);
      sKeys.put("layout/list_item_fixed_location_0", R.layout.list_item_fixed_location);
      sKeys.put("layout/list_item_route_path_0", R.layout.list_item_route_path);
    }
  }
}
