package unnamed;

import com.dalvarix.ticket.pwkyc.hcp.bean.AddressProvince;

import java.util.List;

/** In-memory cache of the parsed province list, kept for the life of the process. */
public final class CacheStore {

    private static final CacheStore instance = new CacheStore();

    private volatile List<AddressProvince> provinces;

    private CacheStore() {
    }

    public static CacheStore getInstance() {
        return instance;
    }

    public List<AddressProvince> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<AddressProvince> provinces) {
        this.provinces = provinces;
    }
}
