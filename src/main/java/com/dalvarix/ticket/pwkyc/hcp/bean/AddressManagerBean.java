package com.dalvarix.ticket.pwkyc.hcp.bean;

import java.io.Serializable;

import unnamed.DisplayInfoProvider;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

@Metadata(d1 = {"\0&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\b\n\u0002\u0010\b\n\u0002\b\u0012\n\u0002\u0010\u000b\n\u0002\b\u001c\u0018\u00002\u00020\u00012\u00020\u0002B\u0017\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0006J\b\u0010:\u001a\u00020\u0004H\u0016J\b\u0010;\u001a\u00020\u0004H\u0016R\u001c\u0010\u0007\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\t\"\u0004\b\n\u0010\u000bR\u001a\u0010\f\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000e\u0010\u000f\"\u0004\b\u0010\u0010\u0011R\u001c\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\t\"\u0004\b\u0013\u0010\u000bR\u001a\u0010\u0014\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0015\u0010\u000f\"\u0004\b\u0016\u0010\u0011R\u001c\u0010\u0005\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\t\"\u0004\b\u0018\u0010\u000bR\u001a\u0010\u0019\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\t\"\u0004\b\u001b\u0010\u000bR\u001a\u0010\u001c\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001d\u0010\u000f\"\u0004\b\u001e\u0010\u0011R\u001a\u0010\u001f\u001a\u00020 X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001f\u0010!\"\u0004\b\"\u0010#R\u001a\u0010$\u001a\u00020 X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b$\u0010!\"\u0004\b%\u0010#R\u001a\u0010&\u001a\u00020 X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b&\u0010!\"\u0004\b'\u0010#R\u001a\u0010(\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b)\u0010\t\"\u0004\b*\u0010\u000bR\u001c\u0010+\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b,\u0010\t\"\u0004\b-\u0010\u000bR\u001c\u0010.\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b/\u0010\t\"\u0004\b0\u0010\u000bR\u001a\u00101\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b2\u0010\u000f\"\u0004\b3\u0010\u0011R\u001c\u00104\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b5\u0010\t\"\u0004\b6\u0010\u000bR\u001c\u00107\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b8\u0010\t\"\u0004\b9\u0010\u000b\u00a8\u0006<"}, d2 = {"Lcom/dalvarix/ticket/pwkyc/hcp/bean/AddressManagerBean;",
        "Lcom/dalvarix/ticket/pwkyc/hcp/utils/ContactItemInterface;", "Ljava/io/Serializable;", "city", "", "code",
        "(Ljava/lang/String;Ljava/lang/String;)V", "address", "getAddress", "()Ljava/lang/String;", "setAddress",
        "(Ljava/lang/String;)V", "airQuality", "", "getAirQuality", "()I", "setAirQuality", "(I)V", "getCity",
        "setCity", "cityId", "getCityId", "setCityId", "getCode", "setCode", "district", "getDistrict", "setDistrict",
        "iconId", "getIconId", "setIconId", "isCurrentShow", "", "()Z", "setCurrentShow", "(Z)V", "isDefault",
        "setDefault", "isLocation", "setLocation", "pinyin", "getPinyin", "setPinyin", "province", "getProvince",
        "setProvince", "tem", "getTem", "setTem", "type", "getType", "setType", "weatherRange", "getWeatherRange",
        "setWeatherRange", "weatherStatus", "getWeatherStatus", "setWeatherStatus", "getDisplayInfo", "getItemForIndex",
        "app_xiaomisddRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class AddressManagerBean implements DisplayInfoProvider, java.io.Serializable {
    @Nullable()
    public java.lang.String address;
    public int airQuality;
    @Nullable()
    public java.lang.String city;
    public int cityId;
    @Nullable()
    public java.lang.String code;
    @NotNull()
    public java.lang.String district;
    public int iconId;
    public boolean isCurrentShow;
    public boolean isDefault;
    public boolean isLocation;
    @NotNull()
    public java.lang.String pinyin;
    @Nullable()
    public java.lang.String province;
    @Nullable()
    public java.lang.String tem;
    public int type;
    @Nullable()
    public java.lang.String weatherRange;
    @Nullable()
    public java.lang.String weatherStatus;
    
    public AddressManagerBean(@NotNull()
    java.lang.String city, @NotNull()
    java.lang.String code) {
        super();
        province = "";
        this.city = "";
        district = "";
        this.code = "";
        weatherRange = "";
        tem = "";
        weatherStatus = "";
        pinyin = "";
        this.city = city;
        this.code = code;
    }
    
    @Nullable()
    public final java.lang.String getAddress() {
        return address;
    }
    
    public final void setAddress(@Nullable()
    java.lang.String address) {
        this.address = address;
    }
    
    public final int getAirQuality() {
        return airQuality;
    }
    
    public final void setAirQuality(int airQuality) {
        this.airQuality = airQuality;
    }
    
    @Nullable()
    public final java.lang.String getCity() {
        return city;
    }
    
    public final void setCity(@Nullable()
    java.lang.String city) {
        this.city = city;
    }
    
    public final int getCityId() {
        return cityId;
    }
    
    public final void setCityId(int cityId) {
        this.cityId = cityId;
    }
    
    @Nullable()
    public final java.lang.String getCode() {
        return code;
    }
    
    public final void setCode(@Nullable()
    java.lang.String code) {
        this.code = code;
    }
    
    @NotNull()
    public final java.lang.String getDistrict() {
        return district;
    }
    
    public final void setDistrict(@NotNull()
    java.lang.String district) {
        this.district = district;
    }
    
    public final int getIconId() {
        return iconId;
    }
    
    public final void setIconId(int iconId) {
        this.iconId = iconId;
    }
    
    @NotNull()
    public final java.lang.String getPinyin() {
        return pinyin;
    }
    
    public final void setPinyin(@NotNull()
    java.lang.String pinyin) {
        this.pinyin = pinyin;
    }
    
    @Nullable()
    public final java.lang.String getProvince() {
        return province;
    }
    
    public final void setProvince(@Nullable()
    java.lang.String province) {
        this.province = province;
    }
    
    @Nullable()
    public final java.lang.String getTem() {
        return tem;
    }
    
    public final void setTem(@Nullable()
    java.lang.String tem) {
        this.tem = tem;
    }
    
    public final int getType() {
        return type;
    }
    
    public final void setType(int type) {
        this.type = type;
    }
    
    @Nullable()
    public final java.lang.String getWeatherRange() {
        return weatherRange;
    }
    
    public final void setWeatherRange(@Nullable()
    java.lang.String weatherRange) {
        this.weatherRange = weatherRange;
    }
    
    @Nullable()
    public final java.lang.String getWeatherStatus() {
        return weatherStatus;
    }
    
    public final void setWeatherStatus(@Nullable()
    java.lang.String weatherStatus) {
        this.weatherStatus = weatherStatus;
    }
    
    public final boolean isCurrentShow() {
        return isCurrentShow;
    }
    
    public final void setCurrentShow(boolean isCurrentShow) {
        this.isCurrentShow = isCurrentShow;
    }
    
    public final boolean isDefault() {
        return isDefault;
    }
    
    public final void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
    
    public final boolean isLocation() {
        return isLocation;
    }
    
    public final void setLocation(boolean isLocation) {
        this.isLocation = isLocation;
    }
    
    @java.lang.Override()
    @NotNull()
    public java.lang.String getItemForIndex() {
        return pinyin;
    }
    
    @java.lang.Override()
    @NotNull()
    public java.lang.String getDisplayInfo() {
        return String.valueOf(city);
    }
}
