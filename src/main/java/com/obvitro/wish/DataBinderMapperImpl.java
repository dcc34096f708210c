/*
 * Resolves data binding objects for fourteen fragment layouts and converts between layout resource
 * ids and the string tags on their root views. getDataBinder turns a layout resource id into a
 * small local index through INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag is the
 * expected "layout/<name>_0" string, and builds the matching binding class. getLayoutId goes the
 * other way, from a tag to a resource id, through InnerLayoutIdLookup. Both tables and the switch
 * must list the same layouts, or a layout will resolve in one direction but not the other.
 */
package com.obvitro.wish;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvitro.wish.databinding.FragmentActivitiesBindingImpl;
import com.obvitro.wish.databinding.FragmentBloodOxygenBindingImpl;
import com.obvitro.wish.databinding.FragmentBloodPressureBindingImpl;
import com.obvitro.wish.databinding.FragmentDetailHistoryBindingImpl;
import com.obvitro.wish.databinding.FragmentExploreBindingImpl;
import com.obvitro.wish.databinding.FragmentHealtReportBindingImpl;
import com.obvitro.wish.databinding.FragmentHealthBindingImpl;
import com.obvitro.wish.databinding.FragmentHomeBindingImpl;
import com.obvitro.wish.databinding.FragmentHospitalDetailBindingImpl;
import com.obvitro.wish.databinding.FragmentNearbyHospitalBindingImpl;
import com.obvitro.wish.databinding.FragmentNotificationBindingImpl;
import com.obvitro.wish.databinding.FragmentProfileBindingImpl;
import com.obvitro.wish.databinding.FragmentSmartReminderBindingImpl;
import com.obvitro.wish.databinding.FragmentStreesLevelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 14 and never use 0, because SparseIntArray.get returns 0 for a
   * missing key, and getDataBinder reads 0 as "not a layout this mapper knows".
   */
  private static final int LAYOUT_FRAGMENTACTIVITIES = 1;

  private static final int LAYOUT_FRAGMENTBLOODOXYGEN = 2;

  private static final int LAYOUT_FRAGMENTBLOODPRESSURE = 3;

  private static final int LAYOUT_FRAGMENTDETAILHISTORY = 4;

  private static final int LAYOUT_FRAGMENTEXPLORE = 5;

  private static final int LAYOUT_FRAGMENTHEALTREPORT = 6;

  private static final int LAYOUT_FRAGMENTHEALTH = 7;

  private static final int LAYOUT_FRAGMENTHOME = 8;

  private static final int LAYOUT_FRAGMENTHOSPITALDETAIL = 9;

  private static final int LAYOUT_FRAGMENTNEARBYHOSPITAL = 10;

  private static final int LAYOUT_FRAGMENTNOTIFICATION = 11;

  private static final int LAYOUT_FRAGMENTPROFILE = 12;

  private static final int LAYOUT_FRAGMENTSMARTREMINDER = 13;

  private static final int LAYOUT_FRAGMENTSTREESLEVEL = 14;

  /**
   * Maps R.layout resource ids to the local indices above. The capacity of 14 equals the number of
   * entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // A layout added here also needs a case in the getDataBinder switch and a tag entry in
    // InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activities, LAYOUT_FRAGMENTACTIVITIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blood_oxygen, LAYOUT_FRAGMENTBLOODOXYGEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blood_pressure, LAYOUT_FRAGMENTBLOODPRESSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_history, LAYOUT_FRAGMENTDETAILHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_explore, LAYOUT_FRAGMENTEXPLORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_healt_report, LAYOUT_FRAGMENTHEALTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_health, LAYOUT_FRAGMENTHEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hospital_detail, LAYOUT_FRAGMENTHOSPITALDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nearby_hospital, LAYOUT_FRAGMENTNEARBYHOSPITAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_smart_reminder, LAYOUT_FRAGMENTSMARTREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_strees_level, LAYOUT_FRAGMENTSTREESLEVEL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0, skips the whole block and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view's tag is examined. A missing tag fails with RuntimeException instead of
      // returning null, so a known layout without a tag is an error, not a miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the expected literal, so a tag that is not a String, or names
      // another layout, reaches the IllegalArgumentException. For example, R.layout.fragment_home
      // maps to 8, selects LAYOUT_FRAGMENTHOME, and a tag of "layout/fragment_home_0" yields a
      // FragmentHomeBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTACTIVITIES: {
          if ("layout/fragment_activities_0".equals(tag)) {
            return new FragmentActivitiesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activities is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLOODOXYGEN: {
          if ("layout/fragment_blood_oxygen_0".equals(tag)) {
            return new FragmentBloodOxygenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blood_oxygen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLOODPRESSURE: {
          if ("layout/fragment_blood_pressure_0".equals(tag)) {
            return new FragmentBloodPressureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blood_pressure is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILHISTORY: {
          if ("layout/fragment_detail_history_0".equals(tag)) {
            return new FragmentDetailHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXPLORE: {
          if ("layout/fragment_explore_0".equals(tag)) {
            return new FragmentExploreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_explore is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEALTREPORT: {
          if ("layout/fragment_healt_report_0".equals(tag)) {
            return new FragmentHealtReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_healt_report is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEALTH: {
          if ("layout/fragment_health_0".equals(tag)) {
            return new FragmentHealthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_health is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOSPITALDETAIL: {
          if ("layout/fragment_hospital_detail_0".equals(tag)) {
            return new FragmentHospitalDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hospital_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEARBYHOSPITAL: {
          if ("layout/fragment_nearby_hospital_0".equals(tag)) {
            return new FragmentNearbyHospitalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nearby_hospital is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATION: {
          if ("layout/fragment_notification_0".equals(tag)) {
            return new FragmentNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMARTREMINDER: {
          if ("layout/fragment_smart_reminder_0".equals(tag)) {
            return new FragmentSmartReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_smart_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTREESLEVEL: {
          if ("layout/fragment_strees_level_0".equals(tag)) {
            return new FragmentStreesLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_strees_level is invalid. Received: " + tag);
        }
      }
    }
    // The switch has a case for each of the indices 1 to 14, so only layout ids missing from the
    // lookup arrive here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup takes place.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout this only requires the first view to carry a tag and throws when it is
    // missing. Every path through this method, known layout or not, ends by returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // A null tag returns 0, the same result as a tag absent from the table.
    if (tag == null) {
      return 0;
    }
    // Checking for null before unboxing keeps an unknown tag from throwing a NullPointerException
    // and returns 0 instead.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, mapped to "_all", so SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a new one-element list on each call, holding a fresh instance of the base adapters
    // library's mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table in a nested class, so the table is only built the first time sKeys
   * is accessed.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverse table of INTERNAL_LAYOUT_ID_LOOKUP, keyed by root view tag. Its 14 entries match the
   * tags tested in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/fragment_activities_0", R.layout.fragment_activities);
      sKeys.put("layout/fragment_blood_oxygen_0", R.layout.fragment_blood_oxygen);
      sKeys.put("layout/fragment_blood_pressure_0", R.layout.fragment_blood_pressure);
      sKeys.put("layout/fragment_detail_history_0", R.layout.fragment_detail_history);
      sKeys.put("layout/fragment_explore_0", R.layout.fragment_explore);
      sKeys.put("layout/fragment_healt_report_0", R.layout.fragment_healt_report);
      sKeys.put("layout/fragment_health_0", R.layout.fragment_health);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_hospital_detail_0", R.layout.fragment_hospital_detail);
      sKeys.put("layout/fragment_nearby_hospital_0", R.layout.fragment_nearby_hospital);
      sKeys.put("layout/fragment_notification_0", R.layout.fragment_notification);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_smart_reminder_0", R.layout.fragment_smart_reminder);
      sKeys.put("layout/fragment_strees_level_0", R.layout.fragment_strees_level);
    }
  }
}
