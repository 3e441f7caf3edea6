package com.dalvorix.starcomic;

public final class R {
  private R() {}
  
  public static final class color {
    public static int black = 2131034145;
    
    public static int colorPrimary = 2131034169;
    
    public static int purple_200 = 2131034920;
    
    public static int purple_500 = 2131034921;
    
    public static int purple_700 = 2131034922;
    
    public static int teal_200 = 2131034979;
    
    public static int teal_700 = 2131034980;
    
    public static int white = 2131034984;
    
    private color() {}
  }
  
  public static final class drawable {
    public static int bg_splash = 2131165305;
    
    public static int ic_ad_show = 2131165319;
    
    public static int ic_arrow_back = 2131165320;
    
    public static int ic_auto_page = 2131165322;
    
    public static int ic_back = 2131165323;
    
    public static int ic_back_black = 2131165324;
    
    public static int ic_book_follow_empty = 2131165325;
    
    public static int ic_book_like_normal = 2131165326;
    
    public static int ic_book_like_selected = 2131165327;
    
    public static int ic_book_list_more = 2131165328;
    
    public static int ic_book_view = 2131165329;
    
    public static int ic_book_vip = 2131165330;
    
    public static int ic_chapter_list = 2131165337;
    
    public static int ic_clear = 2131165339;
    
    public static int ic_feedback = 2131165344;
    
    public static int ic_follow_normal = 2131165345;
    
    public static int ic_follow_selected = 2131165346;
    
    public static int ic_guess_you_like = 2131165347;
    
    public static int ic_hand = 2131165348;
    
    public static int ic_launcher = 2131165351;
    
    public static int ic_more = 2131165355;
    
    public static int ic_peach_heart = 2131165360;
    
    public static int ic_privacy_zone = 2131165361;
    
    public static int ic_read_aloud = 2131165362;
    
    public static int ic_settings = 2131165364;
    
    public static int ic_splash_logo = 2131165365;
    
    public static int ic_star_light = 2131165366;
    
    public static int ic_star_normal = 2131165367;
    
    public static int ic_version = 2131165368;
    
    public static int selector_tab_book_shelf = 2131165675;
    
    public static int selector_tab_class = 2131165676;
    
    public static int selector_tab_home = 2131165677;
    
    public static int selector_tab_mine = 2131165678;
    
    public static int shape_book_list_more_activity = 2131165679;
    
    public static int shape_class_split_line = 2131165680;
    
    public static int shape_mall_button = 2131165681;
    
    public static int shape_mall_button2 = 2131165682;
    
    public static int shape_mall_button3 = 2131165683;
    
    public static int shape_mall_button4 = 2131165684;
    
    public static int shape_mine_title_bar = 2131165685;
    
    public static int tab_book_shelf_normal = 2131165686;
    
    public static int tab_book_shelf_selected = 2131165687;
    
    public static int tab_class_normal = 2131165688;
    
    public static int tab_class_selected = 2131165689;
    
    public static int tab_home_normal = 2131165690;
    
    public static int tab_home_selected = 2131165691;
    
    public static int tab_mine_normal = 2131165692;
    
    public static int tab_mine_selected = 2131165693;
    
    private drawable() {}
  }
  
  public static final class id {
    public static int ad_show_count_title = 2131230794;
    
    public static int arrow_back = 2131230806;
    
    public static int avatar = 2131230813;
    
    public static int back = 2131230814;
    
    public static int book_category = 2131230824;
    
    public static int book_detail_card = 2131230825;
    
    public static int book_follow = 2131230826;
    
    public static int book_follow_ic = 2131230827;
    
    public static int book_like = 2131230828;
    
    public static int book_like_ic = 2131230829;
    
    public static int book_list = 2131230830;
    
    public static int book_list_more = 2131230831;
    
    public static int book_num = 2131230832;
    
    public static int card = 2131230843;
    
    public static int chapter_list = 2131230853;
    
    public static int chapter_more = 2131230854;
    
    public static int check_update = 2131230855;
    
    public static int class_category = 2131230861;
    
    public static int class_tab_card = 2131230862;
    
    public static int class_tab_title = 2131230863;
    
    public static int class_tabs = 2131230864;
    
    public static int clear_cache = 2131230865;
    
    public static int comic_list = 2131230872;
    
    public static int comment_list = 2131230873;
    
    public static int content = 2131230878;
    
    public static int feed_ad = 2131230942;
    
    public static int feed_back = 2131230943;
    
    public static int follow_empty_view = 2131230956;
    
    public static int follow_list = 2131230957;
    
    public static int guide_hand = 2131230978;
    
    public static int half_year_member_card = 2131230979;
    
    public static int img = 2131230994;
    
    public static int img_background = 2131230995;
    
    public static int intro = 2131231004;
    
    public static int like_num = 2131231604;
    
    public static int list_view = 2131231610;
    
    public static int main_banner = 2131231618;
    
    public static int main_bottom_navigation = 2131231619;
    
    public static int main_view_pager = 2131231620;
    
    public static int menu_book_shelf = 2131231646;
    
    public static int menu_class = 2131231647;
    
    public static int menu_home = 2131231648;
    
    public static int menu_mine = 2131231649;
    
    public static int mine_version_title = 2131231652;
    
    public static int more = 2131231662;
    
    public static int more_comment = 2131231663;
    
    public static int multi_book_list = 2131231688;
    
    public static int name = 2131231690;
    
    public static int next_page = 2131231701;
    
    public static int order = 2131231729;
    
    public static int privacy_zone_bar = 2131231748;
    
    public static int probation_member = 2131231749;
    
    public static int probation_member_btn = 2131231750;
    
    public static int probation_member_card = 2131231751;
    
    public static int pull_refresh = 2131231754;
    
    public static int read_aloud = 2131231782;
    
    public static int read_auto = 2131231783;
    
    public static int read_auto_title = 2131231784;
    
    public static int read_bar_bottom = 2131231785;
    
    public static int read_bar_top = 2131231786;
    
    public static int read_chapter_button = 2131231787;
    
    public static int read_next = 2131231788;
    
    public static int read_prev = 2131231789;
    
    public static int read_setting = 2131231790;
    
    public static int read_title = 2131231791;
    
    public static int read_view = 2131231792;
    
    public static int record_chapter_name = 2131231793;
    
    public static int record_title = 2131231794;
    
    public static int seek_bar = 2131231826;
    
    public static int star_1 = 2131231861;
    
    public static int star_2 = 2131231862;
    
    public static int star_3 = 2131231863;
    
    public static int star_4 = 2131231864;
    
    public static int star_5 = 2131231865;
    
    public static int time = 2131231909;
    
    public static int title = 2131231910;
    
    public static int title_bar = 2131231912;
    
    public static int title_content = 2131231913;
    
    public static int user_avatar = 2131231940;
    
    public static int user_nickname = 2131231941;
    
    public static int video = 2131231948;
    
    public static int view_num = 2131231950;
    
    public static int vip = 2131231960;
    
    public static int year_member_card = 2131231972;
    
    private id() {}
  }
  
  public static final class layout {
    public static int activity_book_detail = 2131427356;
    
    public static int activity_book_list_more = 2131427357;
    
    public static int activity_comic_read = 2131427358;
    
    public static int activity_main = 2131427359;
    
    public static int activity_mall = 2131427360;
    
    public static int activity_mall_ad = 2131427361;
    
    public static int activity_privacy_zone = 2131427362;
    
    public static int activity_splash = 2131427363;
    
    public static int dialog_chapter_list = 2131427381;
    
    public static int fragment_book_shelf = 2131427382;
    
    public static int fragment_class = 2131427383;
    
    public static int fragment_home = 2131427384;
    
    public static int fragment_mine = 2131427385;
    
    public static int include_book_detail_card = 2131427388;
    
    public static int item_book_category = 2131427389;
    
    public static int item_book_chapter = 2131427390;
    
    public static int item_book_grid = 2131427391;
    
    public static int item_book_grid_vip = 2131427392;
    
    public static int item_book_horizontal = 2131427393;
    
    public static int item_book_list = 2131427394;
    
    public static int item_book_more = 2131427395;
    
    public static int item_book_private_zone = 2131427396;
    
    public static int item_book_vertical = 2131427397;
    
    public static int item_class_tab = 2131427398;
    
    public static int item_comic_read = 2131427399;
    
    public static int item_comment = 2131427400;
    
    public static int item_dialog_book_chapter = 2131427401;
    
    private layout() {}
  }
  
  public static final class menu {
    public static int menu_bottom_navigation = 2131558400;
    
    private menu() {}
  }
  
  public static final class raw {
    public static int dialog = 2131689472;
    
    private raw() {}
  }
  
  public static final class string {
    public static int app_name = 2131755036;
    
    private string() {}
  }
  
  public static final class style {
    public static int Theme_StarComic = 2131821247;
    
    public static int navigation_tab_title_active = 2131821744;
    
    public static int navigation_tab_title_inactive = 2131821745;
    
    private style() {}
  }
  
  public static final class xml {
    public static int backup_rules = 2131951616;
    
    public static int data_extraction_rules = 2131951617;
    
    private xml() {}
  }
}
