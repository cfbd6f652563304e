package com.dalvarix.ticket.pwkyc.hcp.bean;

import java.io.Serializable;
import java.util.List;

/** A province in the address asset: name, code and its cities. */
public class AddressProvince implements Serializable {
    private String name;
    private String code;
    private List<AddressCity> cityList;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<AddressCity> getCityList() {
        return cityList;
    }
}
