/*
 * Serves province, city and area address data for selection screens, plus a saved history list
 * read from MMKV under "city_manager". loadProvinces is the only path to the address tree: it uses
 * the CacheStore copy when present, else reads the bundled JSON asset through readAssetFile,
 * parses it with Gson and stores the result back in the cache. getAllCities and searchAddress walk
 * that tree into flat AddressManagerBean lists, getAddressByCode scans the saved history, and
 * getHotCities returns a fixed list.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.dalvarix.ticket.pwkyc.base.BaseApp;
import com.dalvarix.ticket.pwkyc.hcp.bean.AddressBean;
import com.dalvarix.ticket.pwkyc.hcp.bean.AddressCity;
import com.dalvarix.ticket.pwkyc.hcp.bean.AddressManagerBean;
import com.dalvarix.ticket.pwkyc.hcp.bean.AddressProvince;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.text.StringsKt;

/**
 * Description 地址仓库
 */
public final class AddressRepository {

    /**
     * Shared instance used by callers; the class holds no fields of its own.
     */
    @NonNull
    public static final AddressRepository INSTANCE = new AddressRepository();

    /**
     * Returns null, not an empty list, when the asset cannot be parsed, so callers check for both.
     */
    private final List<AddressProvince> loadProvinces() {
        List<AddressProvince> list = CacheStore.getInstance().getProvinces();
        if (list == null || list.size() == 0) {
            // Drops an empty cached list so that a failed parse below yields null.
            list = null;
            try {
                Type listType = new TypeToken<List<? extends AddressProvince>>() {
                }.getType();
                String json = readAssetFile("pca_202008_ft_v1.json");
                // readAssetFile returns "" on a read failure, for which Gson yields null, so null
                // can be cached here and the load is retried on the next call.
                list = new Gson().fromJson(json, listType);
                CacheStore.getInstance().setProvinces(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 获取保存的历史地址数据
     */
    @NonNull
    public final List<AddressManagerBean> loadCityManagers() {
        String cityStr = MmkvStore.getString$default(MmkvStore.instance, "city_manager", null, 2, null);

        // Covers both a missing key and an empty stored string with a new empty list.
        if (TextUtils.isEmpty(cityStr)) {
            return new ArrayList<AddressManagerBean>();
        }

        Gson gson = new Gson();
        Type listType = new TypeToken<List<? extends AddressManagerBean>>() {
        }.getType();

        return gson.fromJson(cityStr, listType);
    }

    //读取地址Json文件
    @NonNull
    public final String readAssetFile(@Nullable String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        // Any failure, such as a missing asset, is printed and whatever was read so far, possibly
        // "", is returned. Lines are joined without separators, which JSON tolerates.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                BaseApp.INSTANCE.getContext().getAssets().open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 获取全部城市
     */
    @NonNull
    public final List<AddressManagerBean> getAllCities() {

        List<AddressManagerBean> cityManagerList = new ArrayList<>();
        List<AddressProvince> provinces = loadProvinces();

        if (provinces == null || provinces.isEmpty()) {
            return cityManagerList;
        }
        for (AddressProvince province : provinces) {
            String provinceName = province.getName();
            // Provinces with a null or empty city list add nothing.
            if (province.getCityList() != null && province.getCityList().size() > 0) {
                for (AddressCity city : province.getCityList()) {
                    // Each city becomes one entry with its own name and code, tagged with its
                    // province and the pinyin of its name.
                    AddressManagerBean addressManagerBean = new AddressManagerBean(city.getName(), city.getCode());
                    addressManagerBean.setProvince(provinceName);
                    addressManagerBean.setPinyin(PinyinHelper.INSTANCE.toPinyin(city.getName()));
                    cityManagerList.add(addressManagerBean);
                }
            }
        }

        // Pinyin is filled in above for every entry before PinyinComparator orders the list.
        Collections.sort(cityManagerList, new PinyinComparator());
        return cityManagerList;
    }

    /**
     * 根据code获取历史城市名称
     */
    @Nullable
    public final String getAddressByCode(@Nullable String code) {

        // An unmatched code yields "" rather than null.
        String address = "";
        List<AddressManagerBean> addressManagers = loadCityManagers();
        if (addressManagers.size() > 0) {
            for (AddressManagerBean addressManagerBean : addressManagers) {
                // There is no break, so with duplicate codes the last match wins; entries A and B
                // both with code "1" return B's address. TextUtils.equals also matches a null code
                // to entries whose code is null.
                if (TextUtils.equals(code, addressManagerBean.getCode())) {
                    address = addressManagerBean.getAddress();
                }
            }
        }
        return address;
    }

    /**
     * 地址搜索
     */
    @NonNull
    public final List<AddressManagerBean> searchAddress(@NonNull String name) {
        List<AddressManagerBean> cityManagerList = new ArrayList<>();
        List<AddressProvince> provinces = loadProvinces();

        if (provinces == null || provinces.isEmpty()) {
            return cityManagerList;
        }
        for (AddressProvince province : provinces) {
            if (province.getCityList() != null && province.getCityList().size() > 0) {
                for (AddressCity city : province.getCityList()) {
                    if (city.getAreaList() != null && city.getAreaList().size() > 0) {
                        for (AddressBean addressArea : city.getAreaList()) {
                            // Case-sensitive substring match. An area match keeps the city name
                            // but takes the area's code and sets the district.
                            if (StringsKt.contains(addressArea.getName(), name, false)) {
                                AddressManagerBean addressManagerBean = new AddressManagerBean(city.getName(), addressArea.getCode());
                                addressManagerBean.setDistrict(addressArea.getName());
                                addressManagerBean.setProvince(province.getName());
                                cityManagerList.add(addressManagerBean);
                            }
                        }
                    }
                    // Checked after the city's areas, so one city can contribute several area
                    // entries followed by its own entry.
                    if (StringsKt.contains(city.getName(), name, false)) {
                        AddressManagerBean addressManagerBean = new AddressManagerBean(city.getName(), city.getCode());
                        addressManagerBean.setProvince(province.getName());
                        cityManagerList.add(addressManagerBean);
                    }
                }

            }
        }

        return cityManagerList;
    }

    /**
     * 获取热门城市
     */
    @NonNull
    public final List<AddressManagerBean> getHotCities() {
        // Builds a new list each call; these nine entries carry no province or pinyin.
        List<AddressManagerBean> cityManagerList = new ArrayList<>();
        cityManagerList.add(new AddressManagerBean("北京市", "110000"));
        cityManagerList.add(new AddressManagerBean("上海市", "310000"));
        cityManagerList.add(new AddressManagerBean("广州市", "440100"));
        cityManagerList.add(new AddressManagerBean("深圳市", "440300"));
        cityManagerList.add(new AddressManagerBean("天津市", "120000"));
        cityManagerList.add(new AddressManagerBean("杭州市", "330100"));
        cityManagerList.add(new AddressManagerBean("成都市", "510100"));
        cityManagerList.add(new AddressManagerBean("南京市", "320100"));
        cityManagerList.add(new AddressManagerBean("武汉市", "420100"));
        return cityManagerList;
    }
}
