/*
 * Holds one point of interest returned by a search: its id, coordinates, administrative names and
 * ids, address text, categories and view bounds, as public fields with plain getters and setters.
 * It is Parcelable so it can be written into an Android Parcel, and AlongSearchResult writes a
 * list of these with writeTypedList and rebuilds them through CREATOR. writeToParcel and the
 * Parcel constructor handle the same 25 fields in the same order, because the parcel carries no
 * field names and values are matched by position alone.
 */
package com.lk.mapsdk.search.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.mapapi.model.LatLngBounds;

import java.util.List;

/*
 * 该类负责绑定POI相关信息
 */
public final class PoiInfo implements Parcelable {

    // POI的唯一id
    public String uid;
    // poi的坐标点
    public LatLng coordinate;
    // poi所在的aoi多边形边界
    public List<LatLng> aoiBoundaryCoordinate;
    // poi名称
    public String name;
    // poi的置信度
    public double confidence;
    // poi距中心点距离
    public double distance;
    // 地址匹配精度信息accuracy
    public String accuracy;
    // 国家名
    public String countryName;
    // 国家编码
    public String countryId;
    // 省份名
    public String provinceName;
    // 省份id
    public String provinceId;
    // 城市名
    public String cityName;
    // 城市id
    public String cityId;
    // 区县名
    public String countyName;
    // 区县id
    public String countyId;
    // 镇名
    public String townName;
    // 村名
    public String villageName;
    // 道路名
    public String street;
    // 地址描述（中文）
    public String address;
    // 唯一地址描述（中英文）
    public String label;
    // 地址的邮政编码
    public String postalcode;
    // 地址所属类别（中文）
    public List<String> categories;
    // 返回对象的最佳视野
    public LatLngBounds bounds;
    // 中心点
    public LatLng center;
    // 道路吸附点
    public LatLng routePoint;

    /**
     * Leaves every field at its Java default, with references null and confidence and distance
     * 0.0, for callers to fill through the setters or the public fields.
     */
    public PoiInfo() {

    }

    /**
     * 获取poi数据accuracy信息。
     *
     * @return accuracy信息
     */
    public String getAccuracy() {
        return accuracy;
    }

    /**
     * 获取地址描述（中文）。
     *
     * @return 地址描述（中文）
     */
    public String getAddress() {
        return address;
    }

    /**
     * 获取poi所在的aoi多边形边界。
     *
     * @return aoi多边形边界
     */
    public List<LatLng> getAoiBoundaryCoordinate() {
        // Returns the stored list reference itself, so changes a caller makes to it are seen by
        // this object and by any later parcelling.
        return aoiBoundaryCoordinate;
    }

    /**
     * 获取返回对象的最佳视野。
     *
     * @return 返回对象的最佳视野
     */
    public LatLngBounds getBounds() {
        return bounds;
    }

    /**
     * 获取地址所属类别（中文）。
     *
     * @return 地址所属类别（中文）
     */
    public List<String> getCategories() {
        // Like getAoiBoundaryCoordinate, this hands back the same list object held in categories.
        return categories;
    }

    /**
     * 获取道路吸附点。
     *
     * @return 道路吸附点
     */
    public LatLng getRoutePoint() {
        return routePoint;
    }

    /**
     * 获取中心点。
     *
     * @return 中心点
     */
    public LatLng getCenter() {
        return center;
    }

    /**
     * 获取城市Id。
     *
     * @return 城市Id
     */
    public String getCityId() {
        return cityId;
    }

    /**
     * 获取城市名称。
     *
     * @return 城市名称
     */
    public String getCityName() {
        return cityName;
    }

    /**
     * 获取poi数据的置信度。
     *
     * @return poi数据的置信度
     */
    public double getConfidence() {
        return confidence;
    }

    /**
     * 获取poi中心点坐标。
     *
     * @return poi中心点坐标
     */
    public LatLng getCoordinate() {
        // Paired with setCoordinates, which stores into this same coordinate field.
        return coordinate;
    }

    /**
     * 获取国家Id。
     *
     * @return 国家Id
     */
    public String getCountryId() {
        return countryId;
    }

    /**
     * 获取国家名称。
     *
     * @return 国家名称
     */
    public String getCountryName() {
        return countryName;
    }

    /**
     * 获取区县Id。
     *
     * @return 区县Id
     */
    public String getCountyId() {
        return countyId;
    }

    /**
     * 获取区县名称。
     *
     * @return 区县名称
     */
    public String getCountyName() {
        return countyName;
    }

    /**
     * 获取查询中心点到POI的直线距离。
     *
     * @return 查询中心点到POI的直线距离
     */
    public double getDistance() {
        // Returns the stored value unchanged, because this class computes no distance; 0.0 can
        // mean a real zero or a value never set.
        return distance;
    }

    /**
     * 获取唯一地址描述（中英文）。
     *
     * @return 唯一地址描述
     */
    public String getLabel() {
        return label;
    }

    /**
     * 获取poi名称。
     *
     * @return poi名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取地址的邮政编码。
     *
     * @return postalcode 地址的邮政编码
     */
    public String getPostalcode() {
        return postalcode;
    }

    /**
     * 获取省份Id。
     *
     * @return 省份Id
     */
    public String getProvinceId() {
        return provinceId;
    }

    /**
     * 获取省份名称。
     *
     * @return 省份名称
     */
    public String getProvinceName() {
        return provinceName;
    }

    /**
     * 获取道路名称。
     *
     * @return 道路名称
     */
    public String getStreet() {
        return street;
    }

    /**
     * 获取镇名称。
     *
     * @return 镇名称
     */
    public String getTownName() {
        return townName;
    }

    /**
     * 获取poi唯一id。
     *
     * @return poi唯一id
     */
    public String getUid() {
        return uid;
    }

    /**
     * 获取村落名称。
     *
     * @return 村落名称
     */
    public String getVillageName() {
        return villageName;
    }

    /**
     * 设置poi数据accuracy信息。
     *
     * @param accuracy poi数据accuracy信息
     */
    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * 设置地址描述（中文）。
     *
     * @param address 地址描述（中文）
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 设置poi所在的aoi多边形边界。
     *
     * @param aoiBoundaryCoordinate aoi多边形边界
     */
    public void setAoiBoundaryCoordinate(List<LatLng> aoiBoundaryCoordinate) {
        this.aoiBoundaryCoordinate = aoiBoundaryCoordinate;
    }

    /**
     * 设置返回对象的最佳视野。
     *
     * @param bounds 返回对象的最佳视野
     */
    public void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    /**
     * 设置地址所属类别（中文）。
     *
     * @param categories 地址所属类别（中文）
     */
    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    /**
     * 设置中心点。
     *
     * @param center 中心点
     */
    public void setCenter(LatLng center) {
        this.center = center;
    }

    /**
     * 设置道路吸附点。
     *
     * @param routePoint 道路吸附点
     */
    public void setRoutePoint(LatLng routePoint) {
        this.routePoint = routePoint;
    }

    /**
     * 设置城市Id。
     *
     * @param cityId 城市Id
     */
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * 设置城市名称。
     *
     * @param cityName 城市名称
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * 设置poi数据的置信度。
     *
     * @param confidence poi数据的置信度
     */
    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    /**
     * 设置poi中心点坐标。
     *
     * @param coordinate poi中心点坐标
     */
    public void setCoordinates(LatLng coordinate) {
        // Stores coordinate, the field that getCoordinate returns and that writeToParcel writes
        // second.
        this.coordinate = coordinate;
    }

    /**
     * 设置国家Id。
     *
     * @param countryId 国家Id
     */
    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    /**
     * 设置国家名称。
     *
     * @param countryName 国家名称
     */
    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * 设置区县Id。
     *
     * @param countyId 区县Id
     */
    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    /**
     * 设置区县名称。
     *
     * @param countyName 区县名称
     */
    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    /**
     * 设置查询中心点到POI的直线距离。
     *
     * @param distance 查询中心点到POI的直线距离
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * 设置唯一地址描述（中英文）。
     *
     * @param label 唯一地址描述（中英文）
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 设置poi名称。
     *
     * @param name poi名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置 地址的邮政编码。
     *
     * @param postalcode 地址的邮政编码
     */
    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    /**
     * 设置省份Id。
     *
     * @param provinceId 省份Id
     */
    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    /**
     * 设置省份名称。
     *
     * @param provinceName 省份名称
     */
    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * 设置道路名称。
     *
     * @param street 道路名称
     */
    public void setStreetName(String street) {
        // Stores into street, which getStreet returns; the setter and getter names differ but
        // share this field.
        this.street = street;
    }

    /**
     * 设置镇名称。
     *
     * @param townName 镇名称
     */
    public void setTownName(String townName) {
        this.townName = townName;
    }

    /**
     * 设置poi唯一id。
     *
     * @param uid poi唯一id
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 设置村落名称。
     *
     * @param villageName 村落名称
     */
    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    /**
     * Returns 0 to report no special contents, such as file descriptors, in the parcelled data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that PoiInfo(Parcel) reads back one for one. This order
     * differs from the declaration order: routePoint follows villageName, and bounds and center
     * come last. Adding, removing or moving a write without the matching read shifts every later
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString gives null back for it, so unset text fields
        // survive the round trip as null.
        dest.writeString(this.uid);
        // writeParcelable records the object's class name before its data, or a null marker, which
        // is why the read side passes a class loader.
        dest.writeParcelable(this.coordinate, flags);
        // writeTypedList writes a length and then each element without class names. A null list is
        // written with length -1, and createTypedArrayList turns that back into null.
        dest.writeTypedList(this.aoiBoundaryCoordinate);
        dest.writeString(this.name);
        // Both doubles are primitives and are therefore always written; an unset value goes out as
        // 0.0.
        dest.writeDouble(this.confidence);
        dest.writeDouble(this.distance);
        dest.writeString(this.accuracy);
        dest.writeString(this.countryName);
        dest.writeString(this.countryId);
        dest.writeString(this.provinceName);
        dest.writeString(this.provinceId);
        dest.writeString(this.cityName);
        dest.writeString(this.cityId);
        dest.writeString(this.countyName);
        dest.writeString(this.countyId);
        dest.writeString(this.townName);
        dest.writeString(this.villageName);
        // routePoint is written here, between villageName and street, and must be read at the same
        // position.
        dest.writeParcelable(this.routePoint, flags);
        dest.writeString(this.street);
        dest.writeString(this.address);
        dest.writeString(this.label);
        dest.writeString(this.postalcode);
        // A null categories list round-trips as null through writeStringList and
        // createStringArrayList.
        dest.writeStringList(this.categories);
        dest.writeParcelable(this.bounds, flags);
        dest.writeParcelable(this.center, flags);
    }

    /**
     * Rebuilds a PoiInfo by reading exactly what writeToParcel wrote, with matching read methods
     * in the same order; CREATOR calls it. For example, swapping the confidence and distance reads
     * would silently give each field the other's value, because both are doubles of the same size.
     */
    public PoiInfo(Parcel in) {
        this.uid = in.readString();
        // The LatLng class loader lets readParcelable resolve the class name written before the
        // data and find its CREATOR.
        this.coordinate = in.readParcelable(LatLng.class.getClassLoader());
        // Uses LatLng.CREATOR directly to match writeTypedList, which stored no class names.
        this.aoiBoundaryCoordinate = in.createTypedArrayList(LatLng.CREATOR);
        this.name = in.readString();
        this.confidence = in.readDouble();
        this.distance = in.readDouble();
        this.accuracy = in.readString();
        this.countryName = in.readString();
        this.countryId = in.readString();
        this.provinceName = in.readString();
        this.provinceId = in.readString();
        this.cityName = in.readString();
        this.cityId = in.readString();
        this.countyName = in.readString();
        this.countyId = in.readString();
        this.townName = in.readString();
        this.villageName = in.readString();
        // Read between villageName and street to match where writeToParcel placed routePoint.
        this.routePoint = in.readParcelable(LatLng.class.getClassLoader());
        this.street = in.readString();
        this.address = in.readString();
        this.label = in.readString();
        this.postalcode = in.readString();
        this.categories = in.createStringArrayList();
        // bounds is a LatLngBounds, so that class's loader is passed, and center follows as the
        // final field.
        this.bounds = in.readParcelable(LatLngBounds.class.getClassLoader());
        this.center = in.readParcelable(LatLng.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract; AlongSearchResult passes it to createTypedArrayList to
     * rebuild each PoiInfo in its list.
     */
    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel source) {
            return new PoiInfo(source);
        }

        @Override
        public PoiInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length for the framework to fill.
            return new PoiInfo[size];
        }
    };
}
