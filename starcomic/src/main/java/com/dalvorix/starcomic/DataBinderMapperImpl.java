/*
 * Turns an inflated layout's root view into its generated binding object, and maps between layout
 * tag strings, layout resource ids and variable ids. The static block first turns each of 16
 * R.layout ids into a small internal index. getDataBinder then switches on that index, checks that
 * the root view's tag is the exact string for that layout, and builds the matching BindingImpl.
 * getLayoutId goes the other way, from tag string to R.layout id, through InnerLayoutIdLookup. Its
 * results use the same R.layout ids that INTERNAL_LAYOUT_ID_LOOKUP is keyed on.
 */
package com.dalvorix.starcomic;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.starcomic.databinding.ActivityBookDetailBindingImpl;
import com.dalvorix.starcomic.databinding.ActivityBookListMoreBindingImpl;
import com.dalvorix.starcomic.databinding.ActivityComicReadBindingImpl;
import com.dalvorix.starcomic.databinding.ActivityMainBindingImpl;
import com.dalvorix.starcomic.databinding.ActivityMallAdBindingImpl;
import com.dalvorix.starcomic.databinding.ActivityMallBindingImpl;
import com.dalvorix.starcomic.databinding.ActivityPrivacyZoneBindingImpl;
import com.dalvorix.starcomic.databinding.ActivitySplashBindingImpl;
import com.dalvorix.starcomic.databinding.DialogChapterListBindingImpl;
import com.dalvorix.starcomic.databinding.FragmentBookShelfBindingImpl;
import com.dalvorix.starcomic.databinding.FragmentClassBindingImpl;
import com.dalvorix.starcomic.databinding.FragmentHomeBindingImpl;
import com.dalvorix.starcomic.databinding.FragmentMineBindingImpl;
import com.dalvorix.starcomic.databinding.IncludeBookDetailCardBindingImpl;
import com.dalvorix.starcomic.databinding.ItemBookListBindingImpl;
import com.dalvorix.starcomic.databinding.ItemBookMoreBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so 0 means "not a layout of this mapper". That
   * is why the internal indexes start at 1. The capacity of 16 matches the 16 puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);
  
  /**
   * The internal index of each data-binding layout, which the static block stores and getDataBinder
   * switches on.
   */
  private static final int LAYOUT_ACTIVITYBOOKDETAIL = 1;
  
  private static final int LAYOUT_ACTIVITYBOOKLISTMORE = 2;
  
  private static final int LAYOUT_ACTIVITYCOMICREAD = 3;
  
  private static final int LAYOUT_ACTIVITYMAIN = 4;
  
  private static final int LAYOUT_ACTIVITYMALL = 5;
  
  private static final int LAYOUT_ACTIVITYMALLAD = 6;
  
  private static final int LAYOUT_ACTIVITYPRIVACYZONE = 7;
  
  private static final int LAYOUT_ACTIVITYSPLASH = 8;
  
  private static final int LAYOUT_DIALOGCHAPTERLIST = 9;
  
  private static final int LAYOUT_FRAGMENTBOOKSHELF = 10;
  
  private static final int LAYOUT_FRAGMENTCLASS = 11;
  
  private static final int LAYOUT_FRAGMENTHOME = 12;
  
  private static final int LAYOUT_FRAGMENTMINE = 13;
  
  private static final int LAYOUT_INCLUDEBOOKDETAILCARD = 14;
  
  private static final int LAYOUT_ITEMBOOKLIST = 15;
  
  /**
   * 16 is the highest index. A new layout needs a constant here, a put in the static block, a case
   * in getDataBinder and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ITEMBOOKMORE = 16;
  
  static {
    // The R.layout fields are plain static ints, not final, so they cannot be case labels. The
    // switch therefore works on these constant indexes instead. For example,
    // R.layout.activity_main (2131427359) is stored as 4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_detail, LAYOUT_ACTIVITYBOOKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_list_more, LAYOUT_ACTIVITYBOOKLISTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comic_read, LAYOUT_ACTIVITYCOMICREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mall, LAYOUT_ACTIVITYMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mall_ad, LAYOUT_ACTIVITYMALLAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_zone, LAYOUT_ACTIVITYPRIVACYZONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_chapter_list, LAYOUT_DIALOGCHAPTERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_shelf, LAYOUT_FRAGMENTBOOKSHELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_class, LAYOUT_FRAGMENTCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_book_detail_card, LAYOUT_INCLUDEBOOKDETAILCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_list, LAYOUT_ITEMBOOKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_more, LAYOUT_ITEMBOOKMORE);
  }
  
  /**
   * Returns null for any layoutId not in the lookup. For a known layout it either returns a new
   * binding or throws, so a layout/tag mismatch surfaces as an exception rather than a null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // R.layout.item_book_list gives 15. R.layout.item_comment is never put, so it gives 0, and the
    // method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The null-tag check runs only for known layouts; unknown ones return null before the tag is
      // read.
      Object tag = view.getTag();
      if (tag == null)
        throw new RuntimeException("view must have a tag"); 
      switch (localizedLayoutId) {
        // Reached only for an index with no case. With the puts above, every stored index from 1
        // to 16 has one.
        default:
          return null;
        case LAYOUT_ITEMBOOKMORE:
          // Calling equals on the literal means a null tag is handled above and a tag that is not
          // a String simply fails the match. For example, a view tagged "layout/item_book_list_0"
          // passed with R.layout.item_book_more throws, because each case accepts only its own
          // "_0" tag.
          if ("layout/item_book_more_0".equals(tag))
            return new ItemBookMoreBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for item_book_more is invalid. Received: " + tag);
        case LAYOUT_ITEMBOOKLIST:
          if ("layout/item_book_list_0".equals(tag))
            return new ItemBookListBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for item_book_list is invalid. Received: " + tag);
        case LAYOUT_INCLUDEBOOKDETAILCARD:
          if ("layout/include_book_detail_card_0".equals(tag))
            return new IncludeBookDetailCardBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for include_book_detail_card is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTMINE:
          if ("layout/fragment_mine_0".equals(tag))
            return new FragmentMineBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTHOME:
          if ("layout/fragment_home_0".equals(tag))
            return new FragmentHomeBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTCLASS:
          if ("layout/fragment_class_0".equals(tag))
            return new FragmentClassBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for fragment_class is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTBOOKSHELF:
          if ("layout/fragment_book_shelf_0".equals(tag))
            return new FragmentBookShelfBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for fragment_book_shelf is invalid. Received: " + tag);
        case LAYOUT_DIALOGCHAPTERLIST:
          if ("layout/dialog_chapter_list_0".equals(tag))
            return new DialogChapterListBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for dialog_chapter_list is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYSPLASH:
          if ("layout/activity_splash_0".equals(tag))
            return new ActivitySplashBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYPRIVACYZONE:
          if ("layout/activity_privacy_zone_0".equals(tag))
            return new ActivityPrivacyZoneBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_privacy_zone is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYMALLAD:
          if ("layout/activity_mall_ad_0".equals(tag))
            return new ActivityMallAdBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_mall_ad is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYMALL:
          if ("layout/activity_mall_0".equals(tag))
            return new ActivityMallBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_mall is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYMAIN:
          if ("layout/activity_main_0".equals(tag))
            return new ActivityMainBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYCOMICREAD:
          if ("layout/activity_comic_read_0".equals(tag))
            return new ActivityComicReadBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_comic_read is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYBOOKLISTMORE:
          if ("layout/activity_book_list_more_0".equals(tag))
            return new ActivityBookListMoreBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_book_list_more is invalid. Received: " + tag);
        // LAYOUT_ACTIVITYBOOKDETAIL falls out of the switch and is handled after it, so
        // activity_book_detail is checked below.
        case LAYOUT_ACTIVITYBOOKDETAIL:
          break;
      } 
      // Only index 1 reaches here, since every other case either returns or throws.
      if ("layout/activity_book_detail_0".equals(tag))
        return new ActivityBookDetailBindingImpl(component, view); 
      throw new IllegalArgumentException("The tag for activity_book_detail is invalid. Received: " + tag);
    } 
    return null;
  }
  
  /**
   * Every path returns null, so no binding is ever built from a view array. The only observable
   * effect is the RuntimeException when a known layout's first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup or any tag is read.
    if (views == null || views.length == 0)
      return null; 
    // Uses the same "0 means unknown" rule as the single-view overload.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0)
      return null; 
    if (views[0].getTag() == null)
      throw new RuntimeException("view must have a tag"); 
    return null;
  }
  
  @Override
  public int getLayoutId(String tag) {
    if (tag == null)
      return 0; 
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return (tmpVal == null) ? 0 : tmpVal.intValue();
  }
  
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  
  /**
   * A nested holder class: its table is built only when the class is first used, which here is the
   * first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);
    
    static {
      sKeys.put(0, "_all");
    }
  }
  
  /**
   * Also a lazily initialised holder, filled on the first getLayoutId call. Its keys are the same
   * "_0" tag strings getDataBinder compares against, and its values are the R.layout ids
   * INTERNAL_LAYOUT_ID_LOOKUP is keyed on, so each layout must appear in both tables.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);
    
    static {
      sKeys.put("layout/activity_book_detail_0", R.layout.activity_book_detail);
      sKeys.put("layout/activity_book_list_more_0", R.layout.activity_book_list_more);
      sKeys.put("layout/activity_comic_read_0", R.layout.activity_comic_read);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_mall_0", R.layout.activity_mall);
      sKeys.put("layout/activity_mall_ad_0", R.layout.activity_mall_ad);
      sKeys.put("layout/activity_privacy_zone_0", R.layout.activity_privacy_zone);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/dialog_chapter_list_0", R.layout.dialog_chapter_list);
      sKeys.put("layout/fragment_book_shelf_0", R.layout.fragment_book_shelf);
      sKeys.put("layout/fragment_class_0", R.layout.fragment_class);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/include_book_detail_card_0", R.layout.include_book_detail_card);
      sKeys.put("layout/item_book_list_0", R.layout.item_book_list);
      sKeys.put("layout/item_book_more_0", R.layout.item_book_more);
    }
  }
}
