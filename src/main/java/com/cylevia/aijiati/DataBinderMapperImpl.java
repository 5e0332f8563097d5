/*
 * Resolves binding objects for seventeen data-binding layouts. A layout resource id is first
 * mapped to a private code from 1 to 17, then the root view's tag is checked against the expected
 * "layout/<name>_0" string before the matching binding class is built. getLayoutId works in
 * reverse, from tag to resource id, and convertBrIdToString turns variable ids back into names.
 * Unknown layouts or tags give null or 0 rather than an exception; a known layout with a missing
 * or wrong tag throws.
 */
package com.cylevia.aijiati;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylevia.aijiati.databinding.ActCompanyLoginBindingImpl;
import com.cylevia.aijiati.databinding.ActCreateCompanyBindingImpl;
import com.cylevia.aijiati.databinding.ActFramePlayerBindingImpl;
import com.cylevia.aijiati.databinding.ActFunctionBottomLayoutBindingImpl;
import com.cylevia.aijiati.databinding.ActFunctionLayoutBindingImpl;
import com.cylevia.aijiati.databinding.ActScanLoginConfirmBindingImpl;
import com.cylevia.aijiati.databinding.ActivityFunctionActivityBindingImpl;
import com.cylevia.aijiati.databinding.ActivityHomeBindingImpl;
import com.cylevia.aijiati.databinding.ActivityRegiesterBindingImpl;
import com.cylevia.aijiati.databinding.ActivtyRegiesterInfoBindingImpl;
import com.cylevia.aijiati.databinding.CommonFragmentLayoutBindingImpl;
import com.cylevia.aijiati.databinding.FragmentHomeBindingImpl;
import com.cylevia.aijiati.databinding.LayoutActInformanageBindingImpl;
import com.cylevia.aijiati.databinding.LayoutActSignatureBindingImpl;
import com.cylevia.aijiati.databinding.LayoutActUrlselectBindingImpl;
import com.cylevia.aijiati.databinding.LayoutAudioPlayerBindingImpl;
import com.cylevia.aijiati.databinding.LayoutCreateCompanySuccessBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The codes run densely from 1 to 17 to drive the switch below; 0 is left free because
   * SparseIntArray.get returns 0 for a missing key.
   */
  private static final int LAYOUT_ACTCOMPANYLOGIN = 1;

  private static final int LAYOUT_ACTCREATECOMPANY = 2;

  private static final int LAYOUT_ACTFRAMEPLAYER = 3;

  private static final int LAYOUT_ACTFUNCTIONBOTTOMLAYOUT = 4;

  private static final int LAYOUT_ACTFUNCTIONLAYOUT = 5;

  private static final int LAYOUT_ACTSCANLOGINCONFIRM = 6;

  private static final int LAYOUT_ACTIVITYFUNCTIONACTIVITY = 7;

  private static final int LAYOUT_ACTIVITYHOME = 8;

  private static final int LAYOUT_ACTIVITYREGIESTER = 9;

  private static final int LAYOUT_ACTIVTYREGIESTERINFO = 10;

  private static final int LAYOUT_COMMONFRAGMENTLAYOUT = 11;

  private static final int LAYOUT_FRAGMENTHOME = 12;

  private static final int LAYOUT_LAYOUTACTINFORMANAGE = 13;

  private static final int LAYOUT_LAYOUTACTSIGNATURE = 14;

  private static final int LAYOUT_LAYOUTACTURLSELECT = 15;

  private static final int LAYOUT_LAYOUTAUDIOPLAYER = 16;

  private static final int LAYOUT_LAYOUTCREATECOMPANYSUCCESS = 17;

  /**
   * Keys are R.layout resource ids and values are the private codes above, filled once in the
   * static block; its capacity of 17 equals the number of entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_company_login, LAYOUT_ACTCOMPANYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_create_company, LAYOUT_ACTCREATECOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_frame_player, LAYOUT_ACTFRAMEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_function_bottom_layout, LAYOUT_ACTFUNCTIONBOTTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_function_layout, LAYOUT_ACTFUNCTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_scan_login_confirm, LAYOUT_ACTSCANLOGINCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_function_activity, LAYOUT_ACTIVITYFUNCTIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_regiester, LAYOUT_ACTIVITYREGIESTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activty_regiester_info, LAYOUT_ACTIVTYREGIESTERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_fragment_layout, LAYOUT_COMMONFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_act_informanage, LAYOUT_LAYOUTACTINFORMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_act_signature, LAYOUT_LAYOUTACTSIGNATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_act_urlselect, LAYOUT_LAYOUTACTURLSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_audio_player, LAYOUT_LAYOUTAUDIOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_create_company_success, LAYOUT_LAYOUTCREATECOMPANYSUCCESS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_home looks up to 8, the tag must equal "layout/activity_home_0",
    // and an ActivityHomeBindingImpl is returned; a layout id not in the table gives 0 and falls
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails here with a RuntimeException, before any case
      // is tried.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTCOMPANYLOGIN: {
          // equals is called on the constant, so a tag that is not a matching String fails the
          // comparison and reaches the IllegalArgumentException below. Every other case follows
          // the same pattern.
          if("layout/act_company_login_0".equals(tag)) {
            return new ActCompanyLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_company_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTCREATECOMPANY: {
          if("layout/act_create_company_0".equals(tag)) {
            return new ActCreateCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_create_company is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTFRAMEPLAYER: {
          if("layout/act_frame_player_0".equals(tag)) {
            return new ActFramePlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_frame_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTFUNCTIONBOTTOMLAYOUT: {
          if("layout/act_function_bottom_layout_0".equals(tag)) {
            return new ActFunctionBottomLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_function_bottom_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTFUNCTIONLAYOUT: {
          if("layout/act_function_layout_0".equals(tag)) {
            return new ActFunctionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_function_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSCANLOGINCONFIRM: {
          if("layout/act_scan_login_confirm_0".equals(tag)) {
            return new ActScanLoginConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_scan_login_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFUNCTIONACTIVITY: {
          if("layout/activity_function_activity_0".equals(tag)) {
            return new ActivityFunctionActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_function_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGIESTER: {
          if("layout/activity_regiester_0".equals(tag)) {
            return new ActivityRegiesterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_regiester is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVTYREGIESTERINFO: {
          if("layout/activty_regiester_info_0".equals(tag)) {
            return new ActivtyRegiesterInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activty_regiester_info is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONFRAGMENTLAYOUT: {
          if("layout/common_fragment_layout_0".equals(tag)) {
            return new CommonFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTACTINFORMANAGE: {
          if("layout/layout_act_informanage_0".equals(tag)) {
            return new LayoutActInformanageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_act_informanage is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTACTSIGNATURE: {
          if("layout/layout_act_signature_0".equals(tag)) {
            return new LayoutActSignatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_act_signature is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTACTURLSELECT: {
          if("layout/layout_act_urlselect_0".equals(tag)) {
            return new LayoutActUrlselectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_act_urlselect is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAUDIOPLAYER: {
          if("layout/layout_audio_player_0".equals(tag)) {
            return new LayoutAudioPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_audio_player is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCREATECOMPANYSUCCESS: {
          if("layout/layout_create_company_success_0".equals(tag)) {
            return new LayoutCreateCompanySuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_create_company_success is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the table, since each of the 17 codes has a case
    // that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked; no case here builds a binding from
    // several roots, so the result is null either way.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without a lookup, and so does an unknown tag below, matching the
    // 0-for-missing convention of the layout table. For example, "layout/fragment_home_0" returns
    // R.layout.fragment_home.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 and 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the base adapters mapper as the single dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder, its static block runs on the first access to sKeys, so this table is built
   * only when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "act");
    }
  }

  /**
   * Keys must equal the tag strings tested in getDataBinder, including the _0 suffix. A new layout
   * needs entries in both tables and a new case. This table is also built only on first use.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/act_company_login_0", R.layout.act_company_login);
      sKeys.put("layout/act_create_company_0", R.layout.act_create_company);
      sKeys.put("layout/act_frame_player_0", R.layout.act_frame_player);
      sKeys.put("layout/act_function_bottom_layout_0", R.layout.act_function_bottom_layout);
      sKeys.put("layout/act_function_layout_0", R.layout.act_function_layout);
      sKeys.put("layout/act_scan_login_confirm_0", R.layout.act_scan_login_confirm);
      sKeys.put("layout/activity_function_activity_0", R.layout.activity_function_activity);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_regiester_0", R.layout.activity_regiester);
      sKeys.put("layout/activty_regiester_info_0", R.layout.activty_regiester_info);
      sKeys.put("layout/common_fragment_layout_0", R.layout.common_fragment_layout);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/layout_act_informanage_0", R.layout.layout_act_informanage);
      sKeys.put("layout/layout_act_signature_0", R.layout.layout_act_signature);
      sKeys.put("layout/layout_act_urlselect_0", R.layout.layout_act_urlselect);
      sKeys.put("layout/layout_audio_player_0", R.layout.layout_audio_player);
      sKeys.put("layout/layout_create_company_success_0", R.layout.layout_create_company_success);
    }
  }
}
