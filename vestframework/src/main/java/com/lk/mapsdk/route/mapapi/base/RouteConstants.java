/*
 * Gathers the fixed values used in route planning: an enum of road classes with int codes, an enum
 * of routing tactics with string tokens, string constants for maneuver types, turn modifiers and
 * lane indications, and an enum of result status codes. The two valued enums expose their code
 * through both a public final field and a getter. None of these members holds state or logic
 * beyond those constructor-set values.
 */
package com.lk.mapsdk.route.mapapi.base;

/**
 * 路径规划参数
 */
public final class RouteConstants {

  /**
   * Codes run 1 to 13 in declaration order, so each value equals ordinal() + 1: ROUTE_TYPE_HIGHWAY
   * is 1 and ROUTE_TYPE_VILLAGE_WAY is 13. Inserting a constant mid-list keeps the explicit values
   * but shifts the ordinals.
   */
  public enum RouteType {
    /**
     * 高速
     */
    ROUTE_TYPE_HIGHWAY(1),
    /**
     * 国道
     */
    ROUTE_TYPE_NATIONAL_WAY(2),
    /**
     * 快速路
     */
    ROUTE_TYPE_EXPRESS_WAY(3),
    /**
     * 省道
     */
    ROUTE_TYPE_PROVINCE_WAY(4),
    /**
     * 主干道
     */
    ROUTE_TYPE_ARTERIAL_WAY(5),
    /**
     * 次干道
     */
    ROUTE_TYPE_MINOR_WAY(6),
    /**
     * 普通道路
     */
    ROUTE_TYPE_ORDINARY_WAY(7),
    /**
     * 连接道路
     */
    ROUTE_TYPE_ACCESS_WAY(8),
    /**
     * 街区道路
     */
    ROUTE_TYPE_LOCAL_WAY(9),
    /**
     * 步行路
     */
    ROUTE_TYPE_WALK_WAY(10),
    /**
     * 县道
     */
    ROUTE_TYPE_COUNTY_WAY(11),
    /**
     * 乡镇道路
     */
    ROUTE_TYPE_WOWNSHIP_WAY(12),
    /**
     * 村道
     */
    ROUTE_TYPE_VILLAGE_WAY(13);
    public final int value;

    RouteType(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
  }

  /**
   * Each tactic carries a lowercase token with no separators; for example,
   * ROUTE_TACTICS_NO_HIGHWAY gives "nohighway" and ROUTE_TACTICS_FUEL_SAVING gives "fuelsaving".
   */
  public enum RouteTactics {
    /**
     * 最快
     */
    ROUTE_TACTICS_FASTEST("fastest"),
    /**
     * 最短
     */
    ROUTE_TACTICS_SHORTEST("shortest"),
    /**
     * 高速优先
     */
    ROUTE_TACTICS_HIGHWAY("highway"),
    /**
     * 不走高速
     */
    ROUTE_TACTICS_NO_HIGHWAY("nohighway"),
    /**
     * 节能
     */
    ROUTE_TACTICS_FUEL_SAVING("fuelsaving");

    public final String value;

    RouteTactics(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }


  /**
   * Several maneuver names contain spaces, such as "new name", "on ramp" and "end of road", so
   * comparisons need the exact spaced text, not an underscore form.
   */
  public static final String MANEUVER_TYPE_TURN = "turn";
  public static final String MANEUVER_TYPE_NEW_NAME = "new name";
  public static final String MANEUVER_TYPE_DEPART = "depart";
  public static final String MANEUVER_TYPE_ARRIVE = "arrive";
  public static final String MANEUVER_TYPE_MERGE = "merge";
  public static final String MANEUVER_TYPE_ON_RAMP = "on ramp";
  public static final String MANEUVER_TYPE_OFF_RAMP = "off ramp";
  public static final String MANEUVER_TYPE_FORK = "fork";
  public static final String MANEUVER_TYPE_END_OF_ROAD = "end of road";
  public static final String MANEUVER_TYPE_CONTINUE = "continue";
  public static final String MANEUVER_TYPE_ROUND_ABOUT = "roundabout";
  public static final String MANEUVER_TYPE_ROTARY = "rotary";
  public static final String MANEUVER_TYPE_ROUND_ABOUT_TURN = "roundabout turn";
  public static final String MANEUVER_TYPE_NOTIFICATION = "notification";

  /**
   * The straight, left and right modifier strings equal the three lane indication strings below,
   * so a bare string value does not show which group it came from.
   */
  public static final String MODIFIER_TYPE_U_TURN = "uturn";
  public static final String MODIFIER_TYPE_SHARP_RIGHT = "sharp right";
  public static final String MODIFIER_TYPE_RIGHT = "right";
  public static final String MODIFIER_TYPE_SLIGHT_RIGHT = "slight right";
  public static final String MODIFIER_TYPE_STRAIGHT = "straight";
  public static final String MODIFIER_TYPE_SLIGHT_LEFT = "slight left";
  public static final String MODIFIER_TYPE_LEFT = "left";
  public static final String MODIFIER_TYPE_SHARP_LEFT = "sharp left";

  public static final String LANE_INDICATION_STRAIGHT = "straight";
  public static final String LANE_INDICATION_LEFT = "left";
  public static final String LANE_INDICATION_RIGHT = "right";


  /**
   * No explicit codes are set here; a status is identified only by its name and ordinal, and
   * reordering the list changes every later ordinal.
   */
  public enum RoutePlanStatusCode {
    /**
     * 查询结果、服务正常
     */
    ROUTE_PLAN_STATUS_CODE_SUCCESS,
    /**
     * 没有找到检索结果
     */
    ROUTE_PLAN_STATUS_CODE_RESULT_NOT_FOUND,
    /**
     * SDK内部错误
     */
    ROUTE_PLAN_STATUS_CODE_SDK_INNER_ERROR,
    /**
     * 请求超时或网络错误
     */
    ROUTE_PLAN_STATUS_CODE_NETWORK_ERROR,
    /**
     * 服务端内部错误
     */
    ROUTE_PLAN_STATUS_CODE_SERVER_INTERNAL_ERROR,
    /**
     * 检索条件错误
     */
    ROUTE_PLAN_STATUS_CODE_SEARCH_OPTION_ERROR,
    /**
     * 请求参数非法
     */
    ROUTE_PLAN_STATUS_CODE_REQUEST_ERROR,
    /**
     * mcode未配置
     */
    ROUTE_PLAN_STATUS_CODE_NO_MCODE,
    /**
     * AK不存在
     */
    ROUTE_PLAN_STATUS_CODE_NOT_EXIST_AK,
    /**
     * AK失效
     */
    ROUTE_PLAN_STATUS_CODE_AK_FAILURE,
    /**
     * AK不可用
     */
    ROUTE_PLAN_STATUS_CODE_AK_CANT_USE,
    /**
     * AK类型错误
     */
    ROUTE_PLAN_STATUS_CODE_AK_TYPE_FAILD,
    /**
     * 服务不可用
     */
    ROUTE_PLAN_STATUS_CODE_AK_SERVER_UNUSABLE,
    /**
     * 访问流量超出限额
     */
    ROUTE_PLAN_STATUS_CODE_OVER_PAGE_VIEW,
    /**
     * 超过QPS限制
     */
    ROUTE_PLAN_STATUS_CODE_QPS_LIMIT
  }
}
